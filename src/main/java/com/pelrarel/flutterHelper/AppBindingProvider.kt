/*
 * Builds a FlutterViewModel for the container by taking the bound Application and
 * NetworkRepository from it and passing both to the constructor.
 */
package com.pelrarel.flutterHelper

import android.app.Application
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

object AppBindingProvider : (NoArgBindingDI<Any>) ->  FlutterViewModel {
    override fun invoke(p1: NoArgBindingDI<Any>):FlutterViewModel {
        val application : Application =p1.instance()
        val repo : NetworkRepository =p1.instance()
        return FlutterViewModel(application,repo)
    }

}
