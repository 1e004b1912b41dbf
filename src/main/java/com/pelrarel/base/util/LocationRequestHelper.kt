/*
 * Gets one device location for an Activity and hands it to latLongCallback, passing null whenever
 * no usable fix is found. Construction starts the flow. initLocationClient builds the fused client
 * and a high-accuracy request, then the cached last location is read. With no cached fix, the
 * location-settings check runs, and on success one update is requested. A resolvable failure goes
 * to resolutionApiException so the caller can show the settings dialog and report back through
 * resolutionResult or startLocationUpdates. Each fix passed on is also saved as JSON in shared
 * preferences.
 */
package com.pelrarel.base.util

import android.annotation.SuppressLint
import android.app.Activity
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.gson.Gson
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.models.UserCurrentLatLng
import timber.log.Timber

class LocationRequestHelper(
    private val activity: Activity,
    private val latLongCallback: (Location?) -> Unit,
    private val resolutionApiException: (ResolvableApiException) -> Unit,
) {
    /**
     * Minimum gap of 5,000 ms between updates, half the 10,000 ms requested interval; both values
     * only shape mLocationRequest.
     */
    val fastestInterval: Long = 5 * 1000
    val interval: Long = 10 * 1000
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var mLocationRequest: LocationRequest
    private lateinit var builder: LocationSettingsRequest.Builder
    private lateinit var client: SettingsClient
    private val checkSettingsRequestCode = 200

    /**
     * mLocationCallback's initializer below runs after this block, so the constructor must reach
     * it only through the asynchronous task listener, never by calling requestNewLocationData
     * directly.
     */
    init {
        initLocationClient()
        getUserLastLocationUsingFusedApi()
    }

    /**
     * Updates are removed at the first result, so each request stores the coordinates and calls
     * latLongCallback once.
     */
    private val mLocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            fusedLocationClient.removeLocationUpdates(this)
            // Updates were already stopped above, so a finishing or destroyed Activity gets no
            // further results, and this early return means latLongCallback is not called at all.
            if (activity.isFinishing || activity.isDestroyed) return
            Timber.d("getUserLocation: null callback")
            val lastLocation: Location? = locationResult.lastLocation
            if (lastLocation != null) {
                saveUserCurrentLatLngInSharedPref(lastLocation.latitude, lastLocation.longitude)
                passCurrentLatLong(lastLocation)
            } else {
                passCurrentLatLong()
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun getUserLastLocationUsingFusedApi() {
        try {
            // The result goes to the companion's onLastLocationComplete; if the call itself
            // throws, for example a SecurityException without location permission, null is passed
            // right away.
            fusedLocationClient.lastLocation.addOnCompleteListener { task -> onLastLocationComplete(this, task) }
        } catch (e: Exception) {
            passCurrentLatLong()
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestNewLocationData() {
        Timber.d("getUserLocation: null requesting new location")
        if (::fusedLocationClient.isInitialized) {
            // Updates are delivered on the calling thread's Looper; on a thread without one
            // nothing is requested and latLongCallback is not called for this attempt.
            Looper.myLooper()?.let { myLooper ->
                fusedLocationClient.requestLocationUpdates(
                    mLocationRequest,
                    mLocationCallback,
                    myLooper
                )
            }
        }
    }


    private fun initLocationClient() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(
            activity
        )
        mLocationRequest =
            LocationRequest.create().apply {
                // The qualified this is needed because inside apply a bare interval would resolve
                // to the LocationRequest's own interval rather than this class's 10,000 ms value.
                setInterval(this@LocationRequestHelper.interval)
                setFastestInterval(this@LocationRequestHelper.fastestInterval)
                setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            }
    }

    /**
     * Stores the pair as Gson JSON under "user_current_lat_lng_key" through the application
     * context, so the value is not tied to this Activity; every call writes that same key.
     */
    private fun saveUserCurrentLatLngInSharedPref(lat: Double, lang: Double) {
        val value = UserCurrentLatLng(lat, lang)
        val currentUserDataString = Gson().toJson(value)
        val app = BaseApplication.baseApplication()
        getSharedPreferenceInstance(app.applicationContext).setValue(
            "user_current_lat_lng_key",
            currentUserDataString
        )
    }

    private fun passCurrentLatLong(location: Location? = null) {
        latLongCallback(location)
    }

    @SuppressLint("MissingPermission")
    private fun turnOnLocationRequest() {
        // The settings check covers the same high-accuracy request later used for updates, so it
        // tests the settings that request needs.
        builder =
            LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest)
        val locationSettingsRequest = builder.build()
        client = LocationServices.getSettingsClient(activity)
        client.checkLocationSettings(locationSettingsRequest).apply {
            addOnSuccessListener {
                Timber.e("Location turn on success")
                requestNewLocationData()
            }
            addOnFailureListener { exception -> onTurnOnLocationFailed(this@LocationRequestHelper, exception) }
        }
    }

    /** Starts location updates once location settings are on (after a resolved settings check). */
    fun startLocationUpdates() = requestNewLocationData()

    /**
     * Takes the result code of the settings resolution started from resolutionApiException:
     * RESULT_OK starts one update, while any other code, such as RESULT_CANCELED, ends the request
     * with null.
     */
    fun resolutionResult(resultCode: Int) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                requestNewLocationData()
            }
            else -> {
                passCurrentLatLong()
            }
        }
    }

    companion object {
        /** The last known location read: saves and passes a usable fix, else asks to turn location on. */
        @JvmStatic
        fun onLastLocationComplete(helper: LocationRequestHelper, task: com.google.android.gms.tasks.Task<Location>) {
            if (task.isSuccessful) {
                val location: Location? = task.result
                if (location == null) {
                    // No cached location yet: ask the user to enable location settings
                    helper.turnOnLocationRequest()
                } else if (location.latitude != 0.0 && location.longitude != 0.0) {
                    helper.saveUserCurrentLatLngInSharedPref(location.latitude, location.longitude)
                    helper.passCurrentLatLong(location)
                } else {
                    helper.passCurrentLatLong()
                }
            } else {
                helper.passCurrentLatLong()
        }
        }

        /** The location-settings check failed: a resolvable failure goes to the caller's dialog, else null. */
        @JvmStatic
        fun onTurnOnLocationFailed(helper: LocationRequestHelper, exception: Exception) {
            Timber.e("Location turn on failure ${exception.printStackTrace()} ${exception.message} ${exception.localizedMessage} ${exception.cause} ${exception.printStackTrace()}")
            if (exception is ResolvableApiException) {
                Timber.d("getUserLocation  turnOnLocationRequest: Resolveable")
                try {
                    // If the caller's handler throws, for example while starting the settings
                    // dialog, the request ends with null instead of staying open.
                    helper.resolutionApiException(exception)
                } catch (e: Exception) {
                    Timber.e(e.message.toString())
                    helper.passCurrentLatLong()
                }
            } else {
                helper.passCurrentLatLong()
        }
        }
    }
}
