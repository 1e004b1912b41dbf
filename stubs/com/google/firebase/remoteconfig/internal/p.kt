// Stand-in for an R8-merged MoEngage SDK class (not served here): kind 8 marshals trigger-campaign rows,
// kind 5 clears HTML in-app assets, and a video nudge holds it as its media manager.
package com.google.firebase.remoteconfig.internal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.moengage.core.internal.model.SdkInstance
import com.moengage.trigger.evaluator.internal.models.entity.TriggerCampaignEntity
import java.io.File
import org.json.JSONObject

class p(val context: Context, val sdkInstance: SdkInstance, val kind: Int) {

    /** The row values of a trigger-campaign entity. */
    fun h(entity: TriggerCampaignEntity): ContentValues = ContentValues().apply {
        put("campaign_id", entity.campaignId)
        put("module", entity.module)
        put("campaign_path", entity.campaignPath.toString())
        put("primary_event_time", entity.primaryEventTime)
        put("campaign_expiry_time", entity.campaignExpiryTime)
        put("allowed_duration_for_secondary_condition", entity.allowedDurationForSecondaryCondition)
        put("job_id", entity.jobId)
        put("last_performed_primary_event", entity.lastPerformedPrimaryEvent?.toString())
    }

    /** The entity of the cursor's current row (all columns of the contract). */
    fun F(cursor: Cursor): TriggerCampaignEntity {
        val lastEvent = cursor.getString(cursor.getColumnIndexOrThrow("last_performed_primary_event"))
        return TriggerCampaignEntity(
            cursor.getString(cursor.getColumnIndexOrThrow("campaign_id")),
            cursor.getString(cursor.getColumnIndexOrThrow("module")),
            JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("campaign_path"))),
            cursor.getLong(cursor.getColumnIndexOrThrow("primary_event_time")),
            cursor.getLong(cursor.getColumnIndexOrThrow("campaign_expiry_time")),
            cursor.getLong(cursor.getColumnIndexOrThrow("allowed_duration_for_secondary_condition")),
            cursor.getInt(cursor.getColumnIndexOrThrow("job_id")),
            if (lastEvent.isNullOrEmpty()) null else JSONObject(lastEvent)
        )
    }

    /** Deletes the stored HTML assets of the given campaigns. */
    fun j(campaignIds: Set<String>) {
        for (id in campaignIds) {
            File(context.filesDir, "moengage/inapp/html/" + id).deleteRecursively()
        }
    }
}
