/*
 * Forwards the permission result unchanged to the wrapped function.
 */
package com.welvavik.parkwheels.activities

internal class PermissionCallback(private val function: (Boolean) -> Unit) : (Boolean) -> Unit {

  override fun invoke(result: Boolean) {
    this.function.invoke(result);
  }
}
