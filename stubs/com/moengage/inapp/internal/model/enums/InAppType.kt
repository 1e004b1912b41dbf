// Stand-in for the MoEngage Android SDK (not served here): in-app template type.
package com.moengage.inapp.internal.model.enums

enum class InAppType { NATIVE, HTML }
