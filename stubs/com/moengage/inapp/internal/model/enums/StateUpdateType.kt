// Stand-in for the MoEngage Android SDK (not served here): in-app campaign state update.
package com.moengage.inapp.internal.model.enums

enum class StateUpdateType { SHOWN, CLICKED, DISMISSED }
