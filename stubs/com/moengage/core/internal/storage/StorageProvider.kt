// Stand-in for the MoEngage Android SDK (not served here): hands out each SDK instance's storage (preferences file and database named by the app id).
package com.moengage.core.internal.storage

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.storage.database.DbAdapter

object StorageProvider {
    private val accessors = HashMap<String, DataAccessor>()

    @Synchronized
    fun getDataAccessor(context: Context, sdkInstance: SdkInstance): DataAccessor {
        val id = sdkInstance.instanceMeta.instanceId
        return accessors.getOrPut(id) {
            val app = context.applicationContext ?: context
            DataAccessor(
                SharedPreferenceStorage(app.getSharedPreferences("pref_moe_$id", Context.MODE_PRIVATE)),
                DbAdapter(app, "MOEInteractions_$id")
            )
        }
    }
}
