// Stand-in for the MoEngage Android SDK (not served here): FCM setting of the public API (whether the SDK registers for a token itself).
package com.moengage.core.config

class FcmConfig(val isRegistrationEnabled: Boolean)
