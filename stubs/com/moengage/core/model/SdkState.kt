// Stand-in for the MoEngage Android SDK (not served here): SDK enabled state.
package com.moengage.core.model

enum class SdkState { ENABLED, DISABLED }
