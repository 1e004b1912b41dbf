// Stand-in for the MoEngage Android SDK (not served here): a device attribute (name, value).
package com.moengage.core.internal.model

data class DeviceAttribute(val name: String, val value: String)
