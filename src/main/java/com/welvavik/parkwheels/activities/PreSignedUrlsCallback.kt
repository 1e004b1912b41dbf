/*
 * Passes each received string unchanged to the wrapped function.
 */
package com.welvavik.parkwheels.activities

internal class PreSignedUrlsCallback(private val function: (String) -> Unit) : (String) -> Unit {

  override fun invoke(interruptionFields: String) {
    this.function.invoke(interruptionFields);
  }
}
