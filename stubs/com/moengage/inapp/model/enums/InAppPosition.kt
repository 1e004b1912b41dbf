// Stand-in for the MoEngage Android SDK (not served here): where a nudge sits on screen.
package com.moengage.inapp.model.enums

enum class InAppPosition { TOP, BOTTOM, BOTTOM_LEFT, BOTTOM_RIGHT, ANY }
