package com.pelrarel.flutterHelper

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.pelrarel.flutterHelper.DartSide.Companion.answer
import `in`.dortarix.services.HyperServices
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The payment helper screen as Dart opens it (payment_linking / payment_make_payment on the method channel):
 * the payment SDK's events drive it, and Dart's parked result gets "success" or "error".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlutterTestApp::class)
class PaymentHelperTest {
    private val dartSide = DartSide()
    private val server = MockWebServer()

    @Before
    fun pointTheAppAtALocalServer() {
        server.start()
        System.setProperty("backend.url", server.url("/").toString())
    }

    @After
    fun stopServer() {
        HyperServices.nextProcessResult = null
        System.clearProperty("backend.url")
        server.shutdown()
    }

    private val payLaterLink = """{"payment_partner":"dortarix","payment_instrument":"pay_later","method_name":"PayLater",
        "data":{"selected_payment_method":{"action":"createWallet","wallet_name":"PAYLATER","client_auth_token":"cat-1",
        "sdk_identifier":"PAYLATER","tnc_link_content":{"tnc":"https://terms.test/paylater"}}}}"""

    private fun processResult(payload: JSONObject) =
        JSONObject().put("event", "process_result").put("error", false).put("payload", payload)

    /** Dart calls [method] with [payload]; the screen it opens is started and run: the screen and Dart's pending reply. */
    private fun openFromDart(method: String, payload: String): Pair<PaymentHelperActivity, DartSide.Reply> {
        val (flutter, dart, _) = dartSide.openScreen()
        val reply = dartSide.call(dart, method, payload)
        val intent: Intent = shadowOf(flutter).nextStartedActivity
        val activity = Robolectric.buildActivity(PaymentHelperActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to reply
    }

    @Test
    fun payLaterWalletIsCreatedThenLinkedWithTheOtp() {
        HyperServices.nextProcessResult = processResult(JSONObject().put("action", "createWallet").put("id", "wallet-9"))
        val (activity, reply) = openFromDart("payment_linking", payLaterLink)

        // the created wallet asks for the OTP on the link sheet
        val sheet = activity.supportFragmentManager.findFragmentByTag("LinkOtpBottomSheet") as LinkOtpBottomSheet
        assertEquals("PayLater", sheet.binding.titleTv.text.toString())
        assertEquals("wallet-9", activity.statusText)
        assertEquals("https://terms.test/paylater", sheet.termsUrl)

        // a short OTP is refused: nothing is sent and Dart still waits
        sheet.binding.otp1.setText("1")
        sheet.binding.loginBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        // the full OTP links the wallet; the sheet closes and Dart hears success
        HyperServices.nextProcessResult = processResult(JSONObject().put("action", "linkWallet"))
        listOf<EditText>(sheet.binding.otp2, sheet.binding.otp3, sheet.binding.otp4).forEachIndexed { i, field -> field.setText("${i + 2}") }
        sheet.binding.loginBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("success", reply.answer())
        assertTrue(activity.isFinishing)
        assertNull(activity.supportFragmentManager.findFragmentByTag("LinkOtpBottomSheet"))
    }

    @Test
    fun unfinishedPaymentsAndEmptyPayloadsAnswerError() {
        // the SDK's default: the user left the payment (JP_002), which is an error
        val payment = """{"payment_partner":"dortarix","data":{"payment_details":{"service":"in.dortarix.hyperapi","payload":{}}}}"""
        val (paid, paidReply) = openFromDart("payment_make_payment", payment)
        assertEquals("error", paidReply.answer())
        assertTrue(paid.isFinishing)

        // backing out of the OTP sheet reports the link as failed
        HyperServices.nextProcessResult = processResult(JSONObject().put("action", "createWallet").put("id", "wallet-9"))
        val (linking, linkReply) = openFromDart("payment_linking", payLaterLink)
        (linking.supportFragmentManager.findFragmentByTag("LinkOtpBottomSheet") as LinkOtpBottomSheet).binding.backIv.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("error", linkReply.answer())

        // no payload: the screen closes at once with an error instead of waiting with no UI
        val (empty, emptyReply) = openFromDart("payment_make_payment", "")
        assertEquals("error", emptyReply.answer())
        assertTrue(empty.isFinishing)
    }
}
