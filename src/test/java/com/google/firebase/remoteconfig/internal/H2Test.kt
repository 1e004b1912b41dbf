/*
 * Builds h_2 runnables, each with a leading integer and its own case-specific arguments, then runs
 * them and checks the effects anyone can observe. These are the events recorded by a proxied
 * analytics connector, the extras left on an Intent, the trigger points held by the evaluator's
 * state manager, and which callback method hears a Retrofit result. A reflective proxy helper
 * stands in for interfaces, so each test can record calls without a mocking library.
 */
package com.google.firebase.remoteconfig.internal

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.inject.Provider
import com.moengage.core.MoEngage
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.model.InstanceMeta
import com.moengage.core.internal.model.SdkInstance
import com.moengage.trigger.evaluator.internal.CampaignEvaluationState
import com.moengage.trigger.evaluator.internal.CampaignEvaluator
import com.moengage.trigger.evaluator.internal.EvaluatorRegistry
import com.moengage.trigger.evaluator.internal.models.CampaignEvaluationListener
import com.moengage.trigger.evaluator.internal.models.CampaignFailureReason
import com.moengage.trigger.evaluator.internal.models.CampaignModule
import com.moengage.trigger.evaluator.internal.models.EvaluationTriggerPoint
import java.io.IOException
import java.lang.reflect.Proxy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The merged runnable h_2: personalization logged once per choice, push extras cleared, trigger points held, call results delivered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class H2Test {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns a dynamic proxy for an interface that routes every call to answer with the method
     * name and its arguments. A null argument array from a no-argument method becomes an empty
     * array, so answer can index it without a null check.
     */
    private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a -> answer(m.name, a ?: arrayOf()) })

    @Test
    fun aPersonalizationChoiceIsLoggedOncePerArmKey() {
        val logged = ArrayList<String>()
        // Records each logEvent call as its second argument followed by the bundle's arm_value, or
        // by _fpid when arm_value is absent. Every call answers null, which fits the void
        // logEvent.
        val connector = proxy(AnalyticsConnector::class.java) { name, a ->
            if (name == "logEvent") logged.add("${a[1]} " + (a[2] as Bundle).run { getString("arm_value") ?: getString("_fpid") })
            null
        }
        val remoteConfig = com.google.firebase.remoteconfig.e_2(Personalization(Provider { connector }))
        // Two JSON objects keyed by color. The first holds the value blue, and the second holds
        // choiceId ch1 with armIndex 2.
        val container = e_2(
            JSONObject().put("color", "blue"),
            JSONObject().put("color", JSONObject().put("choiceId", "ch1").put("armIndex", 2))
        )
        h_2(0, remoteConfig, "color", container).run()
        // A second identical run adds nothing, so the expected list has exactly the two entries
        // from the first run, one under each event name.
        h_2(0, remoteConfig, "color", container).run()
        assertEquals(listOf("personalization_assignment blue", "_fpc ch1"), logged)
    }

    @Test
    fun pushExtrasAreClearedOnceTheAppOpensFromThePush() {
        MoEngage.initialiseDefaultInstance(MoEngage.Builder(app, "APP_ID_H2").build())
        // Three extras go in. Afterwards the campaign id must remain, and both moe_push_source and
        // shownOffline must be gone.
        val intent = Intent().putExtra("gcm_campaign_id", "c1").putExtra("moe_push_source", "fcm").putExtra("shownOffline", true)
        h_2(16, SdkInstanceManager.c!!, app, intent).run()
        assertEquals("c1", intent.getStringExtra("gcm_campaign_id"))
        assertFalse(intent.hasExtra("moe_push_source") || intent.hasExtra("shownOffline"))
    }

    @Test
    fun aTriggerPointIsHeldUntilTheModuleIsInitialised() {
        val evaluator = CampaignEvaluator(app, SdkInstance(InstanceMeta("APP_ID_TRIGGER", false), null), CampaignModule.IN_APP)
        val manager = EvaluatorRegistry.getStateManager(evaluator.sdkInstance)
        // A state for IN_APP is put in the manager by hand with listeners that do nothing. After
        // the run, c1 with SCHEDULED_JOB is expected as the only held entry for that module.
        manager.moduleStates[CampaignModule.IN_APP] = CampaignEvaluationState(evaluator.sdkInstance, object : CampaignEvaluationListener {
            override fun onCampaignEvaluationSuccess(result: Map<String, Boolean>) {}
            override fun onCampaignEvaluationFailed(reason: CampaignFailureReason, campaignIds: Set<String>) {}
        })
        h_2(18, evaluator, "c1", EvaluationTriggerPoint.SCHEDULED_JOB).run()
        assertEquals(mapOf("c1" to EvaluationTriggerPoint.SCHEDULED_JOB), manager.getTriggerPoints(CampaignModule.IN_APP))
    }

    @Test
    fun aCallCancelledBeforeDeliveryFailsInsteadOfResponding() {
        var cancelled = true
        // isCanceled reports the captured cancelled variable, so flipping it between runs changes
        // what the call reports. Every other method answers null.
        val delegate = proxy(Call::class.java) { name, _ -> if (name == "isCanceled") cancelled else null }
        // The proxied Call is wrapped and assigned to c on the holder, and the same holder is
        // passed to every run below.
        val holder = com.google.firebase.crashlytics.internal.common.h_2().apply { c = retrofit2.i_2(delegate as Call<Any?>) }
        val heard = ArrayList<Any?>()
        // Adds the response body on success and the throwable message on failure to one list, so
        // the order of the entries shows which path each run took.
        val callback = object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) { heard.add(response.body()) }
            override fun onFailure(call: Call<Any?>, t: Throwable) { heard.add(t.message) }
        }
        // The run with cancelled true is expected to end in failure with the message Canceled. The
        // run with cancelled false delivers the body ok. The run with 21 carries an IOException
        // and yields its message, timeout.
        h_2(20, holder, callback, Response.success("ok")).run()
        cancelled = false
        h_2(20, holder, callback, Response.success("ok")).run()
        h_2(21, holder, callback, IOException("timeout")).run()
        assertEquals(listOf("Canceled", "ok", "timeout"), heard)
    }
}
