package com.pelrarel.flutterHelper

import android.content.Context
import java.lang.ref.WeakReference
import org.kodein.type.TypeReference

/**
 * Subclassing keeps the full WeakReference<Context> type argument visible to Kodein at runtime.
 */
internal class WeakContextTypeToken2 : TypeReference<WeakReference<Context>>()
