/*
 * Routes string-keyed requests to location features: permission status and prompts, whether device
 * location is on and prompting to enable it, current or last known coordinates, reverse geocoding,
 * and opening system settings screens. resolveAction reads "action" and "type" from an args map
 * and hands off to one private handler. Results are delivered through the supplied resultCallback,
 * often later from Play services task listeners or WebEventHelper callbacks. Failures are mostly
 * reported as null or false instead of thrown. Geocoding by TYPE_CURRENT or TYPE_LAST first
 * fetches coordinates through handleLocation, then re-enters handleGeoCoding with TYPE_LAT_LONG.
 */
package com.pelrarel.base.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.pelrarel.base.core.BaseApplication

import java.util.HashMap
import java.util.Locale

/**
 * The activity supplies system services, permission checks and the Geocoder context; eventHelper
 * launches intents, permission prompts and resolution dialogs, and calls back once they return.
 */
class LocationHelperNew(val activity: Activity, private val eventHelper: WebEventHelper) {

    /**
     * These strings are the keys read from the args map as well as the accepted action and type
     * values; TYPE_CHECK and TYPE_REQUEST are shared by the permission and gps actions.
     */
    companion object {
        // General
        const val ACTION = "action"
        const val TYPE = "type"

        // Actions
        const val ACTION_LOCATION = "location"
        const val ACTION_GPS = "gps"
        const val ACTION_PERMISSION = "permission"
        const val ACTION_GEO = "geo"
        const val ACTION_SETTINGS = "settings"

        // Location Types
        const val TYPE_CURRENT = "current"
        const val TYPE_LAST = "last"
        const val TYPE_LAT_LONG = "lat-lon"

        const val LAT = "lat"
        const val LON = "lon"

        // Settings Types
        const val TYPE_REQUEST = "request"
        const val TYPE_CHECK = "check"
        const val TYPE_LOCATION_SETTINGS = "location"
        const val TYPE_GPS_SETTINGS = "gps"
    }

    private val locationInterval: Long = 10000
    private val locationFastestInterval: Long = 5000

    /**
     * Created on first use and only passed to the settings client, so the check asks whether
     * current settings allow high-accuracy location.
     */
    private val locationRequest by lazy {
        LocationRequest.create().apply {
            priority = Priority.PRIORITY_HIGH_ACCURACY
        }
    }

    /**
     * Created on first location lookup and then reused by every later current or last-location
     * request.
     */
    private val fusedLocationClient by lazy {
        LocationServices.getFusedLocationProviderClient(activity)
    }

    /**
     * Keeps the text before the first comma, trimmed, so "12 Main St, Springfield" becomes "12
     * Main St"; null or empty input gives "".
     */
    private fun getStreet(addressLine: String?): String {
        return if (addressLine.isNullOrEmpty()) {
            ""
        } else {
            val separatedAddressLine = addressLine.split(",")
            if (separatedAddressLine.isNotEmpty()) separatedAddressLine[0].trim() else ""
        }
    }

