// Stand-in for the MoEngage Android SDK (not served here): the push module's local store behind the in-tree PushLocalRepository
// contract: received pushes (their data as JSON) in the instance database, last message id and app-opened flag in its preferences.
package com.moengage.pushbase.internal.repository.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.model.database.QueryParams
import com.moengage.core.internal.model.database.WhereClause
import com.moengage.core.internal.storage.StorageProvider
import com.moengage.pushbase.model.NotificationPayload
import org.json.JSONObject

class PushLocalRepositoryImpl(private val dataAccessor: DataAccessor) : PushLocalRepository {

    init {
        dataAccessor.dbAdapter.writableDatabase.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE (campaign_id TEXT PRIMARY KEY, payload TEXT, received_time INTEGER, expiry_time INTEGER)"
        )
    }

    override fun insertPayload(payload: NotificationPayload): Long =
        insertPayloadAt(payload, System.currentTimeMillis() + DEFAULT_TTL_MILLIS)

    override fun insertPayloadAt(payload: NotificationPayload, expiryTime: Long): Long {
        val messageId = payload.campaignId
        if (messageId.isEmpty()) return -1
        val values = ContentValues().apply {
            put("campaign_id", messageId)
            put("payload", toJson(payload.payload))
            put("received_time", System.currentTimeMillis())
            put("expiry_time", expiryTime)
        }
        dataAccessor.dbAdapter.b(TABLE, byId(messageId))
        val row = dataAccessor.dbAdapter.c(TABLE, values)
        if (row != -1L) dataAccessor.preference.putString(LAST_MESSAGE_ID, messageId)
        return row
    }

    override fun deletePayload(messageId: String) {
        dataAccessor.dbAdapter.b(TABLE, byId(messageId))
    }

    override fun clearPayloads() {
        dataAccessor.dbAdapter.b(TABLE, null)
    }

    override fun deleteExpiredPayloads() {
        dataAccessor.dbAdapter.b(TABLE, WhereClause("expiry_time < ?", arrayOf(System.currentTimeMillis().toString())))
    }

    override fun hasPendingPayloads(): Boolean = query(null) { it.count > 0 } ?: false

    override fun getPayloadTime(messageId: String): Long =
        query(byId(messageId)) { if (it.moveToFirst()) it.getLong(2) else -1L } ?: -1L

    override fun getPayload(id: String): NotificationPayload? = getPayloadBundle(id)?.let { NotificationPayload(it) }

    override fun getPayloadBundle(id: String): Bundle? =
        query(byId(id)) { if (it.moveToFirst()) toBundle(it.getString(1)) else null }

    override fun hasPayload(messageId: String): Boolean = query(byId(messageId)) { it.count > 0 } ?: false

    override fun getLastMessageId(): String? = dataAccessor.preference.getString(LAST_MESSAGE_ID, null)

    override fun setAppOpenedFlag(appOpened: Boolean) {
        dataAccessor.preference.putBoolean(APP_OPENED, appOpened)
    }

    /** Whether push is enabled for the instance (it is unless turned off). */
    fun k(): Boolean = dataAccessor.preference.getBoolean(PUSH_ENABLED, true)

    /** The row is the one of the bundle's own campaign id. */
    override fun updatePayloadBundle(bundle: Bundle): Int {
        val messageId = bundle.getString("gcm_campaign_id") ?: return 0
        return dataAccessor.dbAdapter.e(TABLE, ContentValues().apply { put("payload", toJson(bundle)) }, byId(messageId))
    }

    override fun getAllPayloads(): List<NotificationPayload> = query(null) { cursor ->
        val list = ArrayList<NotificationPayload>()
        while (cursor.moveToNext()) list.add(NotificationPayload(toBundle(cursor.getString(1))))
        list
    } ?: emptyList()

    private fun byId(messageId: String) = WhereClause("campaign_id = ?", arrayOf(messageId))

    private fun <T> query(where: WhereClause?, read: (Cursor) -> T): T? =
        dataAccessor.dbAdapter.d(TABLE, QueryParams(COLUMNS, where))?.use(read)

    private fun toJson(bundle: Bundle): String {
        val json = JSONObject()
        for (key in bundle.keySet()) json.put(key, bundle.get(key)?.toString())
        return json.toString()
    }

    private fun toBundle(json: String): Bundle {
        val bundle = Bundle()
        val data = JSONObject(json)
        for (key in data.keys()) bundle.putString(key, data.optString(key))
        return bundle
    }

    companion object {
        private const val TABLE = "PUSH_PAYLOADS"
        private val COLUMNS = arrayOf("campaign_id", "payload", "received_time", "expiry_time")
        private const val LAST_MESSAGE_ID = "moe_push_last_message_id"
        private const val APP_OPENED = "moe_push_app_opened"
        private const val PUSH_ENABLED = "moe_push_enabled"
        private const val DEFAULT_TTL_MILLIS = 30L * 24 * 60 * 60 * 1000
        private val repositories = HashMap<String, PushLocalRepositoryImpl>()

        @JvmStatic
        @Synchronized
        fun getRepository(context: Context, sdkInstance: SdkInstance): PushLocalRepositoryImpl =
            repositories.getOrPut(sdkInstance.instanceMeta.instanceId) {
                PushLocalRepositoryImpl(StorageProvider.getDataAccessor(context, sdkInstance))
            }
    }
}
