// Stand-in for the MoEngage Android SDK (not served here): the device attribute model (no member is used by the app's code).
package com.moengage.core.internal.model

class DeviceAttribute
