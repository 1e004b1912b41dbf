// Stand-in for the MoEngage Android SDK (not served here): the per-instance core repository cache.
package com.moengage.core.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.repository.local.LocalRepository
import com.moengage.core.internal.repository.local.LocalRepositoryImpl
import com.moengage.core.internal.storage.StorageProvider

class CoreRepository(val dataAccessor: DataAccessor) {
    val localRepository: LocalRepository = LocalRepositoryImpl(dataAccessor.preference)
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
