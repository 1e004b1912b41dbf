/*
 * Data-binding adapters and plain helpers that turn bound values such as color strings, status
 * strings or codes, distances, date strings and image URLs into view state: background and text
 * colors, text, visibility, images and listeners. Each function stands alone and keeps no shared
 * state; generated binding code calls the annotated ones whenever their attribute values change,
 * and other code calls the unannotated ones directly. Colors are parsed with Color.parseColor,
 * with fallbacks for empty input. Status strings are compared case-insensitively to pick text,
 * colors or visibility. Image loading and shadows are handed to the imported extension functions.
 */
package com.pelrarel.base.util

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.h1
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.text.isDigitsOnly
import androidx.databinding.BindingAdapter

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.pelrarel.base.R
import com.pelrarel.base.extension.getPixelFromDp
import com.pelrarel.base.extension.isEmptyOrNull
import com.pelrarel.base.extension.loadCircularImage
import com.pelrarel.base.extension.loadImage
import com.pelrarel.base.extension.setShadow

import timber.log.Timber

@BindingAdapter("parseBgColor", "parseDefaultBgColor")
fun LinearLayout.parseBgColor(bgColor: String?, defaultBgColor: String?) {
    // A non-empty bgColor wins; otherwise defaultBgColor is used, and if that is empty too the
    // background becomes the literal #FFFFFF. There is no catch here, so a malformed string makes
    // Color.parseColor throw IllegalArgumentException out of the adapter.
    if (!bgColor.isNullOrEmpty()) {
        setBackgroundColor(Color.parseColor(bgColor))
    } else {
        if (defaultBgColor.isNullOrEmpty()) this.setBackgroundColor(Color.parseColor("#FFFFFF")) else this.setBackgroundColor(
            Color.parseColor(defaultBgColor)
        )
    }
}

@BindingAdapter("parseBgColor", "parseDefaultBgColor")
fun RelativeLayout.parseBgColor(bgColor: String?, defaultBgColor: String?) {
    // Same precedence as the LinearLayout version: bgColor, then defaultBgColor, then #FFFFFF. A
    // malformed string also throws from Color.parseColor.
    if (!bgColor.isNullOrEmpty()) {
        setBackgroundColor(Color.parseColor(bgColor))
    } else {
        if (defaultBgColor.isNullOrEmpty()) this.setBackgroundColor(Color.parseColor("#FFFFFF")) else this.setBackgroundColor(
            Color.parseColor(defaultBgColor)
        )
    }
}

@BindingAdapter("parseBgCardColor")
fun CardView.setParseBgCardColor(parseBgCardColor: String?) {
    // An empty or null value leaves the card's current background color untouched, with no
    // fallback.
    if (!parseBgCardColor.isNullOrEmpty()) {
        this.setCardBackgroundColor(Color.parseColor(parseBgCardColor))
    }
}

@BindingAdapter("parseBgColor", "parseDefaultBgColor", requireAll = false)
fun CardView.parseBgColor(bgColor: String?, defaultBgColor: String?) {
    // Because requireAll = false, the binding calls this even when only one attribute is set and
    // passes null for the other. That null then takes the default or #FFFFFF branch.
    if (bgColor.isNullOrEmpty()) {
        if (defaultBgColor.isNullOrEmpty())
            this.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
        else
            this.setCardBackgroundColor(Color.parseColor(defaultBgColor))
    } else {
        if (!bgColor.isNullOrEmpty()) this.setCardBackgroundColor(Color.parseColor(bgColor))
    }


}

@BindingAdapter("parseTextColor", "defaultTextColor")
fun TextView.setParseTextColor(textColor: String?, defaultTextColor: String?) {
    // Unlike the background adapters, any parse failure is caught here. For example, textColor
    // "blue-ish" is logged and the text falls back to #232C33, so the view still binds.
    try {
        if (!textColor.isNullOrEmpty()) {
            this.setTextColor(Color.parseColor(textColor))
        } else {
            if (defaultTextColor.isNullOrEmpty()) this.setTextColor(Color.parseColor("#232C33")) else this.setTextColor(
                Color.parseColor(defaultTextColor)
            )
        }
    } catch (exception: Exception) {
        Timber.d("unknownColor $textColor ${exception.message}")
        this.setTextColor(Color.parseColor("#232C33"))
    }
}

