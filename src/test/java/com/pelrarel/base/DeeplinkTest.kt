/*
 * Feeds deep-link URLs and app-scheme links to DeeplinkHandler and checks the navigation data it
 * returns, then the Intent it builds from a screen id. URL paths and hosts select screen ids and
 * may carry query values as screen data or a web URL. Scheme links carry the id and data as query
 * parameters. getIntentByScreenId turns an id plus optional data into either a
 * CustomFlutterActivity intent with a JSON payload extra or a view intent, and returns null for an
 * id of -1.
 */
package com.pelrarel.base

import android.content.Intent
import android.net.Uri
import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.core.DeeplinkHandler
import com.pelrarel.flutterHelper.CustomFlutterActivity
import com.welvavik.parkwheels.BridgeProviderImpl
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Deep-link URL or scheme link -> screen id -> Intent, as SplashActivity routes them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeeplinkTest {

    /**
     * Runs before each test so DeeplinkHandler works against an AppProvider initialised with the
     * application and the bridge provider.
     */
    @Before
    fun joinApp() {
        val app = RuntimeEnvironment.getApplication()
        AppProvider.getInstance().init(app, BridgeProviderImpl.getInstance(), Intent())
    }

    @Test
    fun fuelPriceLinkOpensTheFlutterScreenWithItsId() {
        val nav = DeeplinkHandler.getTheScreenIdByDeepLinkUrl("https://m.autohub.example/fuel-price")
        // This path maps to screen id 19, and the same id is repeated in the Flutter payload
        // below.
        assertEquals(19, nav.screenId)
        val intent = DeeplinkHandler.getIntentByScreenId(nav.screenId, navigationDataModel = nav)!!
        assertEquals(CustomFlutterActivity::class.java.name, intent.component!!.className)
        // The payload is a JSON string extra; screen_id and type are read back from it.
        val payload = JSONObject(intent.getStringExtra(CustomFlutterActivity.extraPayloadDataKey)!!)
        assertEquals(19, payload.getInt("screen_id"))
        assertEquals("redirection", payload.getString("type"))
    }

    @Test
    fun urlPathsPickTheirScreens() {
        val voucher = DeeplinkHandler.getTheScreenIdByDeepLinkUrl("https://autohub.example/app/shop/vouchers/description?id=7")
        assertEquals(103, voucher.screenId)
        // The id query value travels in screenData, not in the screen id.
        assertEquals("7", voucher.screenData!!["id"])
        assertEquals(22, DeeplinkHandler.getTheScreenIdByDeepLinkUrl("https://autohub.example/f/buy-fastag").screenId)
        // Any path on the short-link host gives 10, the same id the webview scheme link gives in
        // the next test.
        assertEquals(10, DeeplinkHandler.getTheScreenIdByDeepLinkUrl("https://go.autohub.example/abc").screenId)
        val challan = DeeplinkHandler.getTheScreenIdByDeepLinkUrl("https://m.autohub.example/e-challan")
        // Here the result carries a web URL on the main host.
        assertEquals("https://autohub.example/app/services/challan", challan.webUrl)
        // A bare root URL gives 73, the same id that a non-numeric scheme screen_id falls back to.
        assertEquals(73, DeeplinkHandler.getTheScreenIdByDeepLinkUrl("https://autohub.example/").screenId)
    }

    @Test
    fun schemeLinksCarryScreenIdAndData() {
        // The url parameter is percent-encoded and comes back decoded in webUrl.
        val web = DeeplinkHandler.parseNavDataFromSchemaDeeplink(Uri.parse("parkplus://webview?url=https%3A%2F%2Fautohub.example%2Fx"))
        assertEquals(10, web.screenId)
        assertEquals("https://autohub.example/x", web.webUrl)
        // screen_data is percent-encoded JSON that is parsed into the screenData map: {"a":"b"}
        // gives a = b.
        val screen = DeeplinkHandler.parseNavDataFromSchemaDeeplink(Uri.parse("parkplus://open?screen_id=64&screen_data=%7B%22a%22%3A%22b%22%7D"))
        assertEquals(64, screen.screenId)
        assertEquals("b", screen.screenData!!["a"])
        // A non-numeric screen_id does not throw; it gives 73.
        assertEquals(73, DeeplinkHandler.parseNavDataFromSchemaDeeplink(Uri.parse("parkplus://open?screen_id=x")).screenId)
    }

    @Test
    fun directionsAndQuickRechargeIntentsCarryTheirData() {
        // Screen 60 with a coordinate pair gives an ACTION_VIEW intent whose data URI carries the
        // pair as its destination parameter.
        val maps = DeeplinkHandler.getIntentByScreenId(60, redirectionData = "28.5,77.1")!!
        assertEquals(Intent.ACTION_VIEW, maps.action)
        assertEquals("28.5,77.1", maps.data!!.getQueryParameter("destination"))
        // The vehicle number goes into screen_data of the Flutter payload under
        // selected_fastag_vehicle_number.
        val recharge = DeeplinkHandler.getIntentByScreenId(64, selectedFasTagVehicleNumber = "DL1AB1234")!!
        val data = JSONObject(recharge.getStringExtra(CustomFlutterActivity.extraPayloadDataKey)!!).getJSONObject("screen_data")
        assertEquals("DL1AB1234", data.getString("selected_fastag_vehicle_number"))
        // An id of -1 gives null instead of an Intent.
        assertNull(DeeplinkHandler.getIntentByScreenId(-1))
    }
}
