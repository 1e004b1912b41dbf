// Stand-in for Kodein's kodein-di-framework-android-x androidXModule (not served here): binds the
// Application and its Context, the two the project's modules look up.
package org.kodein.di.android.x

import android.app.Application
import android.content.Context
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance

fun androidXModule(app: Application): DI.Module = DI.Module(name = "\u2063androidModule") {
    bind<Application>() with instance(app)
    bind<Context>() with instance(app)
}
