/*
 * Holds the endpoint paths for a set of fulfilment services, as read by Gson from a JSON object
 * whose keys are given by the SerializedName annotations. Each raw path sits in an
 * underscore-prefixed constructor field. A matching public property passes that path and baseUrl
 * to getFinalUrl to produce the URL that callers use. Every parameter has a default, so Kotlin
 * emits a no-argument constructor, and any key missing from the JSON leaves its field null rather
 * than failing.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Only the constructor fields take part in equals, hashCode, copy and toString. The derived URL
 * properties have no backing field, so Gson neither reads nor writes them.
 */
data class FulfilmentService(
    @SerializedName("base_url")
    val baseUrl: String? = null,
    @SerializedName("bill_validation")
    val _billValidation: String? = null,
    @SerializedName("create_carwash_lead")
    val _createCarwashLead: String? = null,
    @SerializedName("get_carwash_lead")
    val _getCarwashLead: String? = null,
    @SerializedName("carwash_demo_feedback")
    val _carwashDemoFeedback: String? = null,
    @SerializedName("carwash_referal_code")
    val _carwashReferalCode: String? = null,
    @SerializedName("get_carwash_leads")
    val _getCarwashLeads: String? = null,
    @SerializedName("carwash_lead_start_date")
    val _carwashLeadStartDate: String? = null,
    @SerializedName("fastag_vehicle_list")
    val _rechargeHistory: String? = null,
    @SerializedName("fastag_vrn_detail")
    val _fastagOperatorByVehicle: String? = null,
    @SerializedName("delete_recharge_card")
    val _deleteRechargeCard: String? = null,
    @SerializedName("list_fastag_deliveries")
    val _listFastagDeliveries: String? = null,
    @SerializedName("issue_vrn_details")
    val _issueVrnDetails: String? = null,
    @SerializedName("fastag_issue_details")
    val _fastagIssueDetails: String? = null,
    @SerializedName("pincode_list")
    val _pincodeList: String? = null,
    @SerializedName("idfc_vehicle_listing")
    val _idfcVehicleListing: String? = null,
    @SerializedName("vehicle_card")
    val _vehicleCard: String? = null,
    @SerializedName("my_fastag_vehicle_listing")
    val _myFastagVehicleListing: String? = null,
    @SerializedName("fetch_balance")
    val _fetchBalance: String? = null,
    @SerializedName("track_order")
    val _trackOrder: String? = null,
    @SerializedName("bought_for")
    val _boughtFor: String? = null,
) {
    // Full endpoint URLs, resolved against baseUrl on every access
    val billValidation get() = getFinalUrl(baseUrl, _billValidation)
    // These getters store nothing, so each read calls getFinalUrl afresh; since every input is a
    // val, repeated reads pass the same arguments.
    val createCarwashLead get() = getFinalUrl(baseUrl, _createCarwashLead)
    val getCarwashLead get() = getFinalUrl(baseUrl, _getCarwashLead)
    val carwashDemoFeedback get() = getFinalUrl(baseUrl, _carwashDemoFeedback)
    val carwashReferalCode get() = getFinalUrl(baseUrl, _carwashReferalCode)
    val getCarwashLeads get() = getFinalUrl(baseUrl, _getCarwashLeads)
    val carwashLeadStartDate get() = getFinalUrl(baseUrl, _carwashLeadStartDate)
    // The path behind rechargeHistory comes from the JSON key fastag_vehicle_list, not from a key
    // named after recharge history.
    val rechargeHistory get() = getFinalUrl(baseUrl, _rechargeHistory)
    // Likewise, fastagOperatorByVehicle reads its path from the fastag_vrn_detail key.
    val fastagOperatorByVehicle get() = getFinalUrl(baseUrl, _fastagOperatorByVehicle)
    val deleteRechargeCard get() = getFinalUrl(baseUrl, _deleteRechargeCard)
    val listFastagDeliveries get() = getFinalUrl(baseUrl, _listFastagDeliveries)
    val issueVrnDetails get() = getFinalUrl(baseUrl, _issueVrnDetails)
    val fastagIssueDetails get() = getFinalUrl(baseUrl, _fastagIssueDetails)
    val pincodeList get() = getFinalUrl(baseUrl, _pincodeList)
    val idfcVehicleListing get() = getFinalUrl(baseUrl, _idfcVehicleListing)
    val vehicleCard get() = getFinalUrl(baseUrl, _vehicleCard)
    val myFastagVehicleListing get() = getFinalUrl(baseUrl, _myFastagVehicleListing)
    val fetchBalance get() = getFinalUrl(baseUrl, _fetchBalance)
    val trackOrder get() = getFinalUrl(baseUrl, _trackOrder)
    val boughtFor get() = getFinalUrl(baseUrl, _boughtFor)
}