    /**
     * TYPE_CHECK reports a Boolean for whether location services are on, and TYPE_REQUEST reports
     * whether they are on after a possible system prompt; any other type returns without calling
     * resultCallback.
     */
    private fun handleGPS(type: String, resultCallback: (Any?) -> Unit) {
        if (type == TYPE_CHECK) {
            try {
                val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

                // API 28 and later expose the single location switch; older releases count
                // location as on when either the GPS or the network provider is enabled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    resultCallback(locationManager.isLocationEnabled)
                } else {
                    val isLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

                    resultCallback(isLocationEnabled || isNetworkEnabled)
                }
            } catch (e: Throwable) {
                // Any failure reading the location manager is reported as disabled.
                resultCallback(false)
            }
        } else if (type == TYPE_REQUEST) {
            //Prompt enable GPS and handle positive and negative button
            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

            // Success means settings already satisfy the request, giving true at once; a
            // resolvable failure shows the system enable dialog, and only RESULT_OK maps to true.
            LocationServices.getSettingsClient(this.activity).checkLocationSettings(builder.build())
                .addOnSuccessListener { _ ->
                    resultCallback(true)
                }.addOnFailureListener { error ->
                    if (error is ResolvableApiException) {
                        try {
                            eventHelper.startResolutionForResult(error) { resultCode ->
                                resultCallback(resultCode == Activity.RESULT_OK)
                            }
                        } catch (_: Exception) {
                            resultCallback(false)
                        }
                    } else {
                        resultCallback(false)
                    }
                }
        }
    }

    /**
     * Every key is always present, but its value is null when the Address lacks that field; street
     * is taken from the first address line.
     */
    private fun toAddressHashMap(address: Address): HashMap<String, Any?> {
        val returnArgument = HashMap<String, Any?>()

        val street = getStreet(address.getAddressLine(0))

        returnArgument["name"] = address.featureName
        returnArgument["street"] = street

        returnArgument["isoCountryCode"] = address.countryCode
        returnArgument["country"] = address.countryName

        returnArgument["thoroughfare"] = address.thoroughfare
        returnArgument["subThoroughfare"] = address.subThoroughfare
        returnArgument["postalCode"] = address.postalCode
        returnArgument["administrativeArea"] = address.adminArea
        returnArgument["subAdministrativeArea"] = address.subAdminArea
        returnArgument["locality"] = address.locality
        returnArgument["subLocality"] = address.subLocality

        return returnArgument
    }

    /**
     * Delivers an address map with lat and lon added, or null when no coordinates or no address
     * can be found.
     */
    internal fun handleGeoCoding(type: String, lat: Double?, lon: Double?, resultCallback: (Any?) -> Unit) {
        when (type) {
            TYPE_CURRENT, TYPE_LAST -> {
                handleLocation(type) { response ->
                    if (response is Map<*, *> && response.isNotEmpty()) {
                        // The coordinate map from handleLocation holds Double values, which are
                        // re-sent as an explicit lat-lon lookup.
                        handleGeoCoding(TYPE_LAT_LONG, response[LAT] as Double?, response[LON] as Double?, resultCallback)
                    } else {
                        resultCallback(null)
                    }
                }
            }

            TYPE_LAT_LONG -> {
                try {
                    // Missing or NaN coordinates fall back to a current-location lookup, which
                    // returns here with real coordinates; a NaN Double prints as "NaN", so lat =
                    // Double.NaN takes this path.
                    if (lat == null || lon == null || lat.toString() == "NaN" || lon.toString() == "NaN") {
                        handleGeoCoding(TYPE_CURRENT, null, null, resultCallback)
                        return
                    }

                    // A fixed en-Latn-US locale makes the address text come back in English
                    // regardless of the device language.
                    val locale = Locale.Builder().setLanguage("en").setScript("latn").setRegion("US").build()
                    val geocoder = Geocoder(activity, locale)
                    // Asks for at most one match, so only addresses[0] is ever used.
                    val addresses = geocoder.getFromLocation(lat, lon, 1)

                    if (addresses != null && addresses.isNotEmpty()) {
                        val returnArgument = toAddressHashMap(addresses[0])
                        // The input coordinates are added to the result, so for lat 51.5 and lon
                        // -0.12 the map carries those two values next to the address fields.
                        returnArgument[LAT] = lat
                        returnArgument[LON] = lon
                        resultCallback(returnArgument)
                    } else {
                        resultCallback(null)
                    }
                } catch (e: Throwable) {
                    resultCallback(null)
                }
            }
        }
    }

    /**
     * Each branch checks the fine location permission itself before touching the fused client, and
     * delivers a lat/lon map of Doubles or null.
     */
    @SuppressLint("MissingPermission")
    private fun handleLocation(type: String, resultCallback: (Any?) -> Unit) {

       if (type == TYPE_CURRENT) {
            // Without a granted status the request reports null instead of calling the fused
            // client.
            if (PermissionHelper().checkPermissionStatus(activity, Manifest.permission.ACCESS_FINE_LOCATION) != "permission_granted") {
                resultCallback(null)
                return
            }

            // Token that is never cancelled
            val cancellationTokenSource = object : CancellationToken() {
                override fun onCanceledRequested(p0: OnTokenCanceledListener) = CancellationTokenSource().token
                override fun isCancellationRequested() = false
            }

            // Asks for one fresh high-accuracy fix instead of the cached position.
            val currentLocationRequest = CurrentLocationRequest.Builder().setPriority(Priority.PRIORITY_HIGH_ACCURACY).build()

            fusedLocationClient.getCurrentLocation(currentLocationRequest, cancellationTokenSource)
                .addOnSuccessListener { location ->
                    if (location == null) {
                        resultCallback(null)
                    } else {
                        resultCallback(mapOf(LAT to location.latitude, LON to location.longitude))
                    }
                }.addOnFailureListener {
                    resultCallback(null)
                }

        } else if (type == TYPE_LAST) {
            if (PermissionHelper().checkPermissionStatus(activity, Manifest.permission.ACCESS_FINE_LOCATION) != "permission_granted") {
                resultCallback(null)
                return
            }
           try {
               // The cached last fix can be absent, so an unsuccessful task and a null result both
               // report null; the catch covers exceptions thrown while registering the listener.
               fusedLocationClient.lastLocation.addOnCompleteListener { task ->
                   if (!task.isSuccessful) {
                       resultCallback(null)
                       return@addOnCompleteListener
                   }

                   val location = task.result
                   if (location == null) {
                       resultCallback(null)
                       return@addOnCompleteListener
                   }

                   resultCallback(mapOf(LAT to location.latitude, LON to location.longitude))
               }
           } catch (_: Exception) {
               resultCallback(null)
           }
       }
    }

    /**
     * After the user leaves a settings screen, the matching status is re-read: a Boolean for the
     * location screen, the permission status string for the app details screen. An unknown type
     * gives false.
     */
    private fun handleOpenSettings(type: String, resultCallback: (Any?) -> Unit) {
        val intent = Intent()
        if (type == TYPE_GPS_SETTINGS) {
            try {
                intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                eventHelper.launch(intent) {
                    handleGPS(TYPE_CHECK) { response ->
                        resultCallback(response)
                    }
                }
            } catch (_: Throwable) {
                resultCallback(false)
            }
        } else if (type == TYPE_LOCATION_SETTINGS) {
            try {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The "package:" URI with this app's package name opens this app's own details
                // screen.
                intent.data = Uri.parse("package" + ":" + BaseApplication.baseApplication().packageName)
                eventHelper.launch(intent) {
                    handlePermission(TYPE_CHECK) { response ->
                        resultCallback(response)
                    }
                }
            } catch (_: Throwable) {
                // If the details screen cannot be opened, the permission is reported as
                // permanently denied.
                resultCallback("permission_permanently_denied")
            }
        } else {
            resultCallback(false)
        }
    }

    /**
     * TYPE_REQUEST reads the status again after the prompt closes, so the result reflects the
     * actual grant state, not the button pressed.
     */
    private fun handlePermission(type: String, resultCallback: (Any?) -> Unit) {
        if (type == TYPE_CHECK) {
            resultCallback(PermissionHelper().checkPermissionStatus(activity, Manifest.permission.ACCESS_FINE_LOCATION))
        } else if (type == TYPE_REQUEST) {
            eventHelper.permission(Manifest.permission.ACCESS_FINE_LOCATION) {
                resultCallback(PermissionHelper().checkPermissionStatus(activity, Manifest.permission.ACCESS_FINE_LOCATION))
            }
        }
    }

    /**
     * For example, {"action":"geo","type":"lat-lon","lat":51.5,"lon":-0.12} goes to
     * handleGeoCoding; a missing or empty action or type gives null.
     */
    fun resolveAction(args: Map<String, Any?>, resultCallback: (Any?) -> Unit) {
        val action: String? = args[ACTION] as String?
        val type: String? = args[TYPE] as String?

        if (action.isNullOrEmpty() || type.isNullOrEmpty()) {
            resultCallback(null)
            return
        }

        when (action) {
            ACTION_PERMISSION -> {
                handlePermission(type, resultCallback)
            }

            ACTION_GPS -> {
                handleGPS(type, resultCallback)
            }

            ACTION_LOCATION -> {
                handleLocation(type, resultCallback)
            }

            ACTION_GEO -> {
                // lat and lon are only read for the geo action and must be Doubles when present.
                handleGeoCoding(type, args[LAT] as Double?, args[LON] as Double?, resultCallback)
            }

            ACTION_SETTINGS -> {
                handleOpenSettings(type, resultCallback)
            }

            else -> {
                // Unknown actions report null so every call with an unrecognized action still gets
                // a callback.
                resultCallback(null)
            }
        }
    }
}
