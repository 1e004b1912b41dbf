package com.pelrarel.flutterHelper

import android.content.Context
import java.lang.ref.WeakReference
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

/**
 * Provides a WeakReference to the Context bound in the DI container.
 */
object WeakContextProvider :(NoArgBindingDI<Any>) -> WeakReference<Context> {
    override fun invoke(p1: NoArgBindingDI<Any>): WeakReference<Context> {
        val appContext: Context = p1.instance()
        return WeakReference(appContext)
    }
}
