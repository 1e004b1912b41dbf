/*
 * Room entity and Gson model for one inbox notification. Each property can carry two names:
 * @ColumnInfo gives its table column, and @SerializedName gives its JSON key, which usually
 * matches the constructor parameter. For example, property message is stored in column message and
 * read from JSON key description. Constructor parameters only seed the mutable properties, and
 * NotifDao_Impl rebuilds instances from rows through those parameters.
 */
package com.pelrarel.base.helper.notif_inbox

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.pelrarel.base.util.InboxNotifType
import java.util.Date

/**
 * One inbox notification row (table NotifModel of notif_db1). The push listener builds it from the
 * push payload; read, click (its action, with the user's rating) and updatedAt change later.
 */
@Entity(tableName = "NotifModel")
class NotifModel(
    id: String,
    user_id: Int? = null,
    notification_date: String? = null,
    notification_time: String? = null,
    is_read: Boolean? = false,
    title: String? = null,
    description: String? = null,
    notification_type: InboxNotifType,
    notificationTimeXindex: String? = null,
    json: NotifClickAction? = null,
    offerCode: PromoData? = null,
    createdAt: Date = Date(),
    updatedAt: Date = Date()
) {
    /**
     * id is the primary key, so the DAO's CONFLICT_REPLACE inserts overwrite any row that has the
     * same id.
     */
    @PrimaryKey
    @SerializedName("id")
    var id: String = id

    @ColumnInfo(name = "user_id")
    @SerializedName("user_id")
    var user_id: Int? = user_id

    @ColumnInfo(name = "date")
    @SerializedName("notification_date")
    var date: String? = notification_date

    @ColumnInfo(name = "time")
    @SerializedName("notification_time")
    var time: String? = notification_time

    /**
     * Defaults to false. A null value is stored as NULL, which the DAO's unread query ("read = 0")
     * does not match.
     */
    @ColumnInfo(name = "read")
    @SerializedName("is_read")
    var read: Boolean? = is_read

    @SerializedName("title")
    var title: String? = title

    @ColumnInfo(name = "message")
    @SerializedName("description")
    var message: String? = description

    @SerializedName("notification_type")
    var notification_type: InboxNotifType = notification_type

    @ColumnInfo(name = "created")
    @SerializedName("notificationTimeXindex")
    var created: String? = notificationTimeXindex

    @SerializedName("json")
    var click: NotifClickAction? = json

    @SerializedName("offer_code")
    var promo: PromoData? = offerCode

    /**
     * createdAt and updatedAt both default to the moment the object is constructed.
     */
    @SerializedName("createdAt")
    var createdAt: Date = createdAt

    @SerializedName("updatedAt")
    var updatedAt: Date = updatedAt
}

/** The offer attached to a notification. */
data class PromoData(
    @SerializedName("promo_code")
    var promoCode: String? = null
)
