// Stand-in for the MoEngage Android SDK (not served here): the in-app module's local store behind the in-tree InAppLocalRepository
// contract: campaigns, stats and test-in-app events and batches in the instance database, times and state in its preferences.
package com.moengage.inapp.internal.repository.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.SdkStatus
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.model.database.QueryParams
import com.moengage.core.internal.model.database.WhereClause
import com.moengage.core.internal.model.network.BaseRequest
import com.moengage.core.internal.storage.StorageProvider
import com.moengage.core.model.SdkState
import com.moengage.inapp.internal.model.CampaignEntity
import com.moengage.inapp.internal.model.InAppGlobalState
import com.moengage.inapp.internal.model.StatModel
import com.moengage.inapp.internal.model.meta.CampaignState
import com.moengage.inapp.internal.model.testinapp.entity.TestInAppBatchEntity
import com.moengage.inapp.internal.model.testinapp.entity.TestInAppEventEntity
import org.json.JSONObject

/**
 * Keeps the in-app module's campaigns, stats, test events and test batches in four tables that
 * construction creates if they are missing, and keeps its times and enable flags in the instance
 * preferences. getRepository gives one repository per instance id, created under a lock on first
 * request. Every read goes through rows, which drains a cursor into a list and gives an empty list
 * when the query returns no cursor. saveCampaigns rewrites a campaign that is already stored but
 * carries over its stored show count, last show time and click flag.
 */
class LocalRepositoryImpl(private val sdkInstance: SdkInstance, private val dataAccessor: DataAccessor) : InAppLocalRepository {

    private val db = dataAccessor.dbAdapter
    private val preference = dataAccessor.preference

    init {
        val database = db.writableDatabase
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS $CAMPAIGNS (_id INTEGER PRIMARY KEY AUTOINCREMENT, campaign_id TEXT UNIQUE, type TEXT, status TEXT, " +
                "template_type TEXT, show_count INTEGER, last_show_time INTEGER, is_clicked INTEGER, priority INTEGER, " +
                "last_updated_time INTEGER, expiry_time INTEGER, payload TEXT)"
        )
        database.execSQL("CREATE TABLE IF NOT EXISTS $STATS (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, request_id TEXT, payload TEXT)")
        database.execSQL("CREATE TABLE IF NOT EXISTS $TEST_EVENTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, details TEXT)")
        database.execSQL("CREATE TABLE IF NOT EXISTS $TEST_BATCHES (_id INTEGER PRIMARY KEY AUTOINCREMENT, payload TEXT)")
    }

    override fun getCampaign(id: String): CampaignEntity? = campaigns(WhereClause("campaign_id = ?", arrayOf(id))).firstOrNull()

    /** Inserts every campaign; returns how many rows went in. */
    override fun insertCampaigns(campaigns: List<CampaignEntity>): Long =
        campaigns.count { db.c(CAMPAIGNS, values(it)) != -1L }.toLong()

    /** A campaign already stored gets its new definition and keeps its shown state. */
    override fun saveCampaigns(campaigns: List<CampaignEntity>) {
        for (campaign in campaigns) {
            val stored = getCampaign(campaign.campaignId)
            if (stored == null) {
                db.c(CAMPAIGNS, values(campaign))
            } else {
                db.e(CAMPAIGNS, values(campaign.copy(state = stored.state)), WhereClause("campaign_id = ?", arrayOf(campaign.campaignId)))
            }
        }
    }

    override fun deleteCampaign(campaignId: String) {
        db.b(CAMPAIGNS, WhereClause("campaign_id = ?", arrayOf(campaignId)))
    }

    override fun getLastSessionTime(): Long = preference.getLong(LAST_SESSION_TIME, 0)

    override fun getLastSyncTime(): Long = preference.getLong(LAST_SYNC_TIME, 0)

    override fun getGlobalState(): InAppGlobalState =
        InAppGlobalState(preference.getLong(GLOBAL_DELAY, 0), getLastShowTime(), System.currentTimeMillis() / 1000)

