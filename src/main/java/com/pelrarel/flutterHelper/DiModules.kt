package com.pelrarel.flutterHelper

import org.kodein.di.DI

/**
 * The Flutter host's DI module (bindings in DiModuleConfigurer), used by the Flutter screen, the
 * payment helper screen and the upload service.
 */
object DiModules {
    val module = DI.Module(name = "flutterModule", init = DiModuleConfigurer)
    val flutterModule = module
}
