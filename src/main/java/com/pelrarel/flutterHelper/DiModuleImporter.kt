/*
 * Configures a Kodein DI container by importing the AndroidX module built from the activity's
 * application, followed by the shared DiModules module.
 */
package com.pelrarel.flutterHelper

import org.kodein.di.DI
import org.kodein.di.android.x.androidXModule

class DiModuleImporter(private val activity: CustomFlutterActivity): (DI.MainBuilder) -> Unit {
    override fun invoke(mainBuilder: DI.MainBuilder) {
        mainBuilder.import(androidXModule(activity.application))

        mainBuilder.import(DiModules.module)
    }
}