    override fun getLastShowTime(): Long = preference.getLong(LAST_SHOW_TIME, 0)

    override fun updateLastShowTime(time: Long) = preference.putLong(time, LAST_SHOW_TIME)

    override fun updateLastEventTime(time: Long) = preference.putLong(time, LAST_EVENT_TIME)

    override fun updateSessionTime(currentTime: Long) = preference.putLong(currentTime, LAST_SESSION_TIME)

    override fun updateLastDismissTime(time: Long) = preference.putLong(time, LAST_DISMISS_TIME)

    override fun getSdkStatus(): SdkStatus = SdkStatus(SdkState.valueOf(preference.getString(SDK_STATE, SdkState.ENABLED.name)!!))

    override fun isInAppEnabled(): Boolean = getSdkStatus().state == SdkState.ENABLED && preference.getBoolean(IN_APP_ENABLED, true)

    override fun insertStat(stat: StatModel): Long {
        val row = db.c(STATS, ContentValues().apply {
            put("timestamp", stat.timestamp)
            put("request_id", stat.requestId)
            put("payload", stat.stats.toString())
        })
        stat.id = row
        return row
    }

    /** The oldest stats first, a batch of at most 30. */
    override fun getPendingStatModels(): List<StatModel> = stats().sortedBy { it.timestamp }.take(30)

    override fun deleteStat(stat: StatModel): Int = db.b(STATS, WhereClause("_id = ?", arrayOf(stat.id.toString())))

    override fun deleteStatsBefore(seconds: Long) {
        db.b(STATS, WhereClause("timestamp < ?", arrayOf(seconds.toString())))
    }

    /** The active campaigns that have not expired. */
    override fun getEvaluatedCampaigns(): List<CampaignEntity> =
        campaigns(WhereClause("status = ? AND expiry_time > ?", arrayOf("ACTIVE", (System.currentTimeMillis() / 1000).toString())))

    /** The campaigns shown at least once. */
    override fun getDisplayedCampaigns(): List<CampaignEntity> = campaigns(WhereClause("show_count > ?", arrayOf("0")))

    override fun updateCampaignState(state: CampaignState, campaignId: String): Int = db.e(
        CAMPAIGNS,
        ContentValues().apply {
            put("show_count", state.showCount)
            put("last_show_time", state.lastShowTime)
            put("is_clicked", if (state.isClicked) 1 else 0)
        },
        WhereClause("campaign_id = ?", arrayOf(campaignId))
    )

    override fun buildSyncRequest(): BaseRequest = BaseRequest(getAppIdentifier())

    override fun getAllCampaigns(): List<CampaignEntity> = campaigns(null)

    override fun getStats(): List<StatModel> = stats()

    override fun getAppIdentifier(): String = sdkInstance.instanceMeta.instanceId

    override fun deleteAllTables() {
        for (table in arrayOf(CAMPAIGNS, STATS, TEST_EVENTS, TEST_BATCHES)) db.b(table, null)
    }

    override fun insertTestInAppEvent(event: TestInAppEventEntity): Long {
        val row = db.c(TEST_EVENTS, ContentValues().apply {
            put("time", event.time)
            put("details", event.details)
        })
        event.id = row
        return row
    }

    /** The oldest test events first, a batch of at most 100. */
    override fun getPendingEvents(): List<TestInAppEventEntity> = getTestInAppEvents().sortedBy { it.time }.take(100)

    override fun deleteAllTestInAppEvents() {
        db.b(TEST_EVENTS, null)
    }

    override fun insertTestInAppBatch(batch: TestInAppBatchEntity): Long {
        val row = db.c(TEST_BATCHES, ContentValues().apply { put("payload", batch.payload) })
        batch.id = row
        return row
    }

    override fun getTestInAppBatches(): List<TestInAppBatchEntity> =
        rows(TEST_BATCHES, arrayOf("_id", "payload"), null) { TestInAppBatchEntity(it.getLong(0), it.getString(1)) }

