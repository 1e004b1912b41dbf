// Stand-in for datastore-core's data-store writer as R8 left it under this obfuscated name: a applies an update to
// its store.
package androidx.datastore.core

import kotlin.coroutines.Continuation

open class A(@JvmField val store: I) {
    open fun a(update: Any?, continuation: Continuation<Any?>): Any? = I.b(store, update, continuation)
}
