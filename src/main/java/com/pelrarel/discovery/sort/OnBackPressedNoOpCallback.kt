/*
 * Enabled back callback with an empty handler, so it swallows back presses.
 */
package com.pelrarel.discovery.sort

import androidx.activity.OnBackPressedCallback

internal class OnBackPressedNoOpCallback() :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {}
}