@BindingAdapter("itemImage")
fun ImageView.setItemImage(itemImage: Int) {
    // itemImage must be a drawable resource id; it is passed straight to setImageResource.
    this.setImageResource(itemImage)
}

@BindingAdapter(
    "url",
    "placeHolder",
    "showPlaceHolder",
    requireAll = false
)
/**
 * Data binding passes every argument itself, so with requireAll = false an unset placeHolder
 * arrives as null and an unset showPlaceHolder as false. The Kotlin defaults apply only to direct
 * Kotlin calls.
 */
fun ImageView.setImageFromUrl(
    url: String?, placeHolder: Int? = R.drawable.ic_placeholder,
    showPlaceHolder: Boolean = true
) {
    this.loadImage(url, placeHolder, showPlaceHolder)
}

@BindingAdapter("mainDateFormat", "requiredDateFormat", "parseDate")
fun TextView.setParseDate(
    mainFormat: String?,
    requiredFormat: String?,
    dateString: String?
) {
    // Any missing format, empty date or a case-insensitive "na" shows "NA" without calling
    // DateUtil.
    if (mainFormat.isNullOrEmpty() || requiredFormat.isNullOrEmpty() || dateString.isNullOrEmpty() || dateString.equals(
            "NA",
            true
        )
    ) {
        this.text = "NA"
    } else {
        // dateString is read with mainFormat through serializeDateFromString, and that result is
        // formatted again with requiredFormat by deserializeDateFromMilliSecond.
        val userFriendlyFormat =
            DateUtil.deserializeDateFromMilliSecond(
                DateUtil.serializeDateFromString(dateString, mainFormat), requiredFormat
            )
        this.text = userFriendlyFormat
    }
}

@BindingAdapter("setImageUrl", "placeholder")
fun ImageView.setCircularImageFromUrl(
    url: String?,
    placeholder: Int? = R.drawable.ic_placeholder
) {
    // Circular loading is handed to loadCircularImage; a null placeholder is passed through as
    // given.
    this.loadCircularImage(url, placeholder)
}

@BindingAdapter("circlePaymentStatus")
fun View.setPaymentToRechargeLineColor(
    status: String?, circleStatus: String?
) {
    // The comparisons ignore case. Only status "Success" with circleStatus "Pending" gives the
    // pending color, and only "Success" with "Success" gives the success color. Every other
    // combination, including both empty, uses lineColorFailed.
    if ((status.isNullOrEmpty()) && (circleStatus.isNullOrEmpty())) {
        this.setBackgroundColor(ContextCompat.getColor(this.context, R.color.lineColorFailed))
    } else {
        if (status.equals("Success", true) && circleStatus.equals("Pending", true)) {
            this.setBackgroundColor(ContextCompat.getColor(this.context, R.color.lineColorPending))
        } else if (status.equals("Success", true) && circleStatus.equals(
                "Success",
                true
            )
        ) {
            this.setBackgroundColor(ContextCompat.getColor(this.context, R.color.lineColorSuccess))
        } else {
            this.setBackgroundColor(ContextCompat.getColor(this.context, R.color.lineColorFailed))
        }
    }
}

@BindingAdapter("isDisable")
fun Button.setDisableBackgroung(isDisable: Boolean) {
    // Swaps the whole background drawable rather than toggling isEnabled, so click handling stays
    // unchanged.
    this.setBackgroundResource(if (isDisable) R.drawable.bg_disable_btn_round else R.drawable.book_button_new)
}

