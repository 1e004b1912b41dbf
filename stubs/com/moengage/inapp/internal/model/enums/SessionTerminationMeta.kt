// Stand-in for the MoEngage Android SDK (not served here): why a test in-app session ended.
package com.moengage.inapp.internal.model.enums

class SessionTerminationMeta(val sessionTerminationType: SessionTerminationType)
