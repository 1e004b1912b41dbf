/*
 * Room table row that caches one response string per API URL, keyed by apiUrl, with Gson names for
 * its JSON form.
 */
package com.pelrarel.base.helper.notif_inbox

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "apicachemodel")
data class ApiCacheModel(
    @PrimaryKey
    @SerializedName("api_url")
    val apiUrl: String,
    @SerializedName("response")
    val response: String? = null,
    @SerializedName("api_hit_time")
    val apiHitTime: Long? = null

)
