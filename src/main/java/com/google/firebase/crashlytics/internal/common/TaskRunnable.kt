/*
 * The constructor's untyped parameter slots are cast differently in each branch of run, so callers
 * must fill them in the layout that the chosen task expects. Branch 0 passes its values straight
 * to persistEvent and has no catch, so a failure there leaves run. Branch 1 saves a device
 * attribute and reports it as an event only when it differs from the saved copy or when an update
 * is forced. The remaining branch deletes a stored push payload by campaign id. Those two branches
 * catch any Throwable and hand it to the logger.
 */
package com.google.firebase.crashlytics.internal.common

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.moengage.core.internal.CoreEvaluator
import com.moengage.core.internal.model.Attribute
import com.moengage.core.internal.model.AttributeType
import com.moengage.core.internal.model.DeviceAttribute
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.pushbase.model.NotificationPayload
import org.json.JSONObject

/**
 * Runs one of several tasks selected by [task]: 0 persists a non-fatal event,
 * 1 tracks a device attribute, anything else handles a push campaign invalidation.
 */
class TaskRunnable(
   val task: Int,
   val param1: Any?,
   val param2: Any?,
   val param3: Any?,
   val param4: Boolean
) : Runnable {
   override fun run() {
      when (this.task) {
         0 -> {
            // Slot layout here: param1 is an x, param2 the session event, param3 a String, and
            // param4 a flag forwarded unchanged.
            val self = this.param1 as x
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
               Log.d("FirebaseCrashlytics", "disk worker: log non-fatal event to persistence", null)
            }

            self.b.persistEvent(
               this.param2 as CrashlyticsReport.Session.Event,
               this.param3 as String,
               this.param4
            )
         }
         1 -> {
            // Slot layout here: param1 is the tracker whose d field holds the handler, param2 the
            // Context, param3 the Attribute, and param4 the force flag.
            val forceUpdate = this.param4
            val tracker = this.param1 as org.jose4j.jwa.c_2
            val context = this.param2 as Context
            val attribute = this.param3 as Attribute
            val handler = tracker.d as com.moengage.core.internal.data.deviceattributes.b_2
            val sdkInstance: SdkInstance = handler.a

            try {
               com.moengage.core.internal.logger.f_2.c(
                  sdkInstance.logger, 0, null, null,
                  com.moengage.core.internal.e_2(1, handler, attribute, forceUpdate), 7
               )
               // Nothing happens unless i_2.e returns true and the attribute is of DEVICE type; no
               // message is logged in either case.
               if (com.moengage.core.internal.data.i_2.e(context, sdkInstance)
                  && attribute.attributeType == AttributeType.DEVICE
               ) {
                  val value = attribute.value
                  // Only these scalar types pass this check, so any other value, such as a
                  // JSONObject or a list, is dropped silently.
                  if (value is String
                     || value is Int
                     || value is Long
                     || value is Double
                     || value is Float
                     || value is Boolean
                  ) {
                     // The value is stored as its toString form, so Int 5 and String "5" both
                     // become "5" and compare equal against the saved copy.
                     val newAttribute = DeviceAttribute(attribute.name, attribute.value.toString())
                     val repository = com.moengage.core.internal.l_2.i(context, sdkInstance)
                     val savedAttribute = repository.T(newAttribute.name)
                     CoreEvaluator()
                     // When updates are not forced and the saved entry matches in both name and
                     // value, the event is skipped. When forceUpdate is true, the attribute is
                     // sent and saved again even if it is unchanged.
                     if (!forceUpdate && savedAttribute != null
                        && newAttribute.name == savedAttribute.name
                        && newAttribute.value == savedAttribute.value
                     ) {
                        com.moengage.core.internal.logger.f_2.c(
                           sdkInstance.logger, 0, null, null,
                           com.moengage.core.internal.data.deviceattributes.a_2(handler, 0), 7
                        )
                     } else {
                        com.moengage.core.internal.logger.f_2.c(
                           sdkInstance.logger, 0, null, null,
                           com.moengage.core.internal.data.deviceattributes.a_2(handler, 1), 7
                        )
                        // The event carries the raw value rather than its string form, so 5 goes
                        // out as a number while the stored copy holds "5".
                        val attributeJson = JSONObject()
                        attributeJson.put(attribute.name, attribute.value)
                        com.moengage.core.internal.data.i_2.f(
                           context,
                           Event("EVENT_ACTION_DEVICE_ATTRIBUTE", attributeJson),
                           sdkInstance
                        )
                        // The attribute is saved only after the event is sent, so a repeat call
                        // with the same value then takes the skip branch above.
                        repository.n(newAttribute)
                     }
                  }
               }
            } catch (error: Throwable) {
               com.moengage.core.internal.logger.f_2.c(
                  sdkInstance.logger, 1, error, null,
                  com.moengage.core.internal.data.deviceattributes.a_2(handler, 2), 4
               )
            }
         }
         else -> {
            // Slot layout here: param1 is the Context, param2 the SdkInstance, param3 the push
            // Bundle, and param4 the removeAll flag.
            val removeAll = this.param4
            val context = this.param1 as Context
            val sdkInstance = this.param2 as SdkInstance
            val originalData = this.param3 as Bundle

            try {
               com.moengage.core.internal.logger.f_2.c(
                  sdkInstance.logger, 0, null, null,
                  com.moengage.core.internal.rest.c_2(removeAll, originalData, 7), 7
               )
               val notificationPayload: NotificationPayload =
                  NotificationPayload(originalData)
               // A blank campaign id gives no key to look up. A persistent notification is kept
               // when removeAll is set. In both cases the branch only logs.
               if (notificationPayload.campaignId.isBlank()) {
                  com.moengage.core.internal.logger.f_2.c(
                     sdkInstance.logger, 0, null, null,
                     com.moengage.pushbase.internal.v.w, 7
                  )
               } else if (notificationPayload.addOnFeatures.isPersistent && removeAll) {
                  com.moengage.core.internal.logger.f_2.c(
                     sdkInstance.logger, 0, null, null,
                     com.moengage.pushbase.internal.v.x, 7
                  )
               } else {
                  val storage = com.moengage.pushbase.internal.repository.local.PushLocalRepositoryImpl(com.moengage.core.internal.storage.StorageProvider.getDataAccessor(context, sdkInstance))
                  // Checking first makes an unknown campaign id a no-op instead of a delete call.
                  if (storage.hasPayload(notificationPayload.campaignId)) {
                     storage.deletePayload(notificationPayload.campaignId)
                  }
               }
            } catch (error: Throwable) {
               // Failures from payload parsing or storage end here, and run returns normally.
               com.moengage.core.internal.logger.f_2.c(
                  sdkInstance.logger, 1, error, null,
                  com.moengage.pushbase.internal.v.y, 4
               )
            }
         }
      }
   }
}
