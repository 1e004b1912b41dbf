package com.pelrarel.flutterHelper

import org.kodein.type.TypeReference

/**
 * Subclassing keeps UploadApi as a type argument Kodein can read at runtime.
 */
internal class UploadApiTypeToken : TypeReference<UploadApi>()
