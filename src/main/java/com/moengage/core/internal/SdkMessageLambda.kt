/*
 * Supplies fixed or computed log and validation messages picked by caseIndex. The companion holds
 * one shared instance per case, so callers reuse them instead of building new lambdas.
 */
package com.moengage.core.internal

import kotlin.jvm.internal.Lambda

internal class SdkMessageLambda(
    arity: Int,
    val caseIndex: Int,
) : Lambda<Any?>(arity), Function0<Any?> {

    override fun invoke(): Any? = when(caseIndex) {
        0 -> "Unique Id cannot be empty. Not Accepted"
        1 -> "Core_CoreInternalHelper isStorageAndAPICallEnabled(): Storage and network calls are disabled."
        2 -> "Core_CouponCodeHandler showDialogIfRequired() : "
        // The instance count is read at each invoke, so the text shows the count at logging time.
        3 -> StringBuilder().append("Core_SdkInstanceManager addInstanceIfPossible() Current Instance Count: ")
            .append(SdkInstanceManager.instances.size).toString()
        // Reports true whenever SdkInstanceManager.c is non-null.
        4 -> StringBuilder().append("Core_SdkInstanceManager addInstanceIfPossible() Is default instance initialised? ")
            .append(SdkInstanceManager.c != null).toString()
        else -> "Core_SdkInstanceManager addInstanceIfPossible() Ignoring instance max limit reached."
    }

    /**
     * Each constant uses arity 0, matching its Function0 invoke with no arguments.
     */
    companion object {
        val UNIQUE_ID_EMPTY= SdkMessageLambda(arity=0,caseIndex=0)
        val STORAGE_DISABLED= SdkMessageLambda(arity=0,caseIndex=1)
        val COUPON_DIALOG= SdkMessageLambda(arity=0,caseIndex=2)
        val INSTANCE_COUNT = SdkMessageLambda(arity=0,caseIndex=3)
        val DEFAULT_INSTANCE_INIT = SdkMessageLambda(arity=0,caseIndex=4)
        val INSTANCE_MAX_LIMIT_REACHED = SdkMessageLambda(arity=0,caseIndex=5)
    }
}
