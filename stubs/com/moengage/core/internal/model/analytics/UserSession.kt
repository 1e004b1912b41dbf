// Stand-in for the MoEngage Android SDK (not served here): a user session (no member is used by the app's code).
package com.moengage.core.internal.model.analytics

class UserSession
