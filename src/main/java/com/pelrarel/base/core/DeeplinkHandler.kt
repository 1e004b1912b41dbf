/*
 * Turns deep links into navigation data, and navigation data into launchable intents. Web URLs go
 * through getTheScreenIdByDeepLinkUrl, which may first swap a few known URLs for in-app ones via
 * alterWebUrlIfRequired. It then picks a numeric screen id from the host, the first path segment
 * and the rest of the path. Scheme links go through parseNavDataFromSchemaDeeplink, which reads
 * the id and data from query parameters. resolveArgumentsForScreenId pulls string values out of an
 * argument map and hands them to getIntentByScreenId, which builds the Intent; screen id 73 is the
 * fallback when nothing matches, and a null Intent means nothing is launched.
 */
package com.pelrarel.base.core

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.google.gson.Gson
import com.pelrarel.base.extension.showToast
import com.pelrarel.base.helper.ActionHelper
import com.pelrarel.base.helper.KeyboardUtil
import com.pelrarel.flutterHelper.FlutterBridgeHelper
import com.pelrarel.models.NavigationData
import com.pelrarel.models.YoutubeSort
import timber.log.Timber

/**
 * Holds no state of its own; the intent builders reach the current activity and the application
 * through AppProvider.
 */
object DeeplinkHandler {


