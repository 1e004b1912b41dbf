/*
 * Builds the payment helper screen's DI by importing the AndroidX module for its application, then
 * the shared flutter module.
 */
package com.pelrarel.flutterHelper

import org.kodein.di.DI
import org.kodein.di.android.x.androidXModule

class PaymentHelperDiInitializer(private val activity: PaymentHelperActivity) : (DI.MainBuilder) -> Unit {

    override operator fun invoke(builder: DI.MainBuilder) {
        builder.import(androidXModule(activity.application))
        builder.import(DiModules.flutterModule)
    }
}
