/*
 * Holds a snapshot of the device and its network as a model mapped by Gson. ExtraInfo carries
 * identifiers, build details, network, SIM and integrity flags, and nests lists of WifiInfo and
 * BluetoothInfo records. Every property is a nullable var defaulting to null, so a partly filled
 * instance is valid.
 */
package com.welvavik.parkwheels.models

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName fixes the exact JSON key apart from the Kotlin name, so renaming a property
 * keeps the wire format while editing an annotation string changes it. Every parameter has a
 * default, so Kotlin also emits a no-argument constructor that Gson can use. simCount is kept as a
 * String.
 */
data class ExtraInfo(
    @SerializedName("fp_visitor_id")
    var  fpVisitorId: String? = null,
    @SerializedName("fp_visitor_inhouse_id")
    var  fpVisitorInhouseId: String? = null,
    @SerializedName("psk")
    var  psk: String? = null,
    @SerializedName("fp_request_id")
    var  fpRequestId: String? = null,
    @SerializedName("buildTime")
    var  buildTime: String? = null,
    @SerializedName("device")
    var  device: String? = null,
    @SerializedName("display")
    var  display: String? = null,
    @SerializedName("extra")
    var  extra: String? = null,
    @SerializedName("hardware")
    var  hardware: String? = null,
    @SerializedName("host")
    var  host: String? = null,
    @SerializedName("ip4")
    var  ip4: String? = null,
    @SerializedName("ip6")
    var  ip6: String? = null,
    @SerializedName("is_emulator")
    var  isEmulator: Boolean? = null,
    @SerializedName("is_moc_location_enable")
    var  isMocLocationEnable: Boolean? = null,
    @SerializedName("is_rooted")
    var  isRooted: Boolean? = null,
    @SerializedName("manufacturer")
    var  manufacturer: String? = null,
    @SerializedName("model")
    var  model: String? = null,
    @SerializedName("product")
    var  product: String? = null,
    @SerializedName("sim_count")
    var  simCount: String? = null,
    @SerializedName("sim_operator")
    var  simOperator: String? = null,
    @SerializedName("sim_state")
    var  simState: String? = null,
    @SerializedName("time")
    var  time: String? = null,
    @SerializedName("user")
    var  user: String? = null,
    @SerializedName("wifiInfo")
    var wifiInfo: List<WifiInfo>? = null,
    @SerializedName("bluetoothInfo")
    var bluetoothInfo: List<BluetoothInfo>? = null,
) {
    // One Wi-Fi access point entry. The numeric fields are nullable so a missing reading stays
    // null rather than becoming 0, and timestamp alone is a Long.
    data class WifiInfo(
        @SerializedName("BSSID")
        var BSSID: String? = null,
        @SerializedName("SSID")
        var SSID: String? = null,
        @SerializedName("capabilities")
        var capabilities: String? = null,
        @SerializedName("level")
        var level: Int? = null,
        @SerializedName("frequency")
        var frequency: Int? = null,
        @SerializedName("timestamp")
        var timestamp: Long? = null,
        @SerializedName("channelWidth")
        var channelWidth: Int? = null,
        @SerializedName("centerFreq0")
        var centerFreq0: Int? = null,
        @SerializedName("centerFreq1")
        var centerFreq1: Int? = null
    )

    // One Bluetooth device entry, with bondState and type kept as raw integers.
    data class BluetoothInfo(
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("address")
        var address: String? = null,
        @SerializedName("bondState")
        var bondState: Int? = null,
        @SerializedName("type")
        var type: Int? = null
    )
}
