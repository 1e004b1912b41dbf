// Stand-in for the MoEngage Android SDK (not served here): a video's dimension and whether it has sound.
package com.moengage.inapp.internal.model

import com.moengage.core.internal.model.ViewDimension

data class MediaMeta(val dimension: ViewDimension, val hasAudio: Boolean)
