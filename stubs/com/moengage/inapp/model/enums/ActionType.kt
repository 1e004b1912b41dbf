// Stand-in for the MoEngage Android SDK (not served here): in-app action type.
package com.moengage.inapp.model.enums

enum class ActionType { DISMISS, NAVIGATE, SHARE, COPY_TEXT, CALL, SMS, TRACK_DATA, CUSTOM_ACTION }
