// Stand-in for the MoEngage Android SDK (not served here): a log message of the in-app tasks, with the result it names.
package com.moengage.inapp.internal.tasks

class c_2(val kind: Int, val owner: Any?, val data: Any?) : () -> Any {
    override fun invoke(): Any = "InApp_8.6.0_TestInAppTask step $kind : $data"
}
