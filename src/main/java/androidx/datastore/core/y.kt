/*
 * Keeps the locals of a suspended call on the captured I, among them an iterator in f and an A in
 * e. Each resume stores the result in g, sets the high bit of i and calls h.d again with this
 * object.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package androidx.datastore.core

import java.io.Serializable

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class y(
    val h: I,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var b: Any? = null
    var c: Serializable? = null
    var a: I? = null
    var f: Iterator<Any?>? = null
    var e: A? = null
    var d: Any? = null
    var g: Any? = null
    var i: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.g = result
        // Marks this continuation as resumed.
        i = i or Int.MIN_VALUE

        return h.d(this)
    }
}
