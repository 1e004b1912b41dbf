/*
 * Returns a fixed string obtained by decoding a stored encoded constant.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ProviderLambda : () -> Any? {

    override fun invoke() =
        run {
            ProviderText.encoded.decode()
        }
}
