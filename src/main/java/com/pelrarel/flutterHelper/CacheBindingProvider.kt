package com.pelrarel.flutterHelper

import android.content.Context

import java.lang.ref.WeakReference

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

val provider = CacheBindingProvider()

// DI provider that builds a NetworkRepository from the bound UploadApi and context reference.
class CacheBindingProvider:(Any?) -> NetworkRepository {
    override fun invoke(context: Any?): NetworkRepository {
        // The cast throws ClassCastException unless the caller passes a NoArgBindingDI, whose
        // directDI supplies both dependencies.
        context as NoArgBindingDI<*>
        return NetworkRepository(context.directDI.instance<UploadApi>(), context.directDI.instance<WeakReference<Context>>())
    }
}
