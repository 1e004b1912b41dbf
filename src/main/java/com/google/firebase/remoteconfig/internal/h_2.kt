/*
 * Runs one of many unrelated background jobs chosen by an integer task code, reading that job's
 * inputs from three untyped argument fields that each branch casts to the types it expects. The
 * jobs cover personalization analytics logging, compliance and install/update handling, remote
 * logging, in-app campaign display and test campaigns, push extras, trigger evaluation, key events
 * and HTTP callback delivery. A caller must pair each code with arguments of the matching types,
 * or the casts in run throw before any work starts. Branch 12 builds a second instance with code 7
 * and submits it to the task handler, so one job can schedule another. Most branches catch every
 * throwable and log it rather than rethrow.
 */
package com.google.firebase.remoteconfig.internal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.datastore.core.w

import com.google.android.gms.internal.mlkit_vision_barcode.S
import com.google.android.gms.internal.mlkit_vision_barcode.e0
import com.google.android.gms.internal.mlkit_vision_barcode.l0
import com.moengage.core.internal.model.ActivityMetaData
import com.moengage.core.internal.model.ComplianceType
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.NetworkResult
import com.moengage.core.internal.model.ResultFailure
import com.moengage.core.internal.model.ResultSuccess
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.logging.RemoteLogSource
import com.moengage.core.model.AppStatus
import com.moengage.inapp.internal.H
import com.moengage.inapp.internal.I
import com.moengage.inapp.internal.N
import com.moengage.inapp.internal.V
import com.moengage.inapp.internal.Y
import com.moengage.inapp.internal.Z
import com.moengage.inapp.internal.b0
import com.moengage.inapp.internal.c0
import com.moengage.inapp.internal.d0
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.SelfHandledCampaignPayload
import com.moengage.inapp.internal.model.TriggerRequestMeta
import com.moengage.inapp.internal.model.enums.EvaluationStatusCode
import com.moengage.inapp.internal.model.enums.SessionTerminationMeta
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.model.testinapp.TestInAppCampaignData
import com.moengage.inapp.model.enums.InAppPosition
import com.moengage.pushbase.internal.q
import com.moengage.pushbase.internal.s
import com.moengage.pushbase.internal.t
import com.moengage.pushbase.internal.v
import com.moengage.pushbase.model.PushService
import com.moengage.pushbase.model.Token
import com.moengage.trigger.evaluator.internal.models.CampaignFailureReason
import com.moengage.trigger.evaluator.internal.models.EvaluationTriggerPoint

import io.flutter.embedding.android.KeyEmbedderResponder
import io.flutter.embedding.android.KeyboardMap

import java.io.IOException

import kotlin.jvm.internal.Ref

/**
 * The three argument fields have no fixed meaning of their own: taskType decides their order, so
 * code 7 expects Context, String and SdkInstance while code 8 expects Context, SdkInstance and a
 * map.
 */
class h_2(@JvmField val taskType: Int, @JvmField val firstArg: Any?, @JvmField val secondArg: Any?, @JvmField val thirdArg: Any?) : Runnable {

  /**
   * Places campaignId in secondArg and sdkInstance in thirdArg, which is the order branch 7 reads
   * them back in.
   */
  constructor(context: Context, sdkInstance: SdkInstance, campaignId: String) : this(7, context, campaignId, sdkInstance)

