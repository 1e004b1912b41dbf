// Stand-in for the MoEngage Android SDK (not served here): the per-instance core repository cache.
package com.moengage.core.internal

import android.content.ContentValues
import android.content.Context
import com.moengage.core.internal.model.DeviceAttribute
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.repository.local.LocalRepository
import com.moengage.core.internal.repository.local.LocalRepositoryImpl
import com.moengage.core.internal.storage.StorageProvider

class CoreRepository(val dataAccessor: DataAccessor) {
    val localRepository: LocalRepository = LocalRepositoryImpl(dataAccessor.preference)

    /** The stored device attribute of the name. */
    fun T(name: String): DeviceAttribute? = localRepository.getDeviceAttribute(name)

    /** Stores the device attribute. */
    fun n(attribute: DeviceAttribute) = localRepository.saveDeviceAttribute(attribute)

    /** Clears the user's stored data (data compliance): the tables, the device attributes and the remote logs. */
    fun J() {
        localRepository.clearTables()
        dataAccessor.removeUserAttributes(DEVICE_ATTRIBUTE_PREFIX)
        dataAccessor.dbAdapter.writableDatabase.execSQL("DROP TABLE IF EXISTS REMOTE_LOGS")
    }

    /** Drops the stored user session. */
    fun t0() = localRepository.clearSessionData()

    /** Stores the app's version code. */
    fun G(versionCode: Int) = dataAccessor.preference.putInt(versionCode, APP_VERSION_CODE)

    val appVersionCode: Int get() = dataAccessor.preference.getInt(APP_VERSION_CODE, 0)

    /** Writes a batch of remote log lines to the instance's database. */
    fun V0(logs: List<*>) {
        val db = dataAccessor.dbAdapter.writableDatabase
        db.execSQL("CREATE TABLE IF NOT EXISTS REMOTE_LOGS (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, log TEXT)")
        for (log in logs) {
            db.insert("REMOTE_LOGS", null, ContentValues().apply {
                put("time", System.currentTimeMillis())
                put("log", log.toString())
            })
        }
    }

    private companion object {
        const val APP_VERSION_CODE = "appVersion"
        const val DEVICE_ATTRIBUTE_PREFIX = "DeviceAttribute_"
    }
}

object InstanceRegistry {
    const val LAST_CONFIG_SYNC_TIME = "LastConfigSyncTime"

    private val repositories = HashMap<String, CoreRepository>()

    @Synchronized
    fun getRepository(context: Context, sdkInstance: SdkInstance): CoreRepository =
        repositories.getOrPut(sdkInstance.instanceMeta.instanceId) {
            CoreRepository(StorageProvider.getDataAccessor(context, sdkInstance))
        }
}
