/*
 * Room type converters for all of NotifDatabase. They map PromoData, NotifClickAction,
 * ApiCacheModel, JSONObject, Date and InboxNotifType to strings or longs for storage and back
 * again. Gson handles the object types: a null object is written as "{}" and read back as an
 * object with no fields set, rather than as null.
 */
package com.pelrarel.base.helper.notif_inbox

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.pelrarel.base.util.InboxNotifType
import java.util.Date
import org.json.JSONObject

class NotifDbConvertor {

    @TypeConverter
    fun fromPromo(item: PromoData?) : String {
        var s = item?.let { Gson().toJson(it) }
        if(s==null){
            // For example, a notification with no promo stores {}, and toPromo then returns a
            // PromoData with no fields set, never null.
            return "{}";
        }
        return s
    }

    @TypeConverter
    fun toPromo(jsonString : String?) : PromoData {
        // A NULL column is treated the same as the stored text {}.
        return Gson().fromJson(jsonString?:"{}", PromoData::class.java);
    }

    @TypeConverter
    fun fromNotifClickAction(item: NotifClickAction?) : String {
        var ss = item?.let { Gson().toJson(it) }
        if(ss==null){
            return "{}";
        }
        return ss
    }

    @TypeConverter
    fun toNotifClickAction(jsonString : String?) : NotifClickAction {
        return Gson().fromJson(jsonString?:"{}", NotifClickAction::class.java);
    }

    @TypeConverter
    fun fromConst(item: InboxNotifType?) : String {
        // A null type is stored as an empty string. toConst gets that string back and leaves its
        // mapping to InboxNotifType.getEnum.
        return item?.value?:""
    }

    @TypeConverter
    fun toConst(jsonString : String?) : InboxNotifType {
        return InboxNotifType.getEnum(jsonString)
    }



    @TypeConverter
    fun fromString(value: String?): JSONObject? {
        // A stored string that is not valid JSON makes the JSONObject constructor throw
        // JSONException when the row is read.
        return value?.let { JSONObject(it) };
    }

    @TypeConverter
    fun jsonToString(json: JSONObject?): String? {
        return json?.toString();
    }


    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        // Treats the value as milliseconds since the epoch, so 0 is the epoch instant.
        // dateToTimestamp below is the inverse, used for NotifDao's Date arguments.
        return value?.let { Date(it) }
    }



    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun fromApiModel(item : ApiCacheModel?) : String? {
        var d =  item?.let { Gson().toJson(it) }
        if(d==null){
            return "{}";
        }
        return d
    }

    @TypeConverter
    fun toApiModel(jsonString : String?) : ApiCacheModel? {
        return Gson().fromJson(jsonString?:"{}", ApiCacheModel::class.java);
    }


}
