/*
 * Keeps the locals of a suspended call on an A, with a shared Ref.ObjectRef in d. Each resume
 * stores the result in f, sets the high bit of h and calls g.a again with null and this object.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package androidx.datastore.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class z(
    val g: A,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var a: Any? = null
    var b: Any? = null
    var c: Any? = null
    var d: Ref.ObjectRef<Any?>? = null
    var e: I? = null
    var f: Any? = null
    var h: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.f = result
        // Marks this continuation as resumed.
        h = h or Int.MIN_VALUE

        return g.a(null, this)
    }
}
