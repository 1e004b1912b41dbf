package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import java.util.concurrent.CountDownLatch

/** Filled once by the first location answer; the latch tells the waiting thread. */
class LocationState {
    val latch = CountDownLatch(1)

    @Volatile
    var location: Location? = null

    val result: Location?
        get() = location
}

typealias AsyncResult = LocationState
typealias LocationRequestHandler = LocationRequester

/** Where a location came from, its country codes, whether it was mocked and its age in ms. */
data class LocationInfo(
    val countryCodes: List<Any?>,
    val isMock: Boolean,
    val source: String,
    val ageMillis: Long,
) {
    val label: String
        get() = source
    val timestamp: Long
        get() = ageMillis
}

typealias LocationEntry = LocationInfo

class LocationDependencies(val context: Context) {
    val geocoder: Geocoder
        get() = Geocoder(context)
    val locationManager: LocationManager?
        get() = LocationManagerProvider(context).invoke(Input)
}

/** Counts the locations handed out. */
class LocationReporter {
    @Volatile
    var reported = 0
}

object LocationSourceName { val encoded = HiddenText() }

/** Location signals: the last known location of every provider, and the fused last location. */
internal class LocationCollector(val context: Context, private val factory: LocationInfoFactory) {
    fun collectEntries(): List<LocationEntry> {
        val results = mutableListOf<LocationEntry>()
        LastKnownLocationCollector(factory, 1, results).invoke(Input)
        factory.reporter.reported += results.size
        return results
    }

    companion object {
        fun fromLocation(location: Location?, source: String): LocationEntry? {
            if (location == null) return null
            @Suppress("DEPRECATION")
            return LocationInfo(
                emptyList(),
                location.isFromMockProvider,
                source,
                (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000L,
            )
        }
    }
}

internal class LastLocationLambda(private val collector: LocationCollector) : () -> Any? {
    override fun invoke(): Any? = LocationFetcher(collector).invoke(null)
}
