package com.pelrarel.flutterHelper

import android.content.Context
import java.lang.ref.WeakReference
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegating to generic() keeps the full WeakReference<Context> type argument visible to Kodein at runtime.
 */
internal class WeakContextTypeToken3 : TypeToken<WeakReference<Context>> by generic<WeakReference<Context>>()
