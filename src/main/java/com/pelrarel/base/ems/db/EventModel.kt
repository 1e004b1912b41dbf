package com.pelrarel.base.ems.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.pelrarel.base.helper.ems.EmsPayload
import java.util.Date

/**
 * A uid of 0 lets Room assign the key on insert; the sync worker sets status 1 while uploading and
 * 0 when pending.
 */
@Entity
class EventModel(
    val eventName: String,
    val eventData: EmsPayload,
    @PrimaryKey(autoGenerate = true)
    val uid: Long = 0,
    val createdAt: Date = Date(),
    var updatedAt: Date = Date(),
    var status: Int = 0
)
