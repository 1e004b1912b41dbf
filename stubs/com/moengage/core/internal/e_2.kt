// Stand-in for the MoEngage Android SDK (not served here): a log message of the device-attribute tracking (attribute and whether the update is forced).
package com.moengage.core.internal

class e_2(val kind: Int, val owner: Any?, val attribute: Any?, val forceUpdate: Boolean) : () -> Any {
    override fun invoke(): Any = "Core_DeviceAttributeHandler trackDeviceAttribute() : attribute: $attribute, forceUpdate: $forceUpdate"
}