@BindingAdapter("distanceAndTimeString")
fun TextView.setDistanceAndTime(distanceAndTimeString: String?) {
    // The first space-separated token is the distance and the second, if present, is the unit. A
    // non-digit first token such as "2.5" turns the distance into 0.
    val stringList = distanceAndTimeString?.split(" ")
    val distance =
        if (stringList != null && stringList[0] != null && stringList[0].isNotEmpty() && stringList[0].isDigitsOnly()) stringList[0].toInt() else 0
    val distanceUnit = stringList?.getOrNull(1)
    // Estimated travel time at 12 minutes per km
    val distanceIntValue: Int = if (distanceUnit == null) {
        // With no unit the number is taken as metres. For example, "500" gives 500*12/1000 = 6,
        // shown as "6 mins - 500 m away".
        distance.times(12) / 1000
    } else {
        val check = distanceUnit.lowercase()
        if (check.contains("km")) {
            // With a unit containing "km", for example "5 km", the result is 5*12000/1000 = 60,
            // shown as "60 mins - 5 km".
            distance.times(12000) / 1000
        } else {
            distance.times(12) / 1000
        }
    }

    // A computed time of 0, for example "50" metres giving 600/1000 = 0, is shown as 1 min.
    this.text =
        "${distanceIntValue.takeIf { it != 0 } ?: 1} mins" + " - " + "${distance} ${if (distanceUnit.isEmptyOrNull()) "m away" else distanceUnit}"

}

@BindingAdapter("distance", "showAwayText", requireAll = false)
fun TextView.setDistanceFromMeters(distanceMeters: Int?, showAwayText: Boolean = false) {
    if (distanceMeters != null) {
        // Integer division truncates. For example, 1500 m gives 1 and shows "1 km", 999 m gives "0
        // km", and 2500 m gives "2 kms".
        val distanceKms = distanceMeters.div(1000)
        this.text = if (distanceKms <= 1) {
            if (showAwayText) {
                StringBuilder().append(distanceKms).append(" km away").toString()
            } else {
                StringBuilder().append(distanceKms).append(" km").toString()
            }
        } else {
            if (showAwayText) {
                StringBuilder().append(distanceKms).append(" kms away").toString()
            } else {
                StringBuilder().append(distanceKms).append(" kms").toString()
            }
        }
    } else {
        // A null distance shows "NA".
        this.text = "NA"
    }
}


@BindingAdapter("doubleToInt","distanceUnit")
fun TextView.setDoubleToInt(doubleValue: Int, distanceUnit: String?) {
    // A null unit gives the "Km away" suffix. For example, 12 with no unit shows "12 Km away".
    this.text =
        "${doubleValue}${' '}${if (distanceUnit == null) "Km away" else distanceUnit}"
}

