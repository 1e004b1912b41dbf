/*
 * Formats a log line containing the test in-app meta payload string when invoked, and chooses the
 * text by case.
 */
package com.moengage.inapp.internal.repository.local

/**
 * Print logs for  getTestInAppMeta and storeTestInAppMeta.
 */
internal class TestInAppMetaLogLambda(
    private val localRepository: LocalRepositoryImpl,
    private val testInappMetaPayload: String,
    private val case: Int
): Function0<Any>{

    override fun invoke(): Any {

        // Case 0 gives the getTestInAppMeta text and case 1 the preference store text, which names
        // no method. Any other value gives the storeTestInAppMeta text, and all three append the
        // payload unchanged.
        when (case) {

            0->{
                return "InApp_8.6.0_LocalRepositoryImpl getTestInAppMeta() : TestInApp Data: $testInappMetaPayload"
            }

            1->{
                return "InApp_8.6.0_LocalRepositoryImpl Store TestInAppMeta to Preference $testInappMetaPayload"
            }
            else-> {
                return "InApp_8.6.0_LocalRepositoryImpl storeTestInAppMeta() : TestInAppMeta : $testInappMetaPayload"
            }

        }
    }
}
