// Stand-in for the MoEngage Android SDK (not served here): the in-app global delay state.
package com.moengage.inapp.internal.model

class InAppGlobalState
