/*
 * Returns a fixed writeStats or updateStateForCampaign log message chosen by the case given at
 * construction.
 */
package com.moengage.inapp.internal.repository.local

/**
 * Print logs for writeStats() and updateStateForCampaign(), selected by case.
 */
internal class StatsWriteLogLambda(
    private val localRepository: LocalRepositoryImpl,
    private val case: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // Cases 0 and 1 return the same text. Case 2 announces the stats write, and any other
        // value, such as 3, gives the writeStats text ending in a colon.
        when (case) {
            0 -> {
                return "InApp_8.6.0_LocalRepositoryImpl updateStateForCampaign() : "
            }
            1 -> {
                return "InApp_8.6.0_LocalRepositoryImpl updateStateForCampaign() : "
            }
            2-> {
                return "InApp_8.6.0_LocalRepositoryImpl writeStats(): will write in-app stats to storage."
            }
            else-> {
                return "InApp_8.6.0_LocalRepositoryImpl writeStats() : "
            }
        }
    }
}
