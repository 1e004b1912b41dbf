// Stand-in for the MoEngage Android SDK (not served here): the column contract of the trigger-campaign table.
package com.moengage.core.internal.storage.database.contract

class a_2 {
    companion object {
        const val CREATE = "CREATE TABLE IF NOT EXISTS TRIGGERED_CAMPAIGN_PATHS (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "campaign_id TEXT, module TEXT, campaign_path TEXT, primary_event_time INTEGER, " +
            "campaign_expiry_time INTEGER, allowed_duration_for_secondary_condition INTEGER, job_id INTEGER, " +
            "last_performed_primary_event TEXT)"

        /** Every column of TRIGGERED_CAMPAIGN_PATHS. */
        @JvmField
        val l = arrayOf(
            "_id", "campaign_id", "module", "campaign_path", "primary_event_time", "campaign_expiry_time",
            "allowed_duration_for_secondary_condition", "job_id", "last_performed_primary_event"
        )
    }
}
