/*
 * Feeds a reverse geocoding result into a page script by replacing its {{geoCodingData}}
 * placeholder and evaluating the script. An empty address list fills the placeholder with nothing.
 * Otherwise the first address becomes a JSON object. A null list, or any non-success Resource,
 * evaluates no script.
 */
package com.pelrarel.base.util

import android.location.Address
import org.json.JSONObject
import timber.log.Timber

internal class GeoCodeAddressCallback(
    private val script: String,
    private val helper: WebViewEventHelper
) :
    Function1<Resource<List<Address>>, Unit> {
    override fun invoke(it: Resource<List<Address>>) {
        when (it) {
            is Resource.Success -> {
                Timber.e("Reverse geoCodeData = ${it.data}")

                // Null data fails this check and also skips the block below, so nothing is sent
                // for it.
                if (it.data?.isEmpty() == true) {
                    script?.replace(
                        "{{geoCodingData}}", ""
                    )?.let {
                        helper.webEventHelper.evaluateJavascript(
                            it, helper.controllerTag
                        ) {

                        }
                    }
                }
                // Only a non-empty list gets past takeIf, so at most one of the two blocks sends a
                // script.
                it.data?.takeIf { !it.isNullOrEmpty() }?.let {
                    // The run fallback fires only when the first element is null and sends an
                    // empty placeholder. The main block ends in a Timber call that returns Unit,
                    // so it never falls through.
                    it[0]?.run {
                        toJson()
                        val json = JSONObject()
                        // For example, an address with line "L", adminArea "S", subAdminArea "C"
                        // and postalCode "P" gives
                        // {"address":"L","state":"S","city":"C","pincode":"P"}.
                        script?.replace("{{geoCodingData}}",json.apply {
                            this@run?.getAddressLine(0)?.let {
                                put("address",it)
                            }
                            // JSONObject.put with a null value removes the key, so a missing
                            // state, city or postal code is left out of the JSON rather than
                            // written as null.
                            put("state",this@run.adminArea)
                            put("city",this@run.subAdminArea)
                            put("pincode",this@run.postalCode)
                        }.toString())?.let {
                            Timber.e("reverse geocode script = $it")
                            helper.webEventHelper.evaluateJavascript(
                                it,
                                helper.controllerTag
                            ) {
                            }
                        }
                        Timber.v("getUserLocation addressLiveDataInner ${this} state = ${this.adminArea} subAdmin = ${this.subAdminArea}  postalcode = ${this.postalCode}")

                    } ?: run {
                        script?.replace(
                            "{{geoCodingData}}", ""
                        )?.let {
                            helper.webEventHelper.evaluateJavascript(
                                it, helper.controllerTag
                            ) { s ->
                            }
                        }
                    }
                }
            }

            else -> {

            }
        }
    }
}
