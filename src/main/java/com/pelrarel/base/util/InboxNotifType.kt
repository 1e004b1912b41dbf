/*
 * Maps notification type strings to constants, falling back to NORMAL_ACTION.
 */
package com.pelrarel.base.util

enum class InboxNotifType(val value: String) {

    REDIRECT("REDIRECT"),
    CTA("CTA"),
    PROMO("PROMO"),
    RATING("RATING"),
    NORMAL_ACTION("NORMAL_ACTION");

    companion object {
        /**
         * Matching ignores case, so "promo" gives PROMO, while null or "promo2" gives
         * NORMAL_ACTION.
         */
        fun getEnum(value: String?) = values().find { it.value.equals(value, true) } ?: NORMAL_ACTION
    }
}
