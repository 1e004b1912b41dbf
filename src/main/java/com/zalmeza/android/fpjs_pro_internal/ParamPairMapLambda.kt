/*
 * Converts a ParamPair into a two-entry map holding its value and its name.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ParamPairMapLambda : (ParamPair) -> Any? {

    override fun invoke(p1: ParamPair) =
        run {
            mapOf(
                ValueKey.encoded.decode() to p1.value, NameKey.encoded.decode() to p1.name
            )
        }
}
