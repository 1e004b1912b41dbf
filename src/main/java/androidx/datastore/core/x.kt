/*
 * Keeps the locals of a suspended call made through I.b, among them a CompletableDeferred in c. On
 * resume the result goes into d, f gets its high bit set, and I.b is entered again with e and this
 * object.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package androidx.datastore.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class x(
    val e: I,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var a: Any? = null
    var c: kotlinx.coroutines.CompletableDeferred<Any?>? = null
    var b: I? = null
    var d: Any? = null
    var f: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.d = result
        // Marks this continuation as resumed.
        f = f or Int.MIN_VALUE

        return I.b(e, null, this)
    }
}
