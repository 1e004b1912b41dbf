package com.pelrarel.flutterHelper

import android.app.Application
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegating to generic() keeps Application as a type argument Kodein can read at runtime.
 */
internal class ApplicationTypeToken : TypeToken<Application> by generic<Application>()
