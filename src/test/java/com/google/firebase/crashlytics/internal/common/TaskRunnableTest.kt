/*
 * Runs TaskRunnable on the test thread with two int codes: 1 with a device attribute and 2 with a
 * push payload Bundle. Results are checked through the SDK's repositories. Each test instance
 * initialises a default MoEngage instance and takes it from SdkInstanceManager. The attribute test
 * registers a CampaignEvaluationState for the PUSH module so tracked events can be read from its
 * executedCampaignIds.
 */
package com.google.firebase.crashlytics.internal.common

import android.app.Application
import android.os.Bundle
import com.moengage.core.MoEngage
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.l_2
import com.moengage.core.internal.model.Attribute
import com.moengage.core.internal.model.AttributeType
import com.moengage.core.internal.model.DeviceAttribute
import com.moengage.pushbase.internal.repository.local.PushLocalRepositoryImpl
import com.moengage.pushbase.model.NotificationPayload
import com.moengage.trigger.evaluator.internal.CampaignEvaluationState
import com.moengage.trigger.evaluator.internal.EvaluatorRegistry
import com.moengage.trigger.evaluator.internal.models.CampaignEvaluationListener
import com.moengage.trigger.evaluator.internal.models.CampaignFailureReason
import com.moengage.trigger.evaluator.internal.models.CampaignModule
import org.jose4j.jwa.c_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The merged task runner: device attributes tracked once per value; push payloads dropped on invalidation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskRunnableTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * initialiseDefaultInstance is called for its side effect, and the instance read back from
     * SdkInstanceManager must not be null.
     */
    private val instance = MoEngage.initialiseDefaultInstance(MoEngage.Builder(app, "APP_ID_TASKS").build()).let { SdkInstanceManager.c!! }

    @Test
    fun aDeviceAttributeIsTrackedAsAnEventAndStoredAsTextUnlessUnchanged() {
        val state = CampaignEvaluationState(instance, object : CampaignEvaluationListener {
            override fun onCampaignEvaluationSuccess(result: Map<String, Boolean>) {}
            override fun onCampaignEvaluationFailed(reason: CampaignFailureReason, campaignIds: Set<String>) {}
        })
        // Registering the state for CampaignModule.PUSH is what lets the test read tracked events
        // from executedCampaignIds below.
        EvaluatorRegistry.getStateManager(instance).moduleStates[CampaignModule.PUSH] = state
        val tracker = c_2(instance)
        val repository = l_2.i(app, instance)
        // Each call builds a fresh TaskRunnable with code 1 for an attribute named "screens", with
        // the type defaulting to DEVICE.
        fun track(value: Any, force: Boolean, type: AttributeType = AttributeType.DEVICE) =
            TaskRunnable(1, tracker, app, Attribute("screens", value, type), force).run()

        // The value 2 is expected to be stored as the text "2".
        track(2, false)
        assertEquals(DeviceAttribute("screens", "2"), repository.T("screens"))
        track(2L, false) // same text: not tracked again
        track(2L, true) // forced
        track(3, false, AttributeType.GENERAL) // not a device attribute
        track(listOf(4), false) // not a scalar
        val events = state.executedCampaignIds.map { it.attributes.get("screens") }
        // Trace: 2 is tracked; 2L has the same text "2" and is skipped; the forced 2L is tracked;
        // the GENERAL value and the list are skipped. That gives [2, 2L].
        assertEquals(listOf<Any>(2, 2L), events)
        // The stored text is still "2" after all five calls.
        assertEquals(DeviceAttribute("screens", "2"), repository.T("screens"))
    }

    @Test
    fun invalidationKeepsAPersistentPushOnlyWhenAllAreRemoved() {
        val pushes = PushLocalRepositoryImpl.getRepository(app, instance)
        // A payload for campaign c1, marked persistent.
        val data = Bundle().apply { putString("gcm_campaign_id", "c1"); putString("moe_isPersistent", "true") }
        pushes.insertPayload(NotificationPayload(data))
        // Run with true, the persistent payload is still present afterwards. Run again with false,
        // it is gone.
        TaskRunnable(2, app, instance, data, true).run()
        assertTrue(pushes.hasPayload("c1"))
        TaskRunnable(2, app, instance, data, false).run()
        assertFalse(pushes.hasPayload("c1"))
    }
}
