// Stand-in for an R8-merged MoEngage SDK class (not served here; the name is no DataStore class): a log message of the SDK's
// Core_DataHandler carrying a value (kind 7: the app status being tracked).
package androidx.datastore.preferences

class b_2(val kind: Int, val owner: Any?, val value: Any?) : () -> Any {
    override fun invoke(): Any = "Core_DataHandler step $kind : $value"
}
