// Stand-in for datastore-core's SingleProcessDataStore as R8 left it under this obfuscated name (its suspend bodies
// are not in the tree): the file producer a, the set j of files with an active store under lock k, the data kept,
// d = read it, b = apply an update (a transform of the current data) and give the new data.
package androidx.datastore.core

import java.io.File
import kotlin.coroutines.Continuation

open class I(@JvmField val a: () -> File) {
    @JvmField
    var data: Any? = null

    open fun d(continuation: Continuation<Any?>): Any? = data

    companion object {
        @JvmField
        val j: MutableSet<String> = LinkedHashSet()

        @JvmField
        val k = Any()

        @JvmStatic
        fun b(store: I, update: Any?, continuation: Continuation<Any?>): Any? {
            @Suppress("UNCHECKED_CAST")
            val transform = update as ((Any?) -> Any?)?
            if (transform != null) store.data = transform(store.data)
            return store.data
        }
    }
}
