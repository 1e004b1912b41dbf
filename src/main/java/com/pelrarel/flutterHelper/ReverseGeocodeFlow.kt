/*
 * A flow body that emits Loading first. It then looks up at most one address for the coordinates
 * and emits Success with the list. It emits Error when either coordinate is null or the lookup
 * throws IOException.
 */
package com.pelrarel.flutterHelper

import android.location.Address
import android.location.Geocoder
import com.pelrarel.base.util.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import java.io.IOException
import java.util.Locale

class ReverseGeocodeFlow(
    private val controller: FlutterViewModel,
    private val latitude: Double?,
    private val longitude: Double?
) : suspend (FlowCollector<Resource<List<Address>>>) -> Unit {
    @Suppress("DEPRECATION")
    override suspend fun invoke(collector: FlowCollector<Resource<List<Address>>>) {
        collector.emit(Resource.Loading())

        // Geocoder results are localized to this fixed en-Latn-US locale, not to the device
        // language.
        val locale = Locale.Builder()
            .setLanguage("en")
            .setScript("latn")
            .setRegion("US")
            .build()

        val geocoder = Geocoder(controller.app, locale)

        try {
            if (this.latitude == null || longitude == null) {
                collector.emit(Resource.Error("Latitude and longitude unavaialable"))
                return
            }

            // Max results is 1, so the list holds zero or one address.
            val addresses = geocoder.getFromLocation(latitude, longitude, 1) as List<Address>
            Timber.e("geo data $addresses")
            collector.emit(Resource.Success(data = addresses, msg = ""))
        } catch (e: IOException) {
            collector.emit(Resource.Error("Geocoder failed"))
        }
    }
}