    @JvmOverloads
    fun getIntentByScreenId(
        screenId: Int,
        webUrl: String? = null,
        webTitle: String? = null,
        redirectionData: String? = null,
        selectedFasTagVehicleNumber: String? = null,
        fromNotification: Boolean = false,
        navigationDataModel: NavigationData? = null,
        loaderType: String? = null,
    ): Intent? {
        Timber.d("DeeplinkHandler: screenId $screenId")
        // Runs before the id is checked, so the keyboard is hidden even when the result is null.
        KeyboardUtil.hideKeyboard(AppProvider.instance.currentActivity)

        return when (screenId) {
            -1 -> {
                null
            }

            9, 10, 18 -> {
                ActionHelper.openWebView(webUrl.orEmpty(), webTitle.orEmpty(), false, navigationData = navigationDataModel)
                    .putExtra("is_from_notification", fromNotification).apply {
                        // Kotlin's nullable equals returns false for a null loaderType, so the
                        // flag is set only for the exact, case-sensitive text payment_polling.
                        if (loaderType.equals("payment_polling", ignoreCase = false)) {
                            putExtra("payment_polling", true)
                        }
                    }
            }

            6, 47, 48 -> {
                // Unlike 9, 10 and 18, this web view gets no navigation data and no notification
                // flag.
                ActionHelper.openWebView(webUrl.orEmpty(), webTitle.orEmpty(), true)
            }

            1 -> {
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.apply {
                    // The share state is stored as an extra on the tab's intent, so it survives
                    // when only customTabsIntent.intent is returned below.
                    setShareState(2) // CustomTabsIntent.SHARE_STATE_OFF
                }.build()

                // The elvis return exits getIntentByScreenId as a whole, not just this branch,
                // when webUrl is null.
                val uri = Uri.parse(webUrl ?: return null)
                customTabsIntent.intent.apply {
                    data = uri
                }
            }

            60 -> {
                // redirectionData is appended unencoded; with a null value, string concatenation
                // writes the text null into the destination.
                val gmmIntentUri = Uri.parse("https://www.google.com/maps/dir/?api=1&&destination=" + redirectionData)

                // Create an intent from the URI
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                mapIntent
            }

            // The Flutter side receives screen_id plus nested screen_data; is_quick_recharge is
            // the string "true", not a Boolean.
            64 -> FlutterBridgeHelper.getPlatformEventSinkInstance().run {
                val map = hashMapOf<String, Any?>(
                    "screen_id" to screenId,
                    "screen_data" to hashMapOf(
                        "is_from_notification" to fromNotification,
                        "selected_fastag_vehicle_number" to selectedFasTagVehicleNumber,
                        "is_quick_recharge" to "true",
                    )
                )
                FlutterBridgeHelper.createRedirectIntent(
                    map,
                    AppProvider.instance.app
                )
            }

            67 -> {
                ActionHelper.qrScannerIntent
            }

            // Same bridge route as 64, but screen_data carries only the notification flag.
            56 -> {
                FlutterBridgeHelper.getPlatformEventSinkInstance().run {
                    val map = hashMapOf<String, Any?>(
                        "screen_id" to screenId,
                        "screen_data" to hashMapOf(
                            "is_from_notification" to fromNotification,
                        )
                    )
                    FlutterBridgeHelper.createRedirectIntent(
                        map,
                        AppProvider.instance.app
                    )
                }
            }

            112 -> {
                ActionHelper.getQrCodeScannerIntent(navigationDataModel)
            }

            // Converts the screenData map to YoutubeSort by serialising it to JSON and parsing it
            // back. A null model or null screenData yields null, and any exception is printed and
            // also yields null.
            113 -> runCatching {
                navigationDataModel?.screenData?.run {
                    val intentHelper = BaseApplication.baseApplication().intentHelper
                    val ytDataModel = Gson().fromJson(
                        Gson().toJson(this),
                        YoutubeSort::class.java
                    )
                    intentHelper.getYouTubeShortIntent(ytDataModel)
                }
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()

            //to open url in chrome browser
            76 -> {
                openInBrowser(webUrl)
            }

            else -> FlutterBridgeHelper.getPlatformEventSinkInstance().run {
                // Every id without its own branch, such as 2 or 66, reaches Flutter with screen_id
                // alone; the web URL, title and other arguments are dropped.
                val map: HashMap<String, Any?> = hashMapOf("screen_id" to screenId)
                FlutterBridgeHelper.createRedirectIntent(
                    map,
                    AppProvider.instance.app
                )
            }
        }
    }

    /**
     * Exact, case-insensitive matches only. For example, the mobile-host /c URL becomes the app
     * services/challan URL, while a variant with a trailing slash or a query string returns null
     * and the caller keeps the original.
     */
    private fun alterWebUrlIfRequired(url: String): String? {
        return when {
            url.equals("https://autohub.example/e-challan", true) ||
                    url.equals("https://m.autohub.example/e-challan", true) ||
                    url.equals("https://autohub.example/c", true) ||
                    url.equals("https://m.autohub.example/c", true) -> {
                "https://autohub.example/app/services/challan"
            }

            url.equals("https://autohub.example/new-cars", true) ||
                    url.equals("https://m.autohub.example/new-cars", true) -> {
                "https://autohub.example/app/new-cars"
            }

            else -> null
        }
    }

    private fun convertUrlToUri(url: String): Uri {
        return Uri.parse(url)
    }


    /**
     * Targets the com.android.chrome package only. A null or empty URL returns null without a
     * toast, while no resolvable activity or an exception shows the install toast and returns
     * null.
     */
    private fun openInBrowser(webUrl: String?): Intent? {
        try {
            if (webUrl.isNullOrEmpty()) {
                return null
            }
            val uri = Uri.parse(webUrl)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            intent.setPackage("com.android.chrome")     //for chrome browser only
            // resolveActivity checks that an activity can handle the intent before it is handed
            // back, so the caller never gets an intent that cannot start.
            val anyBrowser = intent.resolveActivity(AppProvider.instance.app.packageManager)
            if (anyBrowser != null) {
                return intent
            } else {
                AppProvider.instance.app.showToast("Please install chrome!!")
            }
        } catch (ex: Exception) {
            AppProvider.instance.app.showToast("Please install chrome!!")
            return null
        }
        return null
    }

    fun getTheScreenIdByDeepLinkUrl(deepLinkUrl: String): NavigationData {
        val alteredWebUrl = alterWebUrlIfRequired(deepLinkUrl)
        // Parsing the altered URL changes the path. The /c and /e-challan URLs become
        // /app/services/challan and land in the app branch with webUrl set, rather than in the c
        // branch.
        val uri = convertUrlToUri(alteredWebUrl ?: deepLinkUrl)

        // Build a map from query parameter names to values
        val queryParamsMap: Map<String, String?> = uri.queryParameterNames
            .associateWith { uri.getQueryParameter(it) }

        val pathSegments = uri.pathSegments ?: emptyList<String>()

        val host = uri.host ?: ""

        // This host wins before any path check and returns screen 10 with no webUrl or query data.
        if (host.equals("go.autohub.example", ignoreCase = true)) {
            return NavigationData(screenId = 10)
        }

        // A path and a host are needed to pick a screen
        if (pathSegments.isNotEmpty() && host.isNotEmpty()) {
            val firstSegment = pathSegments.firstOrNull() ?: ""
            // Joining the remaining segments with / lets the contains checks below match across
            // segment boundaries. They are substring matches, so a matching fragment anywhere in
            // the path counts.
            val restOfPath = pathSegments.drop(1).joinToString("/")

            Timber.e("firstSegment = $firstSegment")
            Timber.e("remainingPath = $restOfPath")

            return when {
                firstSegment.equals("home", ignoreCase = true) -> {
                    NavigationData(screenId = 73)
                }

                firstSegment.equals("fastag", ignoreCase = true) -> {
                    NavigationData(screenId = 23)
                }

                firstSegment.equals("common", ignoreCase = true) -> {
                    // Apply the logic to common paths directly
                    NavigationData(screenId = 10)
                }

                firstSegment.equals("f", ignoreCase = true) -> {
                    // Any remaining path containing buy-fastag, case-insensitive, selects 22;
                    // everything else under f, including an empty rest, gives 23.
                    if (restOfPath.contains("buy-fastag", true)) {
                        NavigationData(screenId = 22)
                    } else {
                        NavigationData(screenId = 23)
                    }
                }

                firstSegment.equals("app", ignoreCase = true) -> {
                    // The order matters because the checks are substring tests. The description
                    // and my-vouchers paths also contain shop/vouchers, so they must be tested
                    // before the generic voucher check.
                    when {
                        // Check for voucher description specific path
                        restOfPath.contains("shop/vouchers/description", true) -> {
                            NavigationData(
                                screenId = 103,
                                screenData = queryParamsMap
                            )
                        }

                        // Check for my vouchers specific path
                        restOfPath.contains("shop/vouchers/my-vouchers", true) -> {
                            NavigationData(
                                screenId = 102,
                                screenData = queryParamsMap
                            )
                        }

                        restOfPath.contains("shop/vouchers", true) -> {
                            NavigationData(
                                screenId = 101,
                                screenData = queryParamsMap
                            )
                        }

                        // Check for store specific path
                        restOfPath.contains("shop/garvalin-store", true) -> {
                            // Branches that set webUrl pass the altered URL when one exists,
                            // otherwise the original link.
                            NavigationData(
                                screenId = 10,
                                webUrl = alteredWebUrl ?: deepLinkUrl,
                                screenData = queryParamsMap
                            )
                        }

                        // Check for book parking specific path
                        restOfPath.contains("book-parking", true) -> {
                            NavigationData(
                                screenId = 4,
                                screenData = queryParamsMap
                            )
                        }

                        // Check for parking details specific path
                        restOfPath.contains("parking/parking-details", true) -> {
                            NavigationData(
                                screenId = 33,
                                screenData = queryParamsMap
                            )
                        }

                        // Check for AppLink specific path
                        restOfPath.contains("applink", true) -> {
                            // Direct to AppLink screen without WebUrl
                            NavigationData(
                                screenId = 10,
                                screenData = queryParamsMap
                            )
                        }

                        // Check for Challan specific path
                        restOfPath.contains("services/challan", true) -> {
                            NavigationData(
                                screenId = 10,
                                webUrl = alteredWebUrl ?: deepLinkUrl,
                                screenData = queryParamsMap
                            )
                        }

                        restOfPath.contains("new-cars", true) -> {
                            NavigationData(
                                screenId = 10,
                                webUrl = alteredWebUrl ?: deepLinkUrl,
                                screenData = queryParamsMap
                            )
                        }

                        // Other app deeplinks open with screenId 10 and the web url
                        else -> {
                            NavigationData(
                                screenId = 10,
                                webUrl = alteredWebUrl ?: deepLinkUrl,
                                screenData = queryParamsMap
                            )
                        }
                    }
                }

                // Parking links carry no query data, unlike the app book-parking path.
                firstSegment.equals("p", ignoreCase = true) ||
                        firstSegment.equals("parking", ignoreCase = true) -> {
                    // For parking URL
                    NavigationData(screenId = 4)
                }

                // For Challan URL - c, e-challan
                firstSegment.equals("c", ignoreCase = true) ||
                        firstSegment.equals("e-challan", ignoreCase = true) -> {
                    NavigationData(
                        screenId = 10
                    )
                }

                firstSegment.equals("fuel-price", ignoreCase = true) -> {
                    NavigationData(
                        screenId = 19
                    )
                }

                else -> {
                    // Default case: handle as home
                    NavigationData(screenId = 73)
                }
            }
        }

        // Default case if there is no path or host
        return NavigationData(screenId = 73)
    }

    /**
     * This function is used to parse navigation data from the given schema deeplink arguments
     * Falls back to screenId 73 when no "screen_id" is given
     */
    fun parseNavDataFromSchemaDeeplink(intentURI: Uri?): NavigationData {
        // The default object is returned as-is for a null URI, and for a webview link without a
        // url parameter.
        val navData = NavigationData(screenId = 73)
        intentURI?.run {
            // A webview link stores the url both in screenData and in webUrl, so consumers reading
            // either one find it.
            if (getHost() == "webview") {
                val url = getQueryParameter("url")
                if (url != null) {
                    navData.screenId = 10
                    navData.screenData = mutableMapOf("url" to url)
                    navData.webUrl = url
                }
            } else {
                // A missing or non-numeric screen_id leaves 73 in place, while screen_data is
                // still applied.
                getQueryParameter("screen_id")?.toIntOrNull()?.let {
                    navData.screenId = it
                }

                getQueryParameter("screen_data")?.let {
                    try {
                        // Gson turns JSON numbers in a Map of Any into Double. Malformed JSON is
                        // printed and leaves screenData as it was.
                        navData.screenData = Gson().fromJson(it, ScreenDataToken().getType())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return navData
    }

    /**
     * Argument values are read with as String?, so each key used must hold a String or be absent;
     * any other type throws ClassCastException. A null screenId returns null through the else
     * branch.
     */
    fun resolveArgumentsForScreenId(
        screenId: Int?,
        argument: HashMap<String, Any>?,
        navigationData: NavigationData?,
    ): Intent? {
        return when (screenId) {
            -1 -> null

            1, 9, 10, 18, 47, 48,   //supports web url open
            76,
            -> getIntentByScreenId(
                screenId = screenId,
                webUrl = argument?.get("web_url") as String?,
                webTitle = argument?.get("web_title") as String?,
                navigationDataModel = navigationData,
                loaderType = argument?.get("loader_type") as String?,
            )

            // These ids pass no arguments and, lacking their own branch in getIntentByScreenId, go
            // to Flutter with screen_id only.
            2, 66 -> getIntentByScreenId(screenId = screenId)

            // No loader type is passed here, and the 6 branch of getIntentByScreenId reads only
            // the URL and title.
            6 -> getIntentByScreenId(
                screenId = screenId,
                webUrl = argument?.get("web_url") as String?,
                webTitle = argument?.get("web_title") as String?,
                navigationDataModel = navigationData,
            )

            60 -> getIntentByScreenId(
                screenId = screenId,
                redirectionData = argument?.get("redirection_data") as String?
            )

            64 -> getIntentByScreenId(
                screenId = screenId,
                selectedFasTagVehicleNumber = argument?.get("selected_fastag_vehicle_number") as String?
            )

            // getIntentByScreenId has no case for 63, so it falls to the default branch, which
            // forwards only screen_id.
            63 -> getIntentByScreenId(
                screenId = screenId,
                redirectionData = argument?.get("redirection_data") as String?
            )

            69 -> getIntentByScreenId(screenId = screenId)
            else -> screenId?.let {
                getIntentByScreenId(
                    screenId = it,
                    webUrl = argument?.get("web_url") as String?,
                    webTitle = argument?.get("web_title") as String?,
                    navigationDataModel = navigationData,
                    loaderType = argument?.get("loader_type") as String?
                )
            }
        }
    }
}
