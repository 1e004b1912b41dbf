/*
 * Keeps a set of endpoint paths read from JSON by Gson, each under its own key, and builds a full
 * URL for any of them on request. Each raw path goes into an underscore-prefixed constructor
 * property, which @SerializedName binds to its JSON key. A matching public property has no backing
 * field and passes baseUrl and that raw path to getFinalUrl every time it is read. Nothing is
 * cached, and every property is a read-only val, so a given instance returns the same inputs to
 * getFinalUrl on each read.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class VehicleServiceUrls(
    @SerializedName("base_url") val baseUrl: String? = null,
    @SerializedName("create_vehicle") val _addVehicle: String?,
    @SerializedName("vehicle_details") val _vehicleDetail: String?,
    @SerializedName("vehicle_details_v3") val _vehicleDetailV3: String?,
    @SerializedName("delete_vehicle") val _deleteVehicle: String?,
    @SerializedName("make_default") val _defaultVehicle: String?,
    @SerializedName("tag_lock_location_list") val _tagLockLocationList: String?,
    @SerializedName("user_vehicle_list") val _vehicelList: String?,
    @SerializedName("tag_control_update") val _tagControlUpdate: String?,
    @SerializedName("add_tag_user") val _addTag: String?,
    @SerializedName("tag_lost") val _tagLost: String?,
    @SerializedName("get_user_tag_infra_v3") val _getUserTagInfra: String?,
    @SerializedName("set_project_default") val _setProjectdefault: String?,
    @SerializedName("other_vehicle_list") val _otherVehicleList: String?,
    @SerializedName("vehicle_brand") val _vehicleBrand: String?,
    @SerializedName("vehicle_status") val _vehicleStatus: String?,
    @SerializedName("add_other_vehicle") val _addOtherVehicle: String?,
    @SerializedName("vehicle_document") val _vehicleDocument: String?,
    @SerializedName("update_secondary_vehicle") val _updateSecondaryVehicle: String?,
    @SerializedName("secondary_vehicle_request") val _secondaryVehicleReq: String?,
    @SerializedName("delete_document") val _deleteUserDoc: String? = null,
    @SerializedName("search_vehicle") val _searchVehicle: String? = null,

    @SerializedName("set_reminder") val _setReminder: String? = null,
    @SerializedName("challan_search") val _challanSearch: String? = null,
    @SerializedName("user_reminder_list") val _userReminderList: String? = null,
    @SerializedName("service_menu") val _serviceMenu: String? = null,
    @SerializedName("challan_details") val _challanDetails: String? = null,
    @SerializedName("challan_data_add") val _challanDataAdd: String? = null,
    @SerializedName("traffic_fine") val _trafficFine: String? = null,
    @SerializedName("city_list") val _cityList: String? = null,
    @SerializedName("paid_challan_list") val _paidChallanList: String? = null,
    @SerializedName("challan_feedback") val _challanFeedback: String? = null,
    @SerializedName("mark_challan_paid") val _markChallanPaid: String? = null,
    @SerializedName("barcode_scan") val _barCodeData: String? = null,
    @SerializedName("supertag_issue") val _issueTag: String? = null,
    @SerializedName("supertag_tag_issuance") val _superTagTagIssuance: String? = null,
    @SerializedName("vehicle_feedback") val _vehicleFeedback: String? = null,
    @SerializedName("fetch_vehicle_info") val _fetchVehicleInfo: String? = null,
    @SerializedName("fetch_vehicle_info_v1.1") val _fetchVehicleInfoV1: String? = null,
    @SerializedName("toll_transaction") val _tollTransaction: String? = null,
    @SerializedName("mark_customer_activation") val _markCustomerActivation: String? = null,
    @SerializedName("customer_tag_status") val _customerTagStatus: String? = null,
    @SerializedName("validate_vrn") val _validateVrn: String? = null,
    @SerializedName("search_vehicle_v3") val _searchVehicleV3: String? = null,
    @SerializedName("cross_product_banners") val _crossProductBanner: String? = null,
    @SerializedName("get_insurance_data") val _getInsuranceData: String? = null,
    @SerializedName("refresh_insurance") val _refreshInsurance: String? = null,
    @SerializedName("upload_ins_doc") val _uploadInsDoc: String? = null,
    @SerializedName("no_broker_connect") val _noBrokerConnect: String? = null
) {
    // Full endpoint URLs, each path resolved against baseUrl
    val addVehicle: String?
        get() = getFinalUrl(baseUrl, _addVehicle)

    // vehicleDetail and vehicleDetailV3 come from two separate keys and are resolved
    // independently. A response may carry one, both or neither, and the caller picks which one to
    // request.
    val vehicleDetail: String?
        get() = getFinalUrl(baseUrl, _vehicleDetail)

    val vehicleDetailV3: String?
        get() = getFinalUrl(baseUrl, _vehicleDetailV3)

    val deleteVehicle: String?
        get() = getFinalUrl(baseUrl, _deleteVehicle)

    val defaultVehicle: String?
        get() = getFinalUrl(baseUrl, _defaultVehicle)

    val tagLockLocationList: String?
        get() = getFinalUrl(baseUrl, _tagLockLocationList)

    // The property name matches its constructor parameter exactly, and the JSON key is
    // user_vehicle_list. Callers must use this spelling as it stands.
    val vehicelList: String?
        get() = getFinalUrl(baseUrl, _vehicelList)

    val tagControlUpdate: String?
        get() = getFinalUrl(baseUrl, _tagControlUpdate)

    val addTag: String?
        get() = getFinalUrl(baseUrl, _addTag)

    val tagLost: String?
        get() = getFinalUrl(baseUrl, _tagLost)


    // The raw value is read from the key get_user_tag_infra_v3, although neither the property nor
    // the parameter name carries the version.
    val getUserTagInfra: String?
        get() = getFinalUrl(baseUrl, _getUserTagInfra)

    val setProjectdefault: String?
        get() = getFinalUrl(baseUrl, _setProjectdefault)

    val otherVehicleList: String?
        get() = getFinalUrl(baseUrl, _otherVehicleList)

    val vehicleBrand: String?
        get() = getFinalUrl(baseUrl, _vehicleBrand)

    val vehicleStatus: String?
        get() = getFinalUrl(baseUrl, _vehicleStatus)

    val addOtherVehicle: String?
        get() = getFinalUrl(baseUrl, _addOtherVehicle)

    val vehicleDocument: String?
        get() = getFinalUrl(baseUrl, _vehicleDocument)

    val updateSecondaryVehicle: String?
        get() = getFinalUrl(baseUrl, _updateSecondaryVehicle)

    val secondaryVehicleReq: String?
        get() = getFinalUrl(baseUrl, _secondaryVehicleReq)

    // From this parameter onward the constructor declares null defaults. Code that builds the
    // object directly in Kotlin may therefore leave these endpoints out, and their raw paths stay
    // null.
    val deleteUserDoc: String?
        get() = getFinalUrl(baseUrl, _deleteUserDoc)
    val searchVehicle: String?
        get() = getFinalUrl(baseUrl, _searchVehicle)
    val setReminder: String?
        get() = getFinalUrl(baseUrl, _setReminder)
    val challanSearch: String?
        get() = getFinalUrl(baseUrl, _challanSearch)
    val userReminderList: String?
        get() = getFinalUrl(baseUrl, _userReminderList)
    val serviceMenu: String?
        get() = getFinalUrl(baseUrl, _serviceMenu)
    val challanDetails: String?
        get() = getFinalUrl(baseUrl, _challanDetails)
    val challanDataAdd: String?
        get() = getFinalUrl(baseUrl, _challanDataAdd)
    val trafficFine: String?
        get() = getFinalUrl(baseUrl, _trafficFine)
    val cityList: String?
        get() = getFinalUrl(baseUrl, _cityList)
    val paidChallanList: String?
        get() = getFinalUrl(baseUrl, _paidChallanList)
    val challanFeedback: String?
        get() = getFinalUrl(baseUrl, _challanFeedback)
    val markChallanPaid: String?
        get() = getFinalUrl(baseUrl, _markChallanPaid)
    // The raw value comes from the key barcode_scan, not from a key spelled like the property.
    val barCodeData: String?
        get() = getFinalUrl(baseUrl, _barCodeData)
    // issueTag reads supertag_issue, while superTagTagIssuance below reads supertag_tag_issuance.
    // These are two distinct keys that are easy to mix up when editing.
    val issueTag: String?
        get() = getFinalUrl(baseUrl, _issueTag)
    val superTagTagIssuance: String?
        get() = getFinalUrl(baseUrl, _superTagTagIssuance)

    // From here to the end, each getter follows the same pattern. A new key in the JSON stays
    // unreachable until it has both a parameter and a getter.
    val vehicleFeedback: String?
        get() = getFinalUrl(baseUrl, _vehicleFeedback)

    val fetchVehicleInfo: String?
        get() = getFinalUrl(baseUrl, _fetchVehicleInfo)

    // The JSON key includes a literal dot, fetch_vehicle_info_v1.1. Gson matches it as a whole
    // name, so the server must send exactly that key.
    val fetchVehicleInfoV1: String?
        get() = getFinalUrl(baseUrl, _fetchVehicleInfoV1)

    val tollTransaction: String?
        get() = getFinalUrl(baseUrl, _tollTransaction)

    val markCustomerActivation: String?
        get() = getFinalUrl(baseUrl, _markCustomerActivation)

    val customerTagStatus: String?
        get() = getFinalUrl(baseUrl, _customerTagStatus)

    val validateVrn: String?
        get() = getFinalUrl(baseUrl, _validateVrn)

    // searchVehicleV3 and searchVehicle come from different keys, so one can be present while the
    // other is null.
    val searchVehicleV3: String?
        get() = getFinalUrl(baseUrl, _searchVehicleV3)

    val crossProductBanner: String?
        get() = getFinalUrl(baseUrl, _crossProductBanner)

    val getInsuranceData: String?
        get() = getFinalUrl(baseUrl, _getInsuranceData)

    val refreshInsurance: String?
        get() = getFinalUrl(baseUrl, _refreshInsurance)

    val uploadInsDoc: String?
        get() = getFinalUrl(baseUrl, _uploadInsDoc)

    // Because the getter recomputes on each read, calling copy with a different baseUrl changes
    // every derived URL of the copy at once. This holds as long as getFinalUrl depends only on its
    // arguments.
    val noBrokerConnect: String?
        get() = getFinalUrl(baseUrl, _noBrokerConnect)
}
