/*
 * Passes the boolean result unchanged to the wrapped function.
 */
package com.welvavik.parkwheels.activities

internal class MultiplePermissionCallback(private val function: (Boolean) -> Unit) : (Boolean) -> Unit {

  override fun invoke(showButton: Boolean) {
    this.function.invoke(showButton);
  }
}
