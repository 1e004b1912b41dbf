package com.pelrarel.flutterHelper

import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegating to generic() keeps UploadApi as a type argument Kodein can read at runtime.
 */
internal class UploadApiTypeToken : TypeToken<UploadApi> by generic<UploadApi>()