@BindingAdapter("mutable_title", "title")
fun CollapsingToolbarLayout.setVehicleInfoTitle(
    vehicleTitle: String?,
    vehiclePlace: String?
) {
    // The title and place become one two-line title with a newline between them. Each part is
    // styled across its full length with its own text appearance, and a part that is empty or null
    // is left out.
    val titleString = SpannableString(vehicleTitle ?: "")
    val titlePlace = SpannableString(vehiclePlace ?: "")
    val Sbuilder = SpannableStringBuilder()

    if (!vehicleTitle.isEmptyOrNull()) {
        val titleSpan = TextAppearanceSpan(context, R.style.TextStyle_ToolBarTitleSmall)
        titleString.setSpan(titleSpan, 0, vehicleTitle!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        Sbuilder.append(titleString)
    }
    // The newline is appended even when the title is empty, so the place always sits on the second
    // line.
    Sbuilder.append("\n")

    if (!vehiclePlace.isEmptyOrNull()) {
        val placeSpan = TextAppearanceSpan(context, R.style.TextStyle_ToolBarSubTitle)
        titlePlace.setSpan(placeSpan, 0, vehiclePlace!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        Sbuilder.append(titlePlace)
    }

    setTitle(Sbuilder)
}

@BindingAdapter("parseDate", "serializeDateFormat", "deserializeDateFormat")
fun TextView.setExpiryDate(date: String?) {
    // Empty or null input clears the text instead of showing "NA".
    if (date.isNullOrEmpty())
        this.text = ""
    else {
        // Input must match the fixed pattern yyyy-MM-dd, and output always uses dd-MMM-yyyy.
        val serializeDateFormat = "yyyy-MM-dd"
        val serializeDate = DateUtil.serializeDateFromString(date, serializeDateFormat)
        val deserializeDate =
            DateUtil.deserializeDateFromMilliSecond(serializeDate, "dd-MMM-yyyy")
        this.text = deserializeDate
    }
 }

@BindingAdapter("vehicleBrand", "vehicleModelString")
fun TextView.setVehicleBrandAndModel(vehicleBrand: String?, vehicleModel: String?) {
    // Visibility is reset first, so a view hidden by an earlier binding with no data shows again
    // once a brand or model arrives.
    this.visibility = View.VISIBLE
    this.text = when {
        !vehicleBrand.isEmptyOrNull() && !vehicleModel.isEmptyOrNull() -> "$vehicleBrand $vehicleModel"
        !vehicleBrand.isEmptyOrNull() && vehicleModel.isEmptyOrNull() -> "$vehicleBrand"
        vehicleBrand.isEmptyOrNull() && !vehicleModel.isEmptyOrNull() -> "$vehicleModel"
        else -> {
            this.visibility = View.GONE
            ""
        }
    }
}

@BindingAdapter("circleInitiatedAmount")
fun TextView.setPaymentStatus(cirlceStatus: String?) {
    // Values are compared after lowercasing, so "SUCCESS" gives "Payment successful" and both
    // "Initiated" and "Pending" give "Payment pending". Any other non-empty value leaves the
    // earlier text in place.
    if (cirlceStatus.isNullOrEmpty()) {
        this.text = "Payment failed"
    } else {
        if (cirlceStatus.lowercase().equals("Success".lowercase()))
            this.text = "Payment successful"
        else if (cirlceStatus.lowercase().equals("Initiated".lowercase()))
            this.text = "Payment pending"
        else if (cirlceStatus.lowercase().equals("Pending".lowercase()))
            this.text = "Payment pending"
        else if (cirlceStatus.lowercase().equals("Failed".lowercase()))
            this.text = "Payment failed"
    }
}

@BindingAdapter("circlePaymentMode")
fun TextView.setPayModeNumber(status: String) {
    // Keeps only the last four characters behind "xx". For example, "123456789" becomes "xx6789",
    // and "12" becomes "xx12".
    this.text = if (status.length > 4)
        "xx${status.substring(status.length - 4)}"
    else
        "xx$status"
}

@BindingAdapter("isSwipeEnabled")
@SuppressLint("ClickableViewAccessibility")
fun h1.setSwipeEnabled(isSwipeEnabled: Boolean){
    // Passing null to attachToRecyclerView detaches the receiver's touchHelper, so swipe gestures
    // stop while disabled.
    this.touchHelper.attachToRecyclerView(if (isSwipeEnabled) this.recyclerView else null)
    // Consume move events while swiping is disabled
    this.recyclerView.setOnTouchListener { _, event ->
        !isSwipeEnabled && event.actionMasked == MotionEvent.ACTION_MOVE
    }
}

@BindingAdapter("paymentOrderStatus")
fun View.setTransactionIdVisibility(status: String?) {
    // The view is visible only for a status equal to "Success", ignoring case.
    if ((!status.isNullOrEmpty()) && status.equals("Success", true))
        this.visibility = View.VISIBLE
    else
        this.visibility = View.GONE
}

@BindingAdapter("paymentOrderStatusAnim")
fun LottieAnimationView.setPaymentOrderStatusAnimationVisibility(status: String?) {
    // The animation shows only while the status equals "Pending", ignoring case.
    if ((!status.isNullOrEmpty()) && status.equals("Pending", true))
        this.visibility = View.VISIBLE
    else
        this.visibility = View.GONE
}

@BindingAdapter("refundVisibilityPaymentStatus", "refundVisibilityOrderStatus")
fun View.setRefundStatusVisibility(paymentStatus: String?, orderStatus: String?) {
    // The view shows only when the payment succeeded and the order is "Failed" or "Refunded", all
    // ignoring case.
    if (!paymentStatus.isNullOrEmpty() && !orderStatus.isNullOrEmpty() && paymentStatus.equals("Success", true) && (orderStatus.equals("Failed", true) || orderStatus.equals("Refunded", true))) {
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.GONE
    }
}

@BindingAdapter(value = ["image", "isEV_Flag"], requireAll = false)
fun ImageView.setVehicleImage(
    vehicleImage: String?,
    isEV_Flag: Int?,
) {
    // This is a direct Kotlin call, so setImageFromUrl's defaults apply: the ic_placeholder
    // placeholder and showPlaceHolder true. An empty URL keeps whatever image is already shown.
    if (!(vehicleImage.isNullOrEmpty()))
        this.setImageFromUrl(vehicleImage)
}

@BindingAdapter("setImage")
fun ImageView.setImageResourceAdapter(resource: Drawable) {
    this.setImageDrawable(resource)
}

@BindingAdapter("ctaBg")
fun RelativeLayout.setCtaBgColor(ctaBgColor: String?) {
    if (!ctaBgColor.isNullOrEmpty()) {
        // Falls back to colorBgPurple when empty. A malformed string throws from Color.parseColor.
        this.setBackgroundColor(Color.parseColor(ctaBgColor))
    } else {
        this.setBackgroundColor(this.resources.getColor(R.color.colorBgPurple))
    }
}


@BindingAdapter("linearLayoutBg")
fun LinearLayout.setLinearLayoutBgColor(bgColor: String?) {
    if (!bgColor.isNullOrEmpty()) {
        // Falls back to colorWhite when empty. A malformed string throws from Color.parseColor.
        this.setBackgroundColor(Color.parseColor(bgColor))
    } else {
        this.setBackgroundColor(this.resources.getColor(R.color.colorWhite))
    }
}

@BindingAdapter(
    value = ["paymentStatus", "docUploaded"], requireAll = false
)
fun TextView.setVehicleStatusText(
    status: Int?,
    docUploaded: Boolean?
) {
    // A null status leaves text and color untouched. Codes 0 and 2 behave the same: docUploaded
    // true shows "Verification in process", otherwise "Not verified". Code 1 shows "Verified", and
    // any other code shows "Not verified".
    status?.let {
        when (it) {
            0 -> {
                if (docUploaded == true) {
                    this.text = "Verification in process"
                    this.setTextColor(this.resources.getColor(R.color.colorYellow))
                } else {
                    this.text = "Not verified"
                    this.setTextColor(this.resources.getColor(R.color.slot_text_color))
                }
            }
            1 -> {
                this.text = "Verified"
                this.setTextColor(this.resources.getColor(R.color.colorBluePrimary))
            }
            2 -> {
                if (docUploaded == true) {
                    this.text = "Verification in process"
                    this.setTextColor(this.resources.getColor(R.color.colorYellow))
                } else {
                    this.text = "Not verified"
                    this.setTextColor(this.resources.getColor(R.color.slot_text_color))
                }
            }
            else -> {
                this.text = "Not verified"
                this.setTextColor(this.resources.getColor(R.color.slot_text_color))
            }
        }
    }
}

@BindingAdapter(
    value = ["vehicleText"], requireAll = true
)
fun TextView.setVerifyVehicleContent(vehicleInfo: List<String?>?, vehicleText: Int) {
    // vehicleText is used as an index into the list. For example, with three entries, index 2
    // shows the third and index 3 hides the view.
    if (!vehicleInfo.isNullOrEmpty() && vehicleInfo.size > vehicleText) {
        this.visibility = View.VISIBLE
        this.text = vehicleInfo[vehicleText]
    } else {
        this.visibility = View.GONE
    }
}

@BindingAdapter(
    value = ["shadowColor", "shadowRadius", "elevation","shadowGravity"], requireAll = false
)
fun View.setCustomShadow(
    shadowColor: Int,
    shadowRadius: Int,
    elevation: Int,
    shadowGravity : Int = Gravity.CENTER,
    backgroundColor : Int = 0
) {
    // All arguments go straight to setShadow. Through the binding, any attribute left unset
    // arrives as 0 rather than as a Kotlin default.
    setShadow(shadowColor,shadowRadius,elevation,shadowGravity,backgroundColor)
}

fun onEditClickFocusChangeListener(
    editText: EditText,
    onClickListener: View.OnClickListener,
    onFocusChangeListener: View.OnFocusChangeListener
) {
    // Each setter replaces any listener already on the EditText.
    editText.setOnClickListener(onClickListener)
    editText.setOnFocusChangeListener(onFocusChangeListener)
}

fun MaterialButton.setAlertButtonStatus(expiryStatus: Int?) {
    // Codes 0, 1 and 2 make a visible, disabled, non-clickable badge with a 16 dp start icon and
    // matching red, yellow or green colors and text. Codes 3, 4, null and any other value hide the
    // button.
    when (expiryStatus) {
        0 -> {
            this.isClickable = false
            this.isEnabled = false
            this.visibility = View.VISIBLE
            this.icon = ContextCompat.getDrawable(this.context, R.drawable.ic_expired)
            this.iconGravity = MaterialButton.ICON_GRAVITY_START
            this.iconSize = this.context.getPixelFromDp(16)
            this.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.colorRed))
            this.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorBgRed))
            this.text = "Expired"
            this.setTextColor(ContextCompat.getColor(this.context, R.color.colorRed))
            this.elevation = 0f
        }
        1 -> {
            this.isClickable = false
            this.isEnabled = false
            this.visibility = View.VISIBLE
            this.icon = ContextCompat.getDrawable(this.context, R.drawable.ic_expiring_soon)
            this.iconTint = null
            this.iconGravity = MaterialButton.ICON_GRAVITY_START
            this.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.colorYellow))
            this.iconSize = this.context.getPixelFromDp(16)
            this.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorBgYellow))
            this.text = "Expiring soon"
            this.setTextColor(ContextCompat.getColor(this.context, R.color.colorYellow))
            this.elevation = 0f
        }
        2 -> {
            this.isClickable = false
            this.isEnabled = false
            this.visibility = View.VISIBLE
            this.icon = ContextCompat.getDrawable(this.context, R.drawable.ic_active)
            this.iconTint = null
            this.iconGravity = MaterialButton.ICON_GRAVITY_START
            this.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.colorGreen))
            this.iconSize = this.context.getPixelFromDp(16)
            this.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorBgGreen))
            this.text = "Active"
            this.setTextColor(ContextCompat.getColor(this.context, R.color.colorGreen))
        }
        3, 4 -> {
            this.visibility = View.GONE
        }
        else -> {
            this.visibility = View.GONE
        }
    }
}

