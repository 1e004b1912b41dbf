// Stand-in for the MoEngage Android SDK (not served here): a log message of the in-app tasks.
package com.moengage.inapp.internal.tasks

class a_2(val owner: Any, val index: Int) : () -> Any {
    override fun invoke(): Any = "InApp_8.6.0_HtmlAssetsCleanUpTask execute() : "
}
