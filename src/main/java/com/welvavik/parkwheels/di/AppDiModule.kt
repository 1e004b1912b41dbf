/*
 * Wires one lazily built Retrofit network service into a fresh repository on each request, and the
 * splash view model receives that repository alongside the Application.
 */
package com.welvavik.parkwheels.di

import android.app.Application
import android.content.Context
import com.welvavik.parkwheels.AppNetworkService
import com.welvavik.parkwheels.repo.AppRepo
import com.welvavik.parkwheels.viewModels.FastagScannerVM
import com.welvavik.parkwheels.viewModels.HardUpdateVM
import com.welvavik.parkwheels.viewModels.SplashViewModel
import com.pelrarel.base.core.RetrofitProvider
import java.lang.ref.WeakReference
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

val appDiModule = DI.Module("appDiModule") {

    // Each request wraps the container's Context in a new weak reference, so AppRepo can reach the
    // context without keeping it from being garbage collected.
    bind<WeakReference<Context>>() with provider { WeakReference(instance<Context>()) }

    // Built once on first request; every AppRepo then shares this service.
    bind<AppNetworkService>() with singleton {
        val retrofit = RetrofitProvider.provideDefaultRetrofit(instance<Application>(), true)
        retrofit.create(AppNetworkService::class.java)
    }

    bind<AppRepo>() with provider {
        val service: AppNetworkService = instance()
        val context: WeakReference<Context> = instance()
        AppRepo(service, context)
    }

    bind<SplashViewModel>() with provider {
        val application: Application = instance()
        val repo: AppRepo = instance()
        SplashViewModel(application, repo)
    }

    bind<HardUpdateVM>() with provider {
        // Kodein picks each argument by the constructor's parameter types.
        HardUpdateVM(instance(), instance())
    }

    bind<FastagScannerVM>() with provider {
        FastagScannerVM(instance(), instance())
    }
}
