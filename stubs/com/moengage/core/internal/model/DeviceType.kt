// Stand-in for the MoEngage Android SDK (not served here): device type.
package com.moengage.core.internal.model

enum class DeviceType { MOBILE, TABLET, TV }
