/*
 * Registers this module's bindings on a Kodein builder when the object is invoked as a function,
 * mixing per-retrieval providers with container-wide singletons.
 */
package com.pelrarel.flutterHelper

import android.content.Context
import com.pelrarel.models.AppDetailResponse
import java.lang.ref.WeakReference
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * Bindings of the custom Flutter DI module.
 */
object DiModuleConfigurer : (DI.Builder) -> Unit {
    override fun invoke(builder: DI.Builder) {
        builder.apply {
            // provider re-runs its factory on every retrieval, whereas the singleton bindings
            // below are created once per container.
            bind<WeakReference<Context>>() with provider(WeakContextProvider)
            bind<AppDetailResponse>() with singleton(creator = AppDetailLoader)
            bind<FlutterViewModel>() with provider(AppBindingProvider)
            bind<UploadApi>() with singleton(creator = RetrofitServiceProvider)
            bind<NetworkRepository>() with provider(
                provider
            )
        }
    }
}