fun ImageView.setImageFromUrlWithVisibility(url: String?) {
    // Hides the view for an empty or null URL; otherwise it shows the view and loads the image
    // with loadImage's defaults.
    if (!url.isNullOrEmpty()) {
        this.visibility = View.VISIBLE
        this.loadImage(url)
    } else {
        this.visibility = View.GONE
    }
}

fun ImageView.setPdpHeaderImage(url: String?) {
    // An empty or null URL shows the ic_placeholder resource instead of loading anything.
    if (!url.isNullOrEmpty()) {
        this.loadImage(url)
    } else {
        this.setImageResource(R.drawable.ic_placeholder)
    }
}

fun setOnCheckChangeListener(
    checkBox: CheckBox,
    onCheckedChangeListener: CompoundButton.OnCheckedChangeListener
) {
    // Replaces any checked-change listener already set.
    checkBox.setOnCheckedChangeListener(onCheckedChangeListener)
}

fun setOnEditorAction(
    editText: EditText,
    onEditorActionListener: TextView.OnEditorActionListener
) {
    editText.setOnEditorActionListener(onEditorActionListener)
}

fun setOnItemSelectedSpinner(
    spinner: Spinner,
    onItemSelectedListener: AdapterView.OnItemSelectedListener
) {
    // Assigning the property replaces any earlier listener.
    spinner.onItemSelectedListener = onItemSelectedListener
}

fun setOnTextWatcher(editText: EditText, textWatcher: TextWatcher?) {
    // A null watcher is ignored. Watchers are added, not replaced, so calling this twice with
    // different watchers leaves both active.
    if (textWatcher != null) {
        editText.addTextChangedListener(textWatcher)
    }
}
