/*
 * Singleton that accepts an integer result and ignores it.
 */
package com.welvavik.parkwheels.activities

internal object ResolvableResultCallback : (Int) -> Unit {

  override fun invoke(it: Int) {
  }
}
