// Stand-in for the MoEngage Android SDK (not served here): a widget's next-focus ids (TV navigation).
package com.moengage.inapp.internal.model.style

class NextFocusNavigation(val up: Int, val right: Int, val down: Int, val left: Int)
