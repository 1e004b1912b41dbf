package com.pelrarel.flutterHelper

import android.app.Application
import org.kodein.type.TypeReference

/**
 * Subclassing keeps Application as a type argument Kodein can read at runtime.
 */
internal class ApplicationTypeToken : TypeReference<Application>()
