// Stand-in for the MoEngage Android SDK (not served here): hands out each SDK instance's storage (preferences file and database named
// by the app id): the plain PreferenceAdapter, or EncryptedSharedPreferenceImpl (key in the Android key store) when the instance's
// config asks for storage encryption.
package com.moengage.core.internal.storage

import android.content.Context
import com.moengage.core.MoEngage
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.storage.database.DbAdapter
import com.moengage.core.internal.storage.preference.EncryptedSharedPreferenceImpl
import com.moengage.core.internal.storage.preference.PreferenceAdapter

object StorageProvider {
    private val accessors = HashMap<String, DataAccessor>()

    @Synchronized
    fun getDataAccessor(context: Context, sdkInstance: SdkInstance): DataAccessor {
        val id = sdkInstance.instanceMeta.instanceId
        return accessors.getOrPut(id) {
            val app = context.applicationContext ?: context
            val encrypted = (sdkInstance.initConfig as? MoEngage.Builder)?.isStorageEncryptionEnabled == true
            if (encrypted) {
                val preferences = app.getSharedPreferences("pref_moe_encrypted_$id", Context.MODE_PRIVATE)
                DataAccessor(EncryptedSharedPreferenceImpl("moe_pref_key_$id", preferences), DbAdapter(app, "MOEInteractions_$id"), preferences)
            } else {
                val preferences = app.getSharedPreferences("pref_moe_$id", Context.MODE_PRIVATE)
                DataAccessor(PreferenceAdapter(preferences), DbAdapter(app, "MOEInteractions_$id"), preferences)
            }
        }
    }
}
