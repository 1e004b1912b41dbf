/*
 * Maps each named screen to an integer identifier held as a compile-time constant. All 65 values
 * are distinct, so each number leads back to one name. Declaration order does not follow numeric
 * order, and the numbers leave gaps.
 */
package com.pelrarel.base.core

/**
 * Each const value is inlined wherever it is read, so code compiled against an old value keeps it
 * until that code is rebuilt. The constants can also be used as labels in when branches.
 */
object ScreenIds {
    const val homePage: Int = 77
    const val parkingMap: Int = 4
    const val vehicleDetails: Int = 5
    const val vehicleList: Int = 15
    const val serviceScreen: Int = 16
    const val serviceScreenCopy1: Int = 17
    const val fastagHome: Int = 20
    const val fuelPriceHome: Int = 19
    const val buyFastag: Int = 22
    /**
     * fastagHome is 20, while fastagHomeCopy1 to Copy4 are 23, 25, 35 and 74, so a check against
     * fastagHome alone matches none of the copies.
     */
    const val fastagHomeCopy1: Int = 23
    const val idfcActivation: Int = 24
    const val fastagHomeCopy2: Int = 25
    const val orderDetails: Int = 26
    const val puccHome: Int = 12
    const val rtoHome: Int = 13
    const val trafficRules: Int = 14
    const val nativeWebView: Int = 10
    const val ppWallet: Int = 28
    const val orderDetailsCopy2: Int = 27
    const val addMoney: Int = 29
    const val orderDetailsCopy3: Int = 30
    const val fastagHomeCopy3: Int = 35
    const val orderDetailsCopy4: Int = 36
    const val fastagHomeCopy4: Int = 74
    const val withFastag: Int = 37
    const val orderDetailsCopy1: Int = 38
    const val discovery: Int = 73
    const val ppgSubscriptionStatus: Int = 39
    const val ordersListing: Int = 40
    const val ppgSubscriptionStatusCopy1: Int = 42
    const val scratchCard: Int = 58
    const val scratchCardCopy1: Int = 59
    const val ppgSearchLocation: Int = 43
    const val addVehicle: Int = 61
    const val tcWelcome: Int = 62
    const val washroomListing: Int = 65
    const val ftRechargePaymentScreen: Int = 64
    const val parkingDetails: Int = 33
    const val parkingTicket: Int = 66
    const val termAndConditions: Int = 48
    const val privacyPolicy: Int = 47
    const val logout: Int = 49
    const val rcService: Int = 52
    const val dlService: Int = 53
    const val trafficAlert: Int = 54
    /**
     * Before adding an entry, check its number against every existing value, since nothing here
     * prevents duplicates.
     */
    const val serviceRecentSearch: Int = 100
    const val vouchersHomeScreen: Int = 101
    const val myVouchersScreen: Int = 102
    const val buyVoucherScreen: Int = 103
    const val savedAddressScreen: Int = 104
    const val addAddressScreen: Int = 105
    const val scanner: Int = 106
    const val deleteAccount: Int = 110
    const val flutterWebView: Int = 130
    const val emiCalcHome: Int = 131
    const val emiCalcDetails: Int = 132
    const val externalWebView: Int = 76
    const val profile: Int = 83
    const val editProfile: Int = 82
    const val accountPreferences: Int = 84
    const val onboarding: Int = 88
    const val vehicleSearchHome: Int = 92
    const val fastagIssuance: Int = 93
    const val notifications: Int = 94
    const val enterVehicleNo: Int = 96
}
