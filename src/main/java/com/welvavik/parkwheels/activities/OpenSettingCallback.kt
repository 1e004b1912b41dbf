/*
 * Singleton action whose invocation does nothing at all.
 */
package com.welvavik.parkwheels.activities

internal object OpenSettingCallback : () -> Unit {

  override fun invoke() {
  }
}
