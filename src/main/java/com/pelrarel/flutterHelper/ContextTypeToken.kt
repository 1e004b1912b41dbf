package com.pelrarel.flutterHelper

import android.content.Context
import org.kodein.type.TypeReference

/**
 * Subclassing keeps Context as a type argument Kodein can read at runtime.
 */
internal class ContextTypeToken : TypeReference<Context>()
