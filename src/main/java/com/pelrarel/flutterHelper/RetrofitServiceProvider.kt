/*
 * Creates the UploadApi Retrofit service for the container, using the Retrofit that
 * RetrofitProvider builds from the bound Application with the flag set to true.
 */
package com.pelrarel.flutterHelper

import android.app.Application
import com.pelrarel.base.core.RetrofitProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

object RetrofitServiceProvider :
    (NoArgBindingDI<Any>) -> UploadApi {
    override fun invoke(p1: NoArgBindingDI<Any>): UploadApi {
        val app: Application = p1.instance()
        return RetrofitProvider.provideDefaultRetrofit(app, true)
            .create(UploadApi::class.java)
    }
}
