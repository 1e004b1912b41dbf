/*
 * Gson maps a JSON body onto these nullable fields: a banner image URL, the barcode scanning
 * error, camera and manual scanning sections, and a list of insurance strings.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class BodyContent(
    @SerializedName("banner_image_url")
    val bannerImageUrl: String?,
    @SerializedName("barcode_scanning_error")
    val barcodeScanningError: BarcodeScanningError?,
    @SerializedName("camera_barcode_scanning")
    val cameraBarcodeScanning: CameraBarcodeScanning?,
    @SerializedName("manual_barcode_scanning")
    val manualBarcodeScanning: ManualBarcodeScanning?,
    @SerializedName("insurance_list")
    val insurancelist: List<String>?
)
