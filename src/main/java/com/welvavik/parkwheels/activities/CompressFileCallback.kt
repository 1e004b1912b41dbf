/*
 * Forwards each progress value and its message unchanged to the wrapped callback.
 */
package com.welvavik.parkwheels.activities

internal class CompressFileCallback(private val callBack: (Float, String) -> Unit) : (Float, String) -> Unit {

  override fun invoke(progress: Float, msg: String) {
    this.callBack.invoke(progress, msg);
  }
}
