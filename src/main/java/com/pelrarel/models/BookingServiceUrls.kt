/*
 * Maps booking service endpoints read from JSON: Gson fills a base URL and raw paths into the
 * underscore-prefixed fields, and each body property joins baseUrl with one of those paths through
 * getFinalUrl whenever it is read.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor and any key
 * absent from the JSON stays null; the SerializedName keys, feedack_questions included, must match
 * the JSON spelling exactly.
 */
data class BookingServiceUrls(
    @SerializedName("base_url")val baseUrl: String? = null,
    @SerializedName("available_slots")val _availableSlots: String? = null,
    @SerializedName("all_booking")val _booking: String? = null,
    @SerializedName("user_bookings")val _upcomingBooking: String? = null,
    @SerializedName("user_history_booking")val _historyBooking: String? = null,
    @SerializedName("cancel_booking")val _cancelBookingUrl: String? = null,
    @SerializedName("extend_booking")val _extendBooking: String? = null,
    @SerializedName("booking_detail")val _bookingById: String? = null,
    @SerializedName("upload_image_description")val _uploadImage: String? = null,
    @SerializedName("feedack_questions")val _feedackQuestions: String? = null,
    @SerializedName("user_feedback")val _userFeedback: String? = null,
    @SerializedName("rate_booking")val _rateBooking: String? = null,
    @SerializedName("booking_detail_new")val _bookingDetail: String? = null,
    @SerializedName("image_upload_url")val _imageUploadUrl: String? = null,
    ) {
        /**
         * Body properties have no backing field, so they are left out of equals, hashCode,
         * toString and copy, and Gson does not serialize them; the result is recomputed on every
         * access.
         */
        val availableSlots: String?
            get() = getFinalUrl(baseUrl, _availableSlots)
        val booking: String?
            get() = getFinalUrl(baseUrl, _booking)
        val upcomingBooking: String?
            get() = getFinalUrl(baseUrl, _upcomingBooking)
        val historyBooking: String?
            get() = getFinalUrl(baseUrl, _historyBooking)
        val cancelBookingUrl: String?
            get() = getFinalUrl(baseUrl, _cancelBookingUrl)
        val extendBooking: String?
            get() = getFinalUrl(baseUrl, _extendBooking)
        val bookingById: String?
            get() = getFinalUrl(baseUrl, _bookingById)
        val uploadImage: String?
            get() = getFinalUrl(baseUrl, _uploadImage)
        val feedackQuestions: String?
            get() = getFinalUrl(baseUrl, _feedackQuestions)
        val userFeedback: String?
            get() = getFinalUrl(baseUrl, _userFeedback)
        val rateBooking: String?
            get() = getFinalUrl(baseUrl, _rateBooking)
        /**
         * Reads booking_detail_new, distinct from bookingById, which reads booking_detail.
         */
        val bookingDetail: String?
            get() = getFinalUrl(baseUrl, _bookingDetail)
        val imageUploadUrl: String?
            get() = getFinalUrl(baseUrl, _imageUploadUrl)

    }
