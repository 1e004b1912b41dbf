package com.pelrarel.flutterHelper

import android.location.Address

/**
 * Result of a reverse-geocoding lookup: the addresses found for a point (at most one).
 */
data class LocationResponse(val addresses: List<Address>)
