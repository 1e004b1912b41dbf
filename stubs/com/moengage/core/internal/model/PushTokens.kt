// Stand-in for the MoEngage Android SDK (not served here): push tokens (no member is used by the app's code).
package com.moengage.core.internal.model

class PushTokens
