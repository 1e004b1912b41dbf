/*
 * Formats a log line about one test in-app event entity when invoked, using the entity's string
 * form.
 */
package com.moengage.inapp.internal.repository.local

import com.moengage.inapp.internal.model.testinapp.entity.TestInAppEventEntity

/**
 * Print logs for  deleteTestInAppDataPoint and addTestInAppEvent.
 */
internal class TestInAppEventLogLambda(
    private val localRepository: LocalRepositoryImpl,
    private val testInAppEventEntity: TestInAppEventEntity,
    private val case: Int
): Function0<Any>{

    override fun invoke(): Any {
        // Only case 0 gives the addTestInAppEvent text, with a line break before the entity. Any
        // other value, such as 1 or -1, gives the deleteTestInAppDataPoint text.
        when(case) {
            0-> {
                return "InApp_8.6.0_LocalRepositoryImpl addTestInAppEvent() : TestInAppEvent \n: $testInAppEventEntity"
            }

            else-> {
                return "InApp_8.6.0_LocalRepositoryImpl deleteTestInAppDataPoint() : Deleting " +
                        "TestInApp DataPoint: $testInAppEventEntity"
            }
        }
    }
}
