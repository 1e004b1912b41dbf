/*
 * Computes one of four values when invoked, chosen by caseIndex, by casting owner, value and extra
 * to the types that case needs. A wrong type throws ClassCastException. Cases 0 and 1 build
 * ModuleCacheManager log text from a CampaignModule plus either an Event or a map of campaign ids.
 * The other cases return certificate lists built with owner's b.
 */
package com.moengage.trigger.evaluator.internal

import com.moengage.core.internal.model.Event
import com.moengage.trigger.evaluator.internal.models.CampaignModule
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import okhttp3.a_2
import okhttp3.l_2
import okhttp3.x

internal class CertificateChainLambda(
    private val caseIndex: Int,
    private val owner: Any,
    private val value: Any,
    private val extra: Any
) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                "TriggerEvaluator_1.3.0_ModuleCacheManager addEventToPendingEvents() : module = " +
                    "${value as CampaignModule}, event = ${extra as Event}"
            }
            1 -> {
                "TriggerEvaluator_1.3.0_ModuleCacheManager notifyCampaignEvaluationSuccess() : module = " +
                    "${value as CampaignModule}, campaignIds = ${extra as Map<*, *>}"
            }
            2 -> {
                val certificateChainCleaner = (owner as l_2).b
                @Suppress("UNCHECKED_CAST")
                var certs = value as List<Certificate>
                // If b is null, or if a returns null, the list from value is kept as it is.
                if (certificateChainCleaner != null) {
                    certs = certificateChainCleaner.a(extra as String, certs) ?: certs
                }
                certs.map({ it as X509Certificate })
            }
            else -> {
                // Here b must be non-null; !! throws NullPointerException otherwise.
                val certChainCleaner = (owner as l_2).b!!
                val certs = (value as x).a()
                val hostname = (extra as a_2).h.d
                val cleaned = certChainCleaner.a(hostname, certs)
                cleaned
            }
        }
    }
}
