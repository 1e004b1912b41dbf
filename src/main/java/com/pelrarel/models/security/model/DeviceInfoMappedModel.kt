/*
 * Holds a flat record of device, hardware, sensor, operating-system and settings values that Gson
 * maps to and from JSON. Every property is nullable and starts as null, so a partly filled
 * instance is valid, and Gson's default settings leave null properties out of the output. The JSON
 * names come only from the two-letter @SerializedName keys, so a property may be renamed freely,
 * but changing a key changes the JSON that readers must match.
 */
package com.pelrarel.models.security.model

import com.google.gson.annotations.SerializedName

/**
 * Each key must stay unique across the class, since Gson rejects a class that declares two fields
 * with the same JSON name. Three properties, totalRom, totalRam and screenTimeout, are typed
 * Number, so any numeric JSON value fits them. The rest are String, including on/off settings such
 * as adbEnabled, so they carry whatever text the caller sets rather than a Boolean. As a data
 * class it supplies equals, hashCode, copy and toString over all these properties.
 */
data class DeviceInfoMappedModel(

    @SerializedName("ke")
    var drmId: String? = null,
    @SerializedName("oi")
    var deviceId: String? = null,
    @SerializedName("ah")
    var adId: String? = null,
    @SerializedName("ld")
    var brand: String? = null,

    @SerializedName("nf")
    var model: String? = null,
    @SerializedName("rx")
    var totalRom: Number? = null,
    @SerializedName("zg")
    var totalRam: Number? = null,
    @SerializedName("vy")
    var deviceFingerprint: String? = null,
    @SerializedName("uw")
    var buildNumber: String? = null,

    @SerializedName("kt")
    var kernelVersion: String? = null,
    @SerializedName("hs")
    var radioVersion: String? = null,
    @SerializedName("qi")
    var accelerometerVendor: String? = null,
    @SerializedName("pm")
    var accelerometerVersion: String? = null,
    @SerializedName("xb")
    var gyroscopeVendor: String? = null,

    @SerializedName("fg")
    var gyroscopeVersion: String? = null,
    @SerializedName("cn")
    var magnetometerVendor: String? = null,
    @SerializedName("dj")
    var magnetometerVersion: String? = null,
    @SerializedName("ml")
    var language: String? = null,
    @SerializedName("gv")
    var fontScale: String? = null,

    @SerializedName("yr")
    var screenTimeout: Number? = null,
    @SerializedName("wz")
    var userAgent: String? = null,
    @SerializedName("sx")
    var batteryCapacity: String? = null,
    @SerializedName("xk")
    var osName: String? = null,
    @SerializedName("yi")
    var osVersion: String? = null,

    @SerializedName("lk")
    var gsfId: String? = null,
    @SerializedName("bv")
    var batteryHealth: String? = null,
    @SerializedName("qw")
    var sdkVersion: String? = null,
    @SerializedName("xd")
    var hardware: String? = null,
    @SerializedName("ed")
    var host: String? = null,

    @SerializedName("qm")
    var display: String? = null,
    @SerializedName("ap")
    var product: String? = null,
    @SerializedName("la")
    var screenResolution: String? = null,
    @SerializedName("od")
    var defaultLocaleCountry: String? = null,
    @SerializedName("ne")
    var defaultTimeZone: String? = null,


    @SerializedName("ug")
    var adbEnabled: String? = null,
    @SerializedName("wq")
    var developmentSettingsEnabled: String? = null,
    @SerializedName("bt")
    var httpProxy: String? = null,
    @SerializedName("bo")
    var dataRoaming: String? = null,
    @SerializedName("ve")
    var allowMockLocation: String? = null,

    @SerializedName("lo")
    var accessibilityEnabled: String? = null,
    @SerializedName("no")
    var defaultInputMethod: String? = null,
    @SerializedName("er")
    var touchExplorationEnabled: String? = null,
    @SerializedName("gy")
    var detectVpn: String? = null,
    @SerializedName("jg")
    var defaultBrowser: String? = null
)
