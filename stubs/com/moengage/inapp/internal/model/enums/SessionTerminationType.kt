// Stand-in for the MoEngage Android SDK (not served here): why a test in-app session ended.
package com.moengage.inapp.internal.model.enums

enum class SessionTerminationType { SESSION_TIMEOUT, APP_BACKGROUND, USER_LOGOUT }
