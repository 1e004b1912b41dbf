/*
 * Maps an integer case, fixed at construction, to a constant log message that names a local
 * repository method, and returns it only when invoke is called. As a Function0, an instance can be
 * passed wherever a no-argument function returning a value is expected. No message includes
 * runtime data, so the returned text depends on the case alone.
 */
package com.moengage.inapp.internal.repository.local

/**
 * Log messages of the local repository, selected by case.
 */
internal class LocalRepositoryLogLambda(

    private val localRepository: LocalRepositoryImpl,
    private val case: Int
) : Function0<Any> {

    override fun invoke(): Any {

        // Values outside 0 through 28 are not rejected; they reach the else branch, so both 29 and
        // -1 give the getTriggerCampaigns text.
        when (case) {

            0 -> {
                return "InApp_8.6.0_LocalRepositoryImpl addOrUpdateInApp() : "
            }

            1-> {
                return "InApp_8.6.0_LocalRepositoryImpl addTestInAppEvent(): "
            }
            2-> {
                return "InApp_8.6.0_LocalRepositoryImpl campaignsEligibleForDeletion() : "
            }

            // Case 3 announces the clearing, while case 4 gives the same method name followed by a
            // colon and no further text.
            3-> {
                return "InApp_8.6.0_LocalRepositoryImpl clearTestInAppSession(): Clearing Test InApp Data"
            }

            4-> {
                return "InApp_8.6.0_LocalRepositoryImpl clearTestInAppSession(): "
            }
            5-> {
                return "InApp_8.6.0_LocalRepositoryImpl deleteExpiredCampaigns() : "
            }
            6-> {
                return "InApp_8.6.0_LocalRepositoryImpl deleteExpiredCampaignsFromDb() :"
            }
            7-> {
                return "InApp_8.6.0_LocalRepositoryImpl deleteStatById() : "
            }
            // Deleting test data follows the same pattern as clearing: case 8 announces it and
            // case 9 gives only the method prefix.
            8-> {
                return "InApp_8.6.0_LocalRepositoryImpl deleteTestInAppData(): Deleting Test InApp Data"
            }
            9-> {
                return "InApp_8.6.0_LocalRepositoryImpl deleteTestInAppData(): "
            }
            // Cases 10 and 12 both name deleteInteractionData, and case 11 between them names
            // deleteTestInAppEvents.
            10-> {
                return "InApp_8.6.0_LocalRepositoryImpl deleteInteractionData() : Deleting datapoints"
            }

            11-> {
                return "InApp_8.6.0_LocalRepositoryImpl deleteTestInAppEvents() : Deleting TestInApp Data Point Failed"
            }
            12-> {
                return "InApp_8.6.0_LocalRepositoryImpl deleteInteractionData() : "
            }
            13 -> {
                return "InApp_8.6.0_LocalRepositoryImpl getAllCampaignIds() : "
            }

            14-> {
                return "InApp_8.6.0_LocalRepositoryImpl getAllCampaigns() : "
            }

            // Cases 15, 16 and 17 return identical text, so a logged line cannot show which of the
            // three cases produced it.
            15-> {
                return "InApp_8.6.0_LocalRepositoryImpl getBatchedData() : "
            }

            16-> {
                return "InApp_8.6.0_LocalRepositoryImpl getBatchedData() : "
            }

            17-> {
                return "InApp_8.6.0_LocalRepositoryImpl getBatchedData() : "
            }

            18-> {
                return "InApp_8.6.0_LocalRepositoryImpl getCampaignById() : "
            }
            19-> {
                return "InApp_8.6.0_LocalRepositoryImpl getGeneralCampaigns() : "
            }
            // Case 20 and case 22 return the same selfHandledCampaigns text, and case 21 between
            // them names a different method.
            20-> {
                return "InApp_8.6.0_LocalRepositoryImpl selfHandledCampaigns() : "
            }
            21 -> {
                return "InApp_8.6.0_LocalRepositoryImpl getPushPermissionRequestCount() : "
            }
            22 -> {
                return "InApp_8.6.0_LocalRepositoryImpl selfHandledCampaigns() : "
            }
            // Cases 23 and 24 are identical, and so are 25 and 26.
            23-> {
                return "InApp_8.6.0_LocalRepositoryImpl getStats() : "
            }
            24-> {
                return "InApp_8.6.0_LocalRepositoryImpl getStats() : "
            }
            25-> {
                return "InApp_8.6.0_LocalRepositoryImpl getStoredCampaigns() : "
            }
            26-> {
                return "InApp_8.6.0_LocalRepositoryImpl getStoredCampaigns() : "
            }
            27-> {
                return "InApp_8.6.0_LocalRepositoryImpl getDataPoints() : Empty Cursor"
            }
            28-> {
                return "InApp_8.6.0_LocalRepositoryImpl getTestInAppDataPoints() : "
            }
            else-> {
                // Every case other than 0 through 28 returns this text.
                return "InApp_8.6.0_LocalRepositoryImpl getTriggerCampaigns() : "
            }

        }

    }


}