  override fun run() {
    // Any code outside 0 to 20, negative ones included, falls through to the final else branch.
    when (this.taskType) {
      0 -> {
        val remoteConfig = this.firstArg as com.google.firebase.remoteconfig.e_2
        val armKey = this.secondArg as String
        val container = this.thirdArg as e_2
        val personalization = remoteConfig.a
        // The provider's get() result may be null; in that case the whole branch does nothing.
        val connector = (personalization.b as com.google.firebase.inject.Provider<*>).get() as com.google.firebase.analytics.connector.AnalyticsConnector?
        if (connector != null) {
          val metadata = container.e
          // Both the metadata and the config objects must hold at least one entry before any key
          // is looked up.
          if (metadata.length() >= 1) {
            val configs = container.b
            if (configs.length() >= 1) {
              // optJSONObject gives null when armKey is absent or its value is not an object,
              // which ends the branch.
              val armMetadata = metadata.optJSONObject(armKey)
              if (armMetadata != null) {
                val choiceId = armMetadata.optString("choiceId")
                // optString returns an empty string for a missing choiceId, so an arm without one
                // is never logged.
                if (!choiceId.isEmpty()) {
                  val loggedChoiceIds = personalization.c as MutableMap<String, String>
                  // Each choice is logged only once per key.
                  synchronized(loggedChoiceIds) {
                    // A different choice for the same key replaces the stored one, so a key that
                    // goes A, then B, then A logs three times, while A, A logs only once.
                    if (choiceId == loggedChoiceIds[armKey]) {
                      return
                    }
                    loggedChoiceIds[armKey] = choiceId
                  }
                  val bundle = Bundle()
                  bundle.putString("arm_key", armKey)
                  bundle.putString("arm_value", configs.optString(armKey))
                  bundle.putString("personalization_id", armMetadata.optString("personalizationId"))
                  // An arm whose metadata has no armIndex is reported with -1.
                  bundle.putInt("arm_index", armMetadata.optInt("armIndex", -1))
                  bundle.putString("group", armMetadata.optString("group"))
                  val analytics = connector
                  // Two events are sent under origin "fp": first the full assignment bundle, then
                  // one that carries only the choice id.
                  analytics.logEvent("fp", "personalization_assignment", bundle)
                  val choiceBundle = Bundle()
                  choiceBundle.putString("_fpid", choiceId)
                  analytics.logEvent("fp", "_fpc", choiceBundle)
                }
              }
            }
          }
        }
      }
      1 -> {
        val controller = this.firstArg as com.moengage.core.internal.CoreController
        val context = this.secondArg as Context
        val complianceType = this.thirdArg as ComplianceType
        try {
          val sdkInstance = controller.sdkInstance
          com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, com.moengage.core.internal.c_2(controller, 0), 7)
          // This repository call runs for every compliance type, before the type is checked.
          com.moengage.core.internal.l_2.i(context, sdkInstance).J()
          // For any type other than GDPR, the analytics handler is also processed: two log calls,
          // its field f set to null, then t0 on a repository built from the handler's own context.
          if (complianceType != ComplianceType.GDPR) {
            val analyticsHandler = com.moengage.core.internal.l_2.a(context, sdkInstance)
            val handlerSdkInstance = analyticsHandler.b
            com.moengage.core.internal.logger.f_2.c(handlerSdkInstance.logger, 0, null, null, com.moengage.core.internal.analytics.a_2(analyticsHandler, 16), 7)
            com.moengage.core.internal.logger.f_2.c(handlerSdkInstance.logger, 0, null, null, com.moengage.core.internal.analytics.a_2(analyticsHandler, 2), 7)
            analyticsHandler.f = null
            com.moengage.core.internal.l_2.i(analyticsHandler.a, handlerSdkInstance).t0()
          }
        } catch (st: Throwable) {
          // Failures in either step are logged at level 1 and not rethrown, so the caller never
          // sees them.
          com.moengage.core.internal.logger.f_2.c(controller.sdkInstance.logger, 1, st, null, com.moengage.core.internal.c_2(controller, 1), 4)
        }
      }
      2 -> {
        val core = this.firstArg as com.moengage.core.internal.i_2
        val context = this.secondArg as Context
        val appStatus = this.thirdArg as AppStatus
        val dataHandler = core.b
        val sdkInstance = dataHandler.b as SdkInstance
        try {
          com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, androidx.datastore.preferences.b_2(7, dataHandler, appStatus), 7)
          // Both utility checks must pass; otherwise the branch only logs and leaves the stored
          // version untouched.
          if (com.moengage.core.internal.utils.f_2.C(context, sdkInstance) && com.moengage.core.internal.utils.f_2.F(context, sdkInstance)) {
            val repository = com.moengage.core.internal.l_2.i(context, sdkInstance)
            val versionCode = com.moengage.core.internal.global.a_2.a(context).versionCode
            // Only INSTALL and UPDATE get their own handler, and each receives the current version
            // code.
            when (appStatus) {
              AppStatus.INSTALL -> dataHandler.U(context, repository, versionCode)
              AppStatus.UPDATE -> dataHandler.V(context, repository, versionCode)
              else -> {}
            }
            // G receives the version code for every status that passes the checks, including
            // statuses the when above ignores.
            repository.G(versionCode)
          } else {
            com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, com.moengage.core.internal.data.c_2(dataHandler, 3), 7)
          }
        } catch (st: Throwable) {
          com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 1, st, null, com.moengage.core.internal.data.c_2(dataHandler, 4), 4)
        }
      }
      // The third argument is nullable here, unlike in branch 4, and S.a is passed as the final
      // argument.
      3 -> {
        (this.firstArg as com.moengage.core.internal.data.reports.n).e((this.secondArg as Context), (this.thirdArg as com.moengage.core.internal.data.reports.h_2?), S.a)
      }
      4 -> {
        com.moengage.core.internal.l_2.h((this.firstArg as SdkInstance)).b((this.secondArg as Context), (this.thirdArg as com.moengage.core.internal.data.reports.h_2))
      }
      5 -> {
        val eventHandler = this.firstArg as com.moengage.core.internal.data.events.f_2
        val activityMeta = this.thirdArg as ActivityMetaData
        val context = this.secondArg as Context
        val sdkInstance = eventHandler.a
        try {
          com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, com.moengage.core.internal.lifecycle.d_2(eventHandler, 5), 7)
          // The activity metadata goes to the handler returned by l_2.a; a throw there is caught
          // and logged at level 1.
          com.moengage.core.internal.l_2.a(context, sdkInstance).c(activityMeta)
        } catch (st: Throwable) {
          com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 1, st, null, com.moengage.core.internal.lifecycle.d_2(eventHandler, 6), 4)
        }
      }
      6 -> {
        val sdkInstance = this.firstArg as SdkInstance
        val remoteLogSource = this.secondArg as RemoteLogSource
        val context = this.thirdArg as Context
        try {
          // Holding the lock on l_2.b makes concurrent calls for different sources run one at a
          // time.
          synchronized(com.moengage.core.internal.logger.l_2.b) {
            com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, w(remoteLogSource, 10), 7)
            // SDK_DEBUGGER and REMOTE_CONFIG each reach their own method; any other source is only
            // logged.
            when (remoteLogSource) {
              RemoteLogSource.SDK_DEBUGGER -> com.moengage.core.internal.logger.l_2.a.e(context, sdkInstance)
              RemoteLogSource.REMOTE_CONFIG -> com.moengage.core.internal.logger.l_2.a.d(context, sdkInstance)
              else -> {}
            }
          }
        } catch (st: Throwable) {
          com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 1, st, null, com.moengage.core.internal.logger.c_2.q, 4)
        }
      }
      7 -> {
        val context = this.firstArg as Context
        val sdkInstance = this.thirdArg as SdkInstance
        val campaignId = this.secondArg as String
        val tracker = org.jose4j.jwa.c_2(context, sdkInstance, campaignId)
        try {
          val inAppRepository = I.e(context, sdkInstance)
          com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, com.moengage.inapp.internal.tasks.d_2(tracker, 4), 7)
          // When Y.k returns false the branch ends without logging anything.
          if (Y.k(context, sdkInstance)) {
            // An empty or whitespace-only id is only logged, and no request is made for it.
            if (campaignId.isBlank()) {
              com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, com.moengage.inapp.internal.tasks.d_2(tracker, 5), 7)
            } else {
              // This call receives the single id before the network request is made.
              p(context, sdkInstance, 5).j(setOf(campaignId))
              val response: NetworkResult? = inAppRepository.P(campaignId, com.moengage.core.internal.utils.f_2.l(context))
              // A null response shows a generic message, a failure shows its own data string, and
              // both end with the draft id, for example "... Draft-Id: abc".
              if (response == null) {
                org.jose4j.jwa.c_2.O("Something went wrong. Could not show in-app.\n Try again or Contact MoEngage Support. Draft-id: " + campaignId)
              } else {
                if (response is ResultFailure) {
                  org.jose4j.jwa.c_2.O((response.data as String) + " Draft-Id: " + campaignId)
                } else if (response is ResultSuccess) {
                  tracker.D(response.data as CampaignPayload)
                }
                // This log runs after both the failure and success cases, but not after a null
                // response.
                com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, com.moengage.inapp.internal.tasks.d_2(tracker, 6), 7)
              }
            }
          }
        } catch (st: Throwable) {
          com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 1, st, null, com.moengage.inapp.internal.tasks.d_2(tracker, 7), 4)
        }
      }
      8 -> {
        val context = this.firstArg as Context
        val sdkInstance = this.secondArg as SdkInstance
        val eligibleTriggeredCampaigns = this.thirdArg as Map<InAppCampaign, Event>
        val tracker = d0(context, sdkInstance)
        try {
          com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, com.moengage.inapp.internal.p(12, tracker, eligibleTriggeredCampaigns), 7)
          // When Y.b returns false the campaigns are only logged and nothing is shown.
          if (!Y.b(context, sdkInstance)) {
            com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, b0(tracker, 12), 7)
          } else {
            Y.o(context, sdkInstance)
            // tracker.c picks one campaign from the map's keys; a null result means none
            // qualified.
            val draft = tracker.c(eligibleTriggeredCampaigns.keys.toList())
            if (draft == null) {
              com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, b0(tracker, 19), 7)
              return
            }

            com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, Z(tracker, draft, 3), 7)
            // The chosen campaign is used as the map key to find the event that triggered it; a
            // missing entry is logged at level 1 and stops the branch.
            val event = eligibleTriggeredCampaigns[draft]
            if (event == null) {
              com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 1, null, null, b0(tracker, 17), 6)
              return
            }

            // The request carries the event name, the attributes converted by i_2.c, and the value
            // from e0.a().
            val triggerRequest = TriggerRequestMeta(event.name, com.moengage.core.internal.data.events.i_2.c(event.attributes), e0.a())
            val campaignPayload = tracker.b(draft, triggerRequest)
            if (campaignPayload == null) {
              com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 1, null, null, b0(tracker, 18), 6)
              return
            }

            // The checks run in a fixed order: Y.j first, then the SELF_HANDLED template, then the
            // default display path, and each of the first two returns once it handles the payload.
            if (Y.j(draft)) {
              com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, b0(tracker, 13), 7)
              I.b(sdkInstance).m(context, draft, campaignPayload)
              return
            }

            // The cast below assumes a SELF_HANDLED template type arrives only on a
            // SelfHandledCampaignPayload.
            if (campaignPayload.templateType == "SELF_HANDLED") {
              com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, b0(tracker, 14), 7)
              Y.p(sdkInstance, (campaignPayload as SelfHandledCampaignPayload), draft)
              return
            }

            com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, b0(tracker, 15), 7)
            tracker.c.b.c(context, draft, campaignPayload)
          }
        } catch (st: Throwable) {
          com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 1, st, null, b0(tracker, 16), 4)
        }
      }
      9 -> {
        val sdkInstance = this.firstArg as SdkInstance
        val context = this.secondArg as Context
        val meta = this.thirdArg as SessionTerminationMeta
        val testInAppController = I.f(sdkInstance)
        val controllerSdkInstance = testInAppController.a
        try {
          com.moengage.core.internal.logger.f_2.c(controllerSdkInstance.logger, 0, null, null, com.moengage.inapp.internal.testinapp.e_2(testInAppController, 7), 7)
          l0.b(controllerSdkInstance, meta.sessionTerminationType)
          // u(true) is set before any work and u(false) in the finally block, so the flag is
          // cleared whether the try finishes or throws.
          I.b(controllerSdkInstance).u(true)
          testInAppController.b(context)
          testInAppController.c(context)
          val networkHandler = I.e(context, controllerSdkInstance)
          val inAppController = I.b(controllerSdkInstance)
          inAppController.r()
          // The result of R() is used only to build the log message below.
          val result = networkHandler.R()
          com.moengage.core.internal.logger.f_2.c(controllerSdkInstance.logger, 0, null, null, com.moengage.inapp.internal.tasks.c_2(1, testInAppController, result), 7)
          inAppController.c(context)
        } catch (st: Throwable) {
          com.moengage.core.internal.logger.f_2.c(controllerSdkInstance.logger, 1, st, null, com.moengage.inapp.internal.testinapp.e_2(testInAppController, 8), 4)
        } finally {
          val inAppController = I.b(controllerSdkInstance)
          inAppController.u(false)
          inAppController.k(context, meta)
        }
      }
      10 -> {
        showInAppCampaign()
      }
      11 -> {
        val controller = this.firstArg as H
        val position = this.thirdArg as InAppPosition
        controller.p((this.secondArg as Context), position)
      }
      12 -> {
        val context = this.firstArg as Context
        val provider = this.secondArg as com.moengage.core.internal.data.deviceattributes.b_2
        val campaignData = this.thirdArg as TestInAppCampaignData
        val sdkInstance = provider.a
        val campaignId = campaignData.campaignId
        val taskHandler = sdkInstance.taskHandler
        // The secondary constructor gives this runnable code 7, so the submitted task runs the
        // fetch-and-show branch for this campaign id.
        val showTestInAppTask = h_2(context, sdkInstance, campaignId)
        val task = com.moengage.core.internal.executor.ExecutorTask("INAPP_SHOW_TEST_INAPP_TASK", true, showTestInAppTask)
        taskHandler.submit(task)
      }
      13 -> {
        val campaignFailureReason = this.firstArg as CampaignFailureReason
        val handler = this.secondArg as V
        val campaignIds = this.thirdArg as Set<String>
        try {
          // Only SECONDARY_PATH_TIME_EXPIRED updates the status of the campaigns derived from the
          // ids; every other reason is only logged.
          when (campaignFailureReason) {
            CampaignFailureReason.SECONDARY_PATH_TIME_EXPIRED -> {
              I.c(handler.b).d(handler.b(campaignIds), EvaluationStatusCode.TRIGGERED_CONDITION_SECONDARY_PATH_EXPIRED)
            }
            else -> {
              com.moengage.core.internal.logger.f_2.c(handler.b.logger, 0, null, null, com.moengage.inapp.internal.S(handler, 4), 7)
            }
          }
        } catch (st: Throwable) {
          com.moengage.core.internal.logger.f_2.c(handler.b.logger, 1, st, null, com.moengage.inapp.internal.S(handler, 5), 4)
        }
      }
      14 -> {
        val engine = this.firstArg as com.moengage.inapp.internal.engine.e_2
        val assetsPath = this.secondArg as String
        val container = this.thirdArg as ViewGroup
        val campaignResponse = engine.e
        val sdkInstance = engine.d
        try {
          com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, com.moengage.inapp.internal.engine.d_2(engine, 7), 7)
          val activity = N.f()
          // The view is built from the activity returned by N.f(), which is fetched again for the
          // script interface below.
          val webView = com.moengage.inapp.internal.html.g_2(activity)
          webView.id = View.generateViewId()
          val settings = webView.getSettings()
          settings.setJavaScriptEnabled(true)
          settings.setUseWideViewPort(true)
          settings.setLoadWithOverviewMode(true)
          settings.setDisplayZoomControls(false)
          settings.setDomStorageEnabled(true)
          settings.setAllowFileAccess(true)
          // -1 is MATCH_PARENT, so the view fills the container in both directions.
          val layoutParams = RelativeLayout.LayoutParams(-1, -1)
          webView.setWebViewClient(com.moengage.inapp.internal.html.h_2(campaignResponse))
          val interfaceActivity = N.f()
          webView.addJavascriptInterface(com.moengage.inapp.internal.html.f_2(interfaceActivity, campaignResponse, engine.g, sdkInstance), "moengageInternal")
          webView.loadDataWithBaseURL("file://" + assetsPath + "/", campaignResponse.htmlPayload, "text/html", "utf-8", null)
          webView.setLayoutParams((layoutParams))
          // A color of 0 makes the view's background transparent.
          webView.setBackgroundColor(0)
          container.addView(webView)
        } catch (ex: Throwable) {
          // On failure the error is logged, passed to s.b with the campaign and instance, and flag
          // h on I.a(sdkInstance) is set to true.
          com.google.firebase.heartbeatinfo.CodecAndLogHelper.logMessage(1, ex, message = com.moengage.inapp.internal.engine.d_2(engine, 8))
          com.moengage.inapp.internal.s.b(ex, campaignResponse, sdkInstance)
          I.a(sdkInstance).h = true
        }
      }
      15 -> {
        val sdkInstance = this.firstArg as SdkInstance
        (q.b(sdkInstance)).d((this.secondArg as Context), (this.thirdArg as Bundle))
      }
      16 -> {
        clearPushIntentExtras()
      }
      17 -> {
        val listeners = this.firstArg as Set<*>
        val token = this.secondArg as String
        val pushService = this.thirdArg as PushService
        // The inner catch logs with v.B for each listener so the loop moves on to the next one;
        // the outer catch logs anything else with v.C.
        try {
          for (listener in listeners) {
            androidx.privacysandbox.ads.adservices.java.internal.a_2.w(listener)
            try {
              // Listener dispatch always fails here; the failure is only logged.
              Token(token, pushService)
              throw NullPointerException()
            } catch (st: Throwable) {
              com.google.firebase.heartbeatinfo.CodecAndLogHelper.logMessage(1, st, message = v.B)
            }
          }
        } catch (st: Throwable) {
          com.google.firebase.heartbeatinfo.CodecAndLogHelper.logMessage(1, st, message = v.C)
        }
      }
      18 -> {
        evaluateTriggerCampaign()
      }
      19 -> {
        // Delegates straight to the static KeyEmbedderResponder.a with the responder, key pair and
        // event.
        KeyEmbedderResponder.a((this.firstArg as KeyEmbedderResponder), (this.secondArg as KeyboardMap.KeyPair), (this.thirdArg as KeyEvent))
      }
      20 -> {
        val call = (this.firstArg as com.google.firebase.crashlytics.internal.common.h_2).c as retrofit2.i_2
        val canceled = call.b.isCanceled
        val callback = this.secondArg as retrofit2.Callback<Any?>
        // A cancelled underlying call turns the delivered response into onFailure with
        // IOException("Canceled"), so the callback never sees a response after cancellation.
        if (canceled) {
          callback.onFailure(call, IOException("Canceled"))
        } else {
          callback.onResponse(call, (this.thirdArg as retrofit2.Response<Any?>))
        }
      }
      else -> {
        // Every other code delivers the stored throwable to the callback's onFailure for the same
        // call.
        val call = (this.firstArg as com.google.firebase.crashlytics.internal.common.h_2).c as retrofit2.i_2
        (this.secondArg as retrofit2.Callback<Any?>).onFailure(call, (this.thirdArg as Throwable))
      }
    }
  }

  /**
   * Picks one campaign for a screen position, reserves it under a lock, builds its payload and
   * hands it to one of two display paths, releasing the reservation through Y.r if a later step
   * throws.
   */
  private fun showInAppCampaign() {
    val context = this.firstArg as Context
    val sdkInstance = this.secondArg as SdkInstance
    val position = this.thirdArg as InAppPosition
    val tracker = d0(context, sdkInstance)
    // Set once a campaign has been reserved, so a failure can release it again.
    var shownPosition: InAppPosition? = null
    var shownCampaignId: String? = null
    try {
      com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, b0(tracker, 6), 7)
      if (!Y.b(context, sdkInstance)) {
        return
      }
      Y.o(context, sdkInstance)
      val inAppCache = I.a(sdkInstance)
      // ANY merges every non-empty position list in map order; for example TOP=[a], BOTTOM=[]
      // gives [a]. A specific position reads its single list, which may be null.
      val campaigns = if (position == InAppPosition.ANY) {
        val campaignsMap = inAppCache.k.filterValues { !it.isEmpty() }
        val allCampaigns = ArrayList<InAppCampaign>()
        campaignsMap.values.forEach { allCampaigns.addAll(it) }
        allCampaigns
      } else {
        inAppCache.k.get(position)
      }
      if (campaigns == null || campaigns.isEmpty()) {
        com.moengage.core.internal.logger.f_2.c(tracker.b.logger, 0, null, null, b0(tracker, 7), 7)
        return
      }
      val selectedCampaign = Ref.ObjectRef<InAppCampaign>()
      val activityName = N.h()
      // Filtering, choosing and reserving happen under N.j, so two concurrent runs cannot both
      // reserve a campaign between the check and the add.
      synchronized(N.j) {
        com.moengage.core.internal.logger.f_2.c(tracker.b.logger, 0, null, null, b0(tracker, 8), 7)
        val evaluatedCampaigns = ArrayList<InAppCampaign>()
        val iterator = campaigns.iterator()
        while (iterator.hasNext()) {
          val campaign = iterator.next()
          // Each campaign is kept only when tracker.a accepts it against the cache and the current
          // activity name.
          if (tracker.a(campaign, inAppCache, activityName)) {
            evaluatedCampaigns.add(campaign)
          }
        }
        if (evaluatedCampaigns.isEmpty()) {
          com.moengage.core.internal.logger.f_2.c(tracker.b.logger, 0, null, null, b0(tracker, 9), 7)
          return
        }
        val campaign = tracker.c(evaluatedCampaigns) ?: return
        selectedCampaign.element = campaign
        // A campaign without a position returns before anything is reserved, so the catch block
        // has nothing to release.
        val campaignPosition = campaign.campaignMeta.position ?: return
        shownPosition = campaignPosition
        val campaignId = selectedCampaign.element.campaignMeta.campaignId
        shownCampaignId = campaignId
        // The id joins inAppCache.m and N.c records the position for this activity before the lock
        // is released.
        inAppCache.m.add(campaignId)
        N.c(campaignPosition, activityName)
        com.moengage.core.internal.logger.f_2.c(tracker.b.logger, 0, null, null, b0(tracker, 10), 7)
      }
      com.moengage.core.internal.logger.f_2.c(tracker.b.logger, 0, null, null, c0(tracker, selectedCampaign), 7)
      val triggerPayload = tracker.b(selectedCampaign.element, null)
      // When no payload can be built, only the id is taken back out of inAppCache.m before
      // returning.
      if (triggerPayload == null) {
        val campaignId = selectedCampaign.element.campaignMeta.campaignId
        inAppCache.m.remove(campaignId)
        return
      }
      I.b(tracker.b).l(tracker.a)
      // Y.j decides whether the campaign goes to the controller's m or to the tracker's own
      // display path.
      if (Y.j(selectedCampaign.element)) {
        I.b(tracker.b).m(tracker.a, selectedCampaign.element, triggerPayload)
      } else {
        tracker.c.b.c(tracker.a, selectedCampaign.element, triggerPayload)
      }
    } catch (st: Throwable) {
      com.moengage.core.internal.logger.f_2.c(tracker.b.logger, 1, st, null, b0(tracker, 11), 4)
      // Y.r runs only when both the position and the id were recorded; a throw before reservation
      // is just logged.
      val failedPosition = shownPosition ?: return
      val failedCampaignId = shownCampaignId ?: return
      Y.r(tracker.b, failedPosition, failedCampaignId)
    }
  }

  /**
   * Gives the push extras to the tracker and then strips five keys from the Intent, so later reads
   * of the same Intent no longer find them.
   */
  private fun clearPushIntentExtras() {
    val sdkInstance = this.firstArg as SdkInstance
    val context = this.secondArg as Context
    val intent = this.thirdArg as Intent
    val tracker = t(sdkInstance, 0)
    try {
      val isEnabled = q.c(context, sdkInstance).a.k()
      // When the check on q.c(...).a reports false, the extras are left on the Intent and only a
      // log line is written.
      if (!isEnabled) {
        com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, s(tracker, 0), 7)
        return
      }
      val extras = intent.getExtras()
      if (extras != null) {
        // The tracker gets the extras before the keys are removed; an Intent with no extras is
        // left unchanged.
        tracker.c(context, extras)
        intent.removeExtra("moe_template_meta")
        intent.removeExtra("shownOffline")
        intent.removeExtra("moe_push_source")
        intent.removeExtra("from_appOpen")
        intent.removeExtra("moe_cid_attr")
      }
    } catch (st: Throwable) {
      com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 1, st, null, s(tracker, 1), 4)
    }
  }

  /**
   * Evaluates one campaign's path for a trigger point, or stores the point for later when the
   * campaign store is not yet initialised for the module.
   */
  private fun evaluateTriggerCampaign() {
    val evaluator = this.firstArg as com.moengage.trigger.evaluator.internal.CampaignEvaluator
    val campaignId = this.secondArg as String
    val triggerPoint = this.thirdArg as EvaluationTriggerPoint
    try {
      val sdkInstance = evaluator.sdkInstance
      val campaignModule = evaluator.module
      val stateManager = evaluator.campaignStore
      com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, com.moengage.trigger.evaluator.internal.CampaignIdLogMessage(evaluator, campaignId, 0), 7)
      // Before initialisation the trigger point is saved with putTriggerPoint and nothing is
      // evaluated.
      if (!stateManager.isInitialised(campaignModule)) {
        com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, com.moengage.trigger.evaluator.internal.CampaignHandlerLogMessage(evaluator, 11), 7)
        stateManager.putTriggerPoint(campaignModule, campaignId, triggerPoint)
        return
      }
      com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, com.moengage.trigger.evaluator.internal.CampaignHandlerLogMessage(evaluator, 8), 7)
      val campaignPathInfo = stateManager.getCampaignPath(campaignModule, campaignId)
      // Evaluation runs only when a stored path exists for this campaign id.
      if (campaignPathInfo != null && evaluator.evaluateCampaignPath(campaignPathInfo, triggerPoint)) {
        com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, com.moengage.trigger.evaluator.internal.CampaignHandlerLogMessage(evaluator, 9), 7)
        val triggerEvent = campaignPathInfo.lastPerformedPrimaryEvent
        // Success is reported only when a last primary event was recorded, as a one-entry map of
        // the campaign id to true.
        if (triggerEvent != null) {
          stateManager.notifyEvaluationSuccess(campaignModule, mapOf(Pair(campaignId, true)))
        }
      }
      // This closing log runs whether or not evaluation succeeded, as long as nothing threw.
      com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, com.moengage.trigger.evaluator.internal.CampaignHandlerLogMessage(evaluator, 10), 7)
    } catch (st: Throwable) {
      com.moengage.core.internal.logger.f_2.c(evaluator.sdkInstance.logger, 1, st, null, com.moengage.trigger.evaluator.internal.CampaignHandlerLogMessage(evaluator, 12), 4)
    }
  }

}