    override fun updateTestInAppBatch(batch: TestInAppBatchEntity): Int =
        db.e(TEST_BATCHES, ContentValues().apply { put("payload", batch.payload) }, WhereClause("_id = ?", arrayOf(batch.id.toString())))

    override fun getBatchCount(): Int = getTestInAppBatches().size

    override fun deleteAllTestInAppBatches() {
        db.b(TEST_BATCHES, null)
    }

    override fun getTestInAppEvents(): List<TestInAppEventEntity> =
        rows(TEST_EVENTS, arrayOf("_id", "time", "details"), null) { TestInAppEventEntity(it.getLong(0), it.getLong(1), it.getString(2)) }

    private fun values(campaign: CampaignEntity) = ContentValues().apply {
        put("campaign_id", campaign.campaignId)
        put("type", campaign.campaignType)
        put("status", campaign.status)
        put("template_type", campaign.templateType)
        put("show_count", campaign.state.showCount)
        put("last_show_time", campaign.state.lastShowTime)
        put("is_clicked", if (campaign.state.isClicked) 1 else 0)
        put("priority", campaign.priority)
        put("last_updated_time", campaign.lastUpdatedTime)
        put("expiry_time", campaign.expiryTime)
        put("payload", campaign.payload)
    }

    private fun campaigns(where: WhereClause?): List<CampaignEntity> = rows(CAMPAIGNS, CAMPAIGN_COLUMNS, where) {
        CampaignEntity(
            it.getLong(0), it.getString(1), it.getString(2), it.getString(3), it.getString(4),
            CampaignState(it.getLong(5), it.getLong(6), it.getInt(7) == 1), it.getLong(8), it.getLong(9), it.getLong(10), it.getString(11)
        )
    }

    private fun stats(): List<StatModel> = rows(STATS, arrayOf("_id", "timestamp", "request_id", "payload"), null) {
        StatModel(it.getLong(0), it.getLong(1), it.getString(2), JSONObject(it.getString(3)))
    }

    private fun <T> rows(table: String, columns: Array<String>, where: WhereClause?, read: (Cursor) -> T): List<T> =
        db.d(table, QueryParams(columns, where))?.use { cursor ->
            val list = ArrayList<T>()
            while (cursor.moveToNext()) list.add(read(cursor))
            list
        } ?: emptyList()

    companion object {
        private const val CAMPAIGNS = "INAPP_V3"
        private const val STATS = "INAPP_STATS"
        private const val TEST_EVENTS = "TEST_INAPP_DATA_POINTS"
        private const val TEST_BATCHES = "TEST_INAPP_BATCH_DATA"
        private val CAMPAIGN_COLUMNS = arrayOf(
            "_id", "campaign_id", "type", "status", "template_type", "show_count", "last_show_time", "is_clicked",
            "priority", "last_updated_time", "expiry_time", "payload"
        )
        private const val LAST_SESSION_TIME = "inapp_last_session_time"
        private const val LAST_SYNC_TIME = "inapp_last_sync_time"
        private const val LAST_SHOW_TIME = "inapp_last_show_time"
        private const val LAST_EVENT_TIME = "inapp_last_event_time"
        private const val LAST_DISMISS_TIME = "inapp_last_dismiss_time"
        private const val GLOBAL_DELAY = "inapp_global_delay"
        private const val SDK_STATE = "inapp_sdk_state"
        private const val IN_APP_ENABLED = "inapp_enabled"
        private val repositories = HashMap<String, LocalRepositoryImpl>()

        @JvmStatic
        @Synchronized
        fun getRepository(context: Context, sdkInstance: SdkInstance): LocalRepositoryImpl =
            repositories.getOrPut(sdkInstance.instanceMeta.instanceId) {
                LocalRepositoryImpl(sdkInstance, StorageProvider.getDataAccessor(context, sdkInstance))
            }
    }
}
