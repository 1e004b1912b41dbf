/*
 * Holds one video post: Gson fills it from JSON using the @SerializedName keys, and Android passes
 * it between components through a hand-written Parcelable implementation. writeToParcel emits the
 * fields in a fixed order, and Creator.createFromParcel reads them back in exactly that order, so
 * adding, removing or reordering a field means changing both methods at the same position. Strings
 * rely on Parcel's own null handling. Nullable Ints, the tag-data list and the reaction map are
 * each preceded by a 0/1 presence flag. resolveNatively has no @SerializedName, so Gson matches it
 * by its Kotlin field name.
 */
package com.pelrarel.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.HashMap

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson can use it, which lets JSON keys that are absent keep these defaults, while an explicit
 * JSON null still overrides them. The count fields are strings, defaulting to "0".
 */
data class YoutubeSortData(
    @SerializedName(value = "id")
    val id: String? = "",
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String? = null,
    @SerializedName("video_id")
    val videoId: String? = null,
    @SerializedName("like_count")
    var likeCount: String? = "0",
    @SerializedName("comment_count")
    var commentCount: String? = "0",
    @SerializedName("view_count")
    val viewCount: String? = "0",
    @SerializedName("channel_icon")
    val channelIcon: String? = "",
    @SerializedName("channel_name")
    val channelName: String? = "",
    @SerializedName("channel_id")
    val channelId: String? = "",
    @SerializedName("is_channel_followed")
    var isChannelFollow: Int? = 0,
    @SerializedName("is_like")
    var isLike: Int? = 0,
    @SerializedName("share_text")
    val shareText: String? = "",
    var resolveNatively: Boolean = false,
    @SerializedName("video_url")
    var videoUrl: String? = "",
    @SerializedName("tags")
    val tags: List<String>? = null,
    @SerializedName("body")
    var body: String? = null,
    @SerializedName("is_bookmark")
    var isBookmarked: Int? = null,
    @SerializedName("user_tagging_meta_data")
    val tagData: List<UserTagData>? = null,
    @SerializedName("content_type")
    var contentType: Int? = null,
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("reaction_count")
    var reactionCount: HashMap<String, Int>? = null,
    @SerializedName("user_reacted_type")
    var reactionType: Int? = null,

) : Parcelable {
    // Nullable values are written as a presence flag (0/1) followed by the value.
    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        // The write order from here down is the wire format that createFromParcel mirrors line for
        // line.
        out.writeString(id)
        out.writeString(title)
        out.writeString(thumbnailUrl)
        out.writeString(videoId)
        out.writeString(likeCount)
        out.writeString(commentCount)
        out.writeString(viewCount)
        out.writeString(channelIcon)
        out.writeString(channelName)
        out.writeString(channelId)
        // The property is a var, so it is copied to a local to allow a smart cast to Int before
        // writeInt.
        val isChannelFollow = this.isChannelFollow
        if (isChannelFollow == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(isChannelFollow)
        }
        val isLike = this.isLike
        if (isLike == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(isLike)
        }
        out.writeString(shareText)
        // Parcel has no boolean primitive here, so the value is stored as 1 or 0 and read back
        // with != 0.
        out.writeInt(if (resolveNatively) 1 else 0)
        out.writeString(videoUrl)
        // writeStringList records a null list as length -1, which createStringArrayList turns back
        // into null, so no separate flag is needed.
        out.writeStringList(tags)
        out.writeString(body)
        val isBookmarked = this.isBookmarked
        if (isBookmarked == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(isBookmarked)
        }
        // Each UserTagData writes its own fields inline, with no class name, so the reader must
        // know the element type. For two tags the output is 1, 2, then the two entries.
        if (tagData != null) {
            out.writeInt(1)
            out.writeInt(tagData.size)
            for (v in tagData) v.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        val contentType = this.contentType
        if (contentType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(contentType)
        }
        out.writeString(uuid)
        out.writeString(city)
        out.writeString(state)
        out.writeString(address)
        val status = this.status
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
        // A present map is written as its size, then key/value pairs; for example {"like"=3}
        // becomes 1, 1, "like", 3. HashMap iteration order does not matter because reading
        // rebuilds the map by key.
        if (reactionCount != null) {
            out.writeInt(1)
            out.writeInt(reactionCount!!.size)
            for (entry in reactionCount!!.entries) {
                out.writeString(entry.key)
                out.writeInt(entry.value)
            }
        } else {
            out.writeInt(0)
        }
        val reactionType = this.reactionType
        if (reactionType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reactionType)
        }
    }

    // Returns 0 because nothing written here is a file descriptor.
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<YoutubeSortData> {

        /**
         * Each read consumes the parcel in the same sequence writeToParcel produced, so one
         * misaligned read shifts every later field.
         */
        override fun createFromParcel(parcel: android.os.Parcel): YoutubeSortData {
            val id = parcel.readString()
            val title = parcel.readString()
            val thumbnailUrl = parcel.readString()
            val videoId = parcel.readString()
            val likeCount = parcel.readString()
            val commentCount = parcel.readString()
            val viewCount = parcel.readString()
            val channelIcon = parcel.readString()
            val channelName = parcel.readString()
            val channelId = parcel.readString()
            // The flag readInt runs first; the value readInt runs only when the flag was 1,
            // matching the writer.
            val isChannelFollow = if (parcel.readInt() == 0) null else parcel.readInt()
            val isLike = if (parcel.readInt() == 0) null else parcel.readInt()
            val shareText = parcel.readString()
            val resolveNatively = parcel.readInt() != 0
            val videoUrl = parcel.readString()
            val tags = parcel.createStringArrayList()
            val body = parcel.readString()
            val isBookmarked = if (parcel.readInt() == 0) null else parcel.readInt()
            val tagData = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<UserTagData>(size)
                // Uses the creator resolved for UserTagData, which must read exactly what
                // UserTagData.writeToParcel wrote.
                for (i in 0 until size) list.add(parcelableCreator<UserTagData>().createFromParcel(parcel))
                list
            } else null
            val contentType = if (parcel.readInt() == 0) null else parcel.readInt()
            val uuid = parcel.readString()
            val city = parcel.readString()
            val state = parcel.readString()
            val address = parcel.readString()
            val status = if (parcel.readInt() == 0) null else parcel.readInt()
            val reactionCount = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val map = HashMap<String, Int>(size)
                for (i in 0 until size) {
                    // Keys come from a HashMap<String, Int> and were never written as null, so the
                    // non-null assertion holds for parcels produced by writeToParcel.
                    val key = parcel.readString()!!
                    val value = parcel.readInt()
                    map[key] = value
                }
                map
            } else null
            val reactionType = if (parcel.readInt() == 0) null else parcel.readInt()

            // The arguments are positional and must follow the constructor's parameter order
            // exactly; two adjacent Int? or String? fields swapped here would still compile.
            return YoutubeSortData(
                id, title, thumbnailUrl, videoId,
                likeCount, commentCount, viewCount,
                channelIcon, channelName, channelId,
                isChannelFollow, isLike, shareText,
                resolveNatively, videoUrl, tags,
                body, isBookmarked, tagData,
                contentType, uuid, city, state, address, status, reactionCount, reactionType
            )
        }

        /**
         * Gives Android a typed array of empty slots when it unparcels arrays of this class.
         */
        override fun newArray(size: Int): Array<YoutubeSortData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<YoutubeSortData> = Creator()
    }
}
