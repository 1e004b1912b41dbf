// Stand-in for the MoEngage Android SDK (not served here): in-app lifecycle callback type.
package com.moengage.inapp.internal.model.enums

enum class LifecycleType { SHOWN, DISMISS }
