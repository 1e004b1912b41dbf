/*
 * Formatting and validation helpers for strings that may be null. isValidPhoneNumber depends on
 * getCleanedPhoneNumber, and truncateNumber uses calculateFraction for its one-decimal rounding.
 */
package com.pelrarel.base.extension

import android.text.TextUtils
import android.util.Patterns

fun String?.formatForFastagCardNumber(): String? {
    // For example, "123456789012" becomes "123456-789-012". Null input, input of nine characters
    // or fewer, or input that already contains a dash comes back unchanged.
    if (this == null || this.length <= 9 || this.contains("-")) {
        return this
    }

    val prefix = this.substring(0, 6)
    val postfix = this.substring(6, 9)
    val secondPostFix = this.substring(9, this.length)
    return "$prefix-$postfix-$secondPostFix"
}

fun String.getCleanedPhoneNumber(): String {
    // The +91 prefix is stripped before non-digits are removed, because once the plus sign is gone
    // the anchored pattern no longer matches. For example, "+91 98765-43210" becomes "9876543210".
    val firstIteration = this.replace("^\\+91".toRegex(), "")
    val secondIteration = firstIteration.replace("\\D".toRegex(), "")
    // Only the last ten digits are kept, so "09876543210" becomes "9876543210".
    return if (secondIteration.length > 10) {
        secondIteration.substring(secondIteration.length - 10)
    } else {
        secondIteration
    }
}

/** True for null, blank or the literal text "null" (ignoring case and surrounding whitespace). */
fun String?.isEmptyOrNull(): Boolean {
    if (this == null || TextUtils.isEmpty(this)) {
        return true
    }
    if (this.trim { it <= ' ' }.isEmpty()) {
        return true
    }
    return this.trim { it <= ' ' }.equals("null", ignoreCase = true)
}

fun String.isValidPhoneNumber(): Boolean {
    val phone = this.getCleanedPhoneNumber()
    return phone.length == 10
}

fun CharSequence?.isValidEmail(): Boolean =
    !isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

@Suppress("MagicNumber")
fun String?.truncateNumber(): String {
    // Null is treated as zero, and non-numeric text makes toLong throw NumberFormatException.
    // Negative values and values of 10^12 or more are returned as plain digits.
    val number = (this ?: "0").toLong()
    return when {
        // For example, 1500 becomes "1.5K". String.format uses the default locale, so the decimal
        // separator can vary.
        number in 1000L until 1000000L ->
            String.format("%.1f", calculateFraction(number, 1000L)) + "K"
        number in 1000000L until 1000000000L ->
            String.format("%.1f", calculateFraction(number, 1000000L)) + "M"
        number in 1000000000L until 1000000000000L ->
            String.format("%.1f", calculateFraction(number, 1000000000L)) + "B"
        else -> number.toString()
    }
}

private fun calculateFraction(number: Long?, divisor: Long): Float {
    if (number == null) {
        return 0F
    }
    // Adding half the divisor before the integer division rounds to the nearest tenth. For
    // example, 1950 gives (19500 + 500) / 1000 = 20, which becomes 2.0.
    val long = (number * 10L + divisor / 2) / divisor
    return long * 0.1f
}
