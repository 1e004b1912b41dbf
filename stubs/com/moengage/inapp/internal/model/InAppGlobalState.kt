// Stand-in for the MoEngage Android SDK (not served here): the in-app global delay state (seconds).
package com.moengage.inapp.internal.model

class InAppGlobalState(val globalDelay: Long, val lastShowTime: Long, val currentDeviceTime: Long)
