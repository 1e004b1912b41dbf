package com.pelrarel.flutterHelper

import android.content.Context
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegating to generic() keeps Context as a type argument Kodein can read at runtime.
 */
internal class ContextTypeToken2 : TypeToken<Context> by generic<Context>()
