// Stand-in for the MoEngage Android SDK (not served here): a log message of the device-attribute handler (the index picks the step).
package com.moengage.core.internal.data.deviceattributes

class a_2(val owner: Any?, val index: Int) : () -> Any {
    override fun invoke(): Any = "Core_DeviceAttributeHandler step $index"
}
