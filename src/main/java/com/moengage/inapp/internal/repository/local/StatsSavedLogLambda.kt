/*
 * Formats the writeStats log line on invoke and reads savedCount.element at that moment. A count
 * set after construction, such as 3, therefore shows as saved : 3.
 */
package com.moengage.inapp.internal.repository.local

import com.moengage.inapp.internal.model.StatModel
import kotlin.jvm.internal.Ref

internal class StatsSavedLogLambda(
    private val localRepository: LocalRepositoryImpl,
    private val savedCount: Ref.LongRef,
    private val stats: StatModel
) : Function0<Any> {
    override fun invoke(): Any {
        return "InApp_8.6.0_LocalRepositoryImpl writeStats(): saved : ${savedCount.element} , stats: $stats"
    }
}
