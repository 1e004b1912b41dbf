/*
 * Builds the DI container for FileUploadService by importing the AndroidX module for its
 * application first, then the given module.
 */
package com.pelrarel.flutterHelper

import org.kodein.di.DI
import org.kodein.di.android.x.androidXModule

class DiModuleInitializer(private val service: FileUploadService, val module: DI.Module) : (DI.MainBuilder) -> Unit {
    override fun invoke(builder: DI.MainBuilder) {
        builder.import(androidXModule(service.application))
        builder.import(module)
    }
}
