// Stand-in for the MoEngage Android SDK (not served here): an SDK instance's preference store and database.
package com.moengage.core.internal.model.database

import android.content.SharedPreferences
import com.moengage.core.internal.storage.database.DbAdapter
import com.moengage.core.internal.storage.preference.PreferenceStorage

class DataAccessor(val preference: PreferenceStorage, val dbAdapter: DbAdapter, private val sharedPreferences: SharedPreferences) {
    fun removeUserAttributes(prefix: String) {
        for (key in sharedPreferences.all.keys) if (key.startsWith(prefix)) preference.remove(key)
    }
}
