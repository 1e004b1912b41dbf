// Stand-in for the MoEngage Android SDK (not served here): a log message of the in-app module, with the campaign or data it names (kind picks the step).
package com.moengage.inapp.internal

class p(val kind: Int, val owner: Any?, val data: Any?) : () -> Any {
    override fun invoke(): Any = "InApp_8.6.0_InAppModule step $kind : $data"
}
