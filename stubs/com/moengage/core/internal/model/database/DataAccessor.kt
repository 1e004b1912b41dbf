// Stand-in for the MoEngage Android SDK (not served here): an SDK instance's preference store and database.
package com.moengage.core.internal.model.database

import com.moengage.core.internal.storage.SharedPreferenceStorage
import com.moengage.core.internal.storage.database.DbAdapter

class DataAccessor(val preference: SharedPreferenceStorage, val dbAdapter: DbAdapter) {
    fun removeUserAttributes(prefix: String) {
        for (key in preference.keys()) if (key.startsWith(prefix)) preference.remove(key)
    }
}
