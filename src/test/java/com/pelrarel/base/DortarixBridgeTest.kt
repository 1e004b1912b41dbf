/*
 * Drives DortarixBridge against the HyperServices class and reads each outcome from the flow
 * returned by getCallback, whose current value is the latest event. Results to hand back are
 * queued in HyperServices.nextProcessResult, a static field. A value set in one test therefore
 * stays for later ones unless it is reset, as the first test does at its end.
 */
package com.pelrarel.base

import androidx.fragment.app.FragmentActivity
import com.pelrarel.base.util.DortarixEvent
import `in`.dortarix.services.HyperServices
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The payment SDK bridge — initiate, process, terminate, events on a flow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DortarixBridgeTest {

    @Test
    fun initiateSucceedsAndAnUnpaidProcessReportsItsError() {
        // A fully started FragmentActivity hosts the bridge.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bridge = DortarixBridge.getInstance()
        val flow = bridge.getCallback(activity, "cust-1")
        // Getting the callback also initiates, so the flow already holds a successful
        // InitiateResult.
        val initiated = flow.value as DortarixEvent.InitiateResult
        assertEquals(false, initiated.error)

        // With no queued result, a paymentPage process reports an error whose payload status is
        // backpressed.
        bridge.processTransaction(activity, JSONObject().put("requestId", "r1").put("payload", JSONObject().put("action", "paymentPage")))
        val processed = flow.value as DortarixEvent.ProcessResult
        assertEquals(true, processed.error)
        assertEquals("backpressed", processed.payload!!.getString("status"))

        // A success result is queued, then the bridge is terminated before processing.
        HyperServices.nextProcessResult = JSONObject().put("event", "process_result").put("error", false)
        bridge.terminate(activity)
        bridge.processTransaction(activity, JSONObject())
        // After terminate the queued success does not show up; the flow still holds an error
        // ProcessResult.
        assertTrue(flow.value is DortarixEvent.ProcessResult && (flow.value as DortarixEvent.ProcessResult).error == true)
        // Reset so the queued result does not reach other tests.
        HyperServices.nextProcessResult = null
    }

    @Test
    fun processResultWithoutPayloadIsAnError() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bridge = DortarixBridge.getInstance()
        val flow = bridge.getCallback(activity, "cust-2")
        // A success is queued, but it carries no payload.
        HyperServices.nextProcessResult = JSONObject().put("event", "process_result").put("error", false)
        bridge.processTransaction(activity, JSONObject())
        // Comparing with a new ProcessResult shows that the missing payload is turned into error
        // true with code "404" and message "Payload is empty".
        assertEquals(DortarixEvent.ProcessResult(true, null, "404", "Payload is empty"), flow.value)
    }
}
