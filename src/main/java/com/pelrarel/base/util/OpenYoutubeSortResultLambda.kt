/*
 * Handles the result of a launched activity by reading scripts from the returned intent's extras
 * and evaluating each in the web view under the helper's controller tag. The "profileClicked"
 * script runs first and then "youtubeSortCloseScript", each only when the intent carries it. A
 * third step reads a "tag_click_event" bundle and builds a JSON payload from it. The result code
 * is never checked, so any returned intent is read.
 */
package com.pelrarel.base.util

import android.os.Parcelable
import androidx.activity.result.ActivityResult
import com.google.gson.Gson
import com.pelrarel.models.ShortsRedirectionPayload
import timber.log.Timber

internal class OpenYoutubeSortResultLambda(private val webViewEventHelper: WebViewEventHelper) :
    (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // Logged at error level for every result, whatever its code.
        Timber.e("openYoutubeSort = " + result.data)
        val data = result.data
        // hasExtra is checked first, but getStringExtra can still return null, so both checks are
        // kept.
        if (data != null && data.hasExtra("profileClicked")) {
            val script = data.getStringExtra("profileClicked")
            if (script != null) {
                webViewEventHelper.webEventHelper.evaluateJavascript(
                    script = script,
                    controllerTag = webViewEventHelper.controllerTag
                ) { print(it) }
            }
        }
        if (data != null) {
            val script = data.getStringExtra("youtubeSortCloseScript")
            if (script != null) {
                webViewEventHelper.webEventHelper.evaluateJavascript(
                    script = script,
                    controllerTag = webViewEventHelper.controllerTag
                ) { print(it) }
            }
        }
        if (data != null) {
            val bundle = data.getBundleExtra("tag_click_event")
            if (bundle != null) {
                // The bundle's "data" parcelable is turned into a JSON string and then nested
                // inside the payload's JSON.
                val tagCardData = Gson().toJson(bundle.getParcelable<Parcelable>("data"))
                Gson().toJson(
                    ShortsRedirectionPayload(
                        bundle.getString("click_type"),
                        bundle.getString("key"),
                        tagCardData
                    )
                )
            }
        }
    }

}
