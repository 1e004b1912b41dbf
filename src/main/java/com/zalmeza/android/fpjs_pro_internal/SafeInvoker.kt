/*
 * Calls the client's factory, catching any exception and passing the outcome through toSafeResult.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class SafeInvoker(
    private val supplier: ZalmeZaClient
): () -> Any {
    override fun invoke(): Any {
        return runCatching {
            supplier.factory.invoke()
        }.toSafeResult()
    }
}
