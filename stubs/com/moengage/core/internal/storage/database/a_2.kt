// Stand-in for the MoEngage Android SDK (not served here): a log message of the SDK database (the index picks the step).
package com.moengage.core.internal.storage.database

class a_2(val owner: Any?, val index: Int) : () -> Any {
    override fun invoke(): Any = "Core_DatabaseHelper step $index"
}
