// Stand-in for the MoEngage Android SDK (not served here): the size a resizeable nudge shows at.
package com.moengage.inapp.internal.model.enums

enum class DisplaySize { FULLSCREEN, MINIMISED }
