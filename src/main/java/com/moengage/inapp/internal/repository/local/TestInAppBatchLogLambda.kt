/*
 * Formats a log line about a test in-app batch when invoked, embedding the batch entity's string
 * form, and chooses the text by case.
 */
package com.moengage.inapp.internal.repository.local

import com.moengage.inapp.internal.model.testinapp.entity.TestInAppBatchEntity

/**
 * Print logs for  deleteTestInAppDataPoint and writeBatch.
 */
internal class TestInAppBatchLogLambda(
    private val localRepository: LocalRepositoryImpl,
    private val batchEntity: TestInAppBatchEntity,
    private val case: Int
): Function0<Any>{

    override fun invoke(): Any {
        // Case 0 is for deleting a batch. Case 1 and every other value name writeBatch and differ
        // only in the space between the colon after the line break and the entity.
        when (case) {
            0 -> {
                return "InApp_8.6.0_LocalRepositoryImpl deleteTestInAppDataPoint() : Deleting Batch: $batchEntity"
            }
            1 -> {
                return "InApp_8.6.0_LocalRepositoryImpl writeBatch() : TestInAppEvent \n: $batchEntity"
            }
            else-> {
                return "InApp_8.6.0_LocalRepositoryImpl writeBatch() : TestInAppEvent \n:$batchEntity"
            }
        }
    }
}
