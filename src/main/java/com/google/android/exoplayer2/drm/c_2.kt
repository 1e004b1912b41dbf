/*
 * Runs one of many small, unrelated jobs, chosen by an integer kind fixed at construction, so a
 * single Runnable class can be posted to handlers or executors for all of them. The one stored
 * target is cast in run to whatever type that kind expects, so a target of the wrong type fails
 * with ClassCastException only when the job runs. Each branch does its work and returns, and any
 * kind that no branch names falls to the toast branch. Kind 28 reposts a new instance of itself
 * every 3000 ms until its manager's flag i is set.
 */
package com.google.android.exoplayer2.drm

import android.app.AlertDialog
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import com.google.android.gms.internal.mlkit_vision_barcode.T
import com.google.android.gms.internal.mlkit_vision_barcode.k0
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.y
import com.moengage.core.internal.logger.DefaultLogPrinter
import com.moengage.inapp.internal.E
import com.moengage.inapp.internal.G
import com.moengage.inapp.internal.H
import com.moengage.inapp.internal.I
import com.moengage.inapp.internal.N
import com.moengage.inapp.internal.Y
import com.moengage.inapp.internal.model.actions.DismissAction
import com.moengage.inapp.internal.model.configmeta.InAppConfigMeta
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.model.enums.ActionType
import com.moengage.pushbase.internal.PushHelper
import com.pelrarel.base.core.BaseActivity
import com.pelrarel.ui.commonBottomSheet.WebViewBS
import com.pelrarel.ui.commonBottomSheet.`WebViewBS$onViewCreated$3$1`

import `in`.dortarix.hyperqr.QrBridge
import `in`.dortarix.hypersdk.safe.Godel

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformViewsController

import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * kind selects the branch in run and target is the object that branch acts on; neither can change
 * after construction.
 */
class c_2 private constructor(val kind: Int, val target: Any) : Runnable {

    /**
     * time and mode are ignored, so the result always runs branch 4 with the loader as its target.
     */
    constructor(loader: com.airbnb.lottie.network.d_2, time: Long, mode: Int) : this(4, loader)

    /**
     * Same as the primary constructor with the arguments swapped, letting callers pass the target
     * first.
     */
    constructor(target: Any, kind: Int) : this(kind, target)

    /**
     * Kind 11. Takes a snapshot of the metadata map only when the markable reference c is marked,
     * then clears the mark so the same change is not written twice. The write through metadata.a.g
     * happens after both locks are released. When c is not marked, map stays null and nothing is
     * written.
     */
    private fun flushUserMetadata() {
        val writer = target as androidx.media3.exoplayer.drm.w
        val pending = writer.d as AtomicReference<Any?>
        var map: Map<*, *>? = null
        // Whatever the pending reference d held is discarded before the snapshot is taken.
        pending.set(null)
        synchronized(writer) {
            if ((writer.c as AtomicMarkableReference<*>).isMarked) {
                val reference = (writer.c as AtomicMarkableReference<*>).reference
                        as com.google.firebase.crashlytics.internal.metadata.d_2
                synchronized(reference) {
                    // The map is copied into a new HashMap under the reference's own lock and then
                    // wrapped read-only, so later edits to reference.a do not change what is
                    // written.
                    map = Collections.unmodifiableMap(HashMap(reference.a))
                }
                val markable = writer.c as AtomicMarkableReference<Any?>
                // Keeps the same reference but sets the mark to false, so a second run with no new
                // change writes nothing.
                markable.set(markable.reference as com.google.firebase.crashlytics.internal.metadata.d_2, false)
            }
        }
        if (map != null) {
            val metadata = writer.e as com.google.firebase.crashlytics.internal.metadata.o
            metadata.a.g(metadata.c, map!!, writer.b)
        }
    }

    /**
     * Kind 21. Makes sure the PushHelper singleton exists, then looks up an instance for the
     * bundle in provider.c. Only when that lookup is not null is a named ExecutorTask submitted to
     * the instance's task handler.
     */
    private fun handleRichPushIntent() {
        val provider = target as com.moengage.core.b_2
        T.a(provider.c as Bundle)
        if (PushHelper.b == null) {
            // Checked again inside the class lock, so two threads that both saw null still create
            // only one PushHelper.
            synchronized(PushHelper::class.java) {
                val helper = PushHelper.b
                PushHelper.b = helper ?: PushHelper()
            }
        }
        val instance = PushHelper.c(provider.c as Bundle)
        if (instance != null) {
            val taskHandler = instance.taskHandler
            val task = com.moengage.core.internal.executor.ExecutorTask(
                "MOE_RICH_PUSH_INTENT_ACTION_TASK",
                false,
                com.google.firebase.perf.config.w(14, instance, provider)
            )
            taskHandler.submit(task)
        }
    }

    /**
     * userId and changed are used only by kind 10, where changed works as a flag for whether a
     * marked user id was found.
     */
    override fun run() {
        var userId: String? = null
        var changed = 0
        when (kind) {
            // Kind 0 releases at most once. Flag c guards the branch, so a second run does
            // nothing. The branch calls the listener with a when one is set, removes the reference
            // from d.n, and then sets c.
            0 -> {
                val reference = target as d_2
                if (!reference.c) {
                    val listener = reference.b
                    if (listener != null) {
                        listener.release(reference.a)
                    }
                    reference.d.n.remove(reference)
                    reference.c = true
                }
                return
            }

            1 -> {
                (target as DrmSession).release(null)
                return
            }

            // Kind 2 decrements the pending count k under lock a, unless l is set. When k reaches
            // exactly 0, callback.a() is called. When k goes below zero, for example from 0 to -1,
            // an IllegalStateException is stored in m and a() is not called.
            2 -> {
                val callback = target as com.google.android.exoplayer2.mediacodec.d_2
                val lock = callback.a
                synchronized(lock) {
                    if (!callback.l) {
                        callback.k -= 1L
                        val pendingCount = callback.k
                        if (pendingCount <= 0L) {
                            if (pendingCount < 0L) {
                                val error = IllegalStateException()
                                synchronized(callback.a) { callback.m = error }
                            } else {
                                callback.a()
                            }
                        }
                    }
                }
                return
            }

            3 -> {
                (target as com.google.android.exoplayer2.ui.d_2).d(false)
                return
            }

            // Kind 4 sends event code 1021 with payload e_2(5) to the analytics collector reached
            // through loader.c. The event is keyed by the media period id taken from
            // collector.d.e.
            4 -> {
                val loader = target as com.airbnb.lottie.network.d_2
                val level = com.google.android.exoplayer2.util.x.a
                val collector = (loader.c as com.google.android.exoplayer2.n).a.q
                collector.k(
                    collector.g(collector.d.e as com.google.android.exoplayer2.source.MediaSource.MediaPeriodId),
                    1021,
                    com.google.android.exoplayer2.analytics.e_2(5)
                )
                return
            }

            5 -> {
                (target as CarouselLayoutManager).requestLayout()
                return
            }

            6 -> {
                val settleRunnable = target as com.google.android.gms.common.api.internal.o
                // c is reset before the check, so it is false whichever branch runs, or if neither
                // runs.
                settleRunnable.c = false
                val behavior = settleRunnable.e as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // The first branch applies while the drag helper is still settling. The second applies
                // only when the state is 2.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    settleRunnable.b(settleRunnable.b)
                } else if (behavior.state == 2) {
                    behavior.x(settleRunnable.b)
                }
                return
            }

            7 -> {
                (target as com.google.android.material.textfield.c_2).t(true)
                return
            }

            // Reads the popup state of h once and gives that same value to t and to m, so the two
            // cannot disagree.
            8 -> {
                val endIcon = target as com.google.android.material.textfield.i_2
                val popupShowing = endIcon.h.isPopupShowing()
                endIcon.t(popupShowing)
                endIcon.m = popupShowing
                return
            }

            9 -> {
                (target as TextInputLayout).editText?.requestLayout()
                return
            }

            // Kind 10 reads the user id and clears its mark inside the lock, then calls
            // metadata.a.i outside the lock only if a mark was found. A marked null id is still
            // sent.
            10 -> {
                val metadata = target as com.google.firebase.crashlytics.internal.metadata.o
                synchronized(metadata.g) {
                    if (metadata.g.isMarked) {
                        userId = metadata.g.reference as String?
                        metadata.g.set(userId, false)
                        changed = 1
                    }
                }
                if (changed != 0) {
                    metadata.a.i(metadata.c, userId)
                }
                return
            }

            11 -> {
                flushUserMetadata()
                return
            }

            12 -> {
                val store = target as androidx.core.provider.d_2
                synchronized(store.e as ArrayDeque<*>) {
                    val editor = (store.d as SharedPreferences).edit()
                    val key = store.b as String
                    val builder = StringBuilder()
                    for (item in store.e as ArrayDeque<*>) {
                        builder.append(item as String)
                        builder.append(store.c as String)
                    }
                    editor.putString(key, builder.toString()).commit()
                }
                return
            }

            // Kind 13 logs a warning that names the intent action and completes b with a null
            // result.
            13 -> {
                val request = target as y
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + request.a.action + " finishing."
                )
                request.b.trySetResult(null)
                return
            }

            14 -> {
                (target as com.google.maps.android.clustering.view.h_2).sendEmptyMessage(1)
                return
            }

            // Kind 15 only reads controller.javaClass inside the try. Any Throwable caught there
            // is logged at level 1 through the controller's logger.
            15 -> {
                val controller = target as com.moengage.core.internal.o
                try {
                    controller.javaClass
                } catch (error: Throwable) {
                    com.moengage.core.internal.logger.f_2.c(
                        controller.a.logger,
                        1,
                        error,
                        null,
                        com.moengage.core.internal.n(controller, 1),
                        4
                    )
                }
                return
            }

            // Kind 16 sets flag h to true and drains queue g one batch at a time, passing each
            // batch to l_2.i(a, b).V0. It stops when the queue is empty or when poll returns null.
            16 -> {
                val logWriter = target as com.moengage.core.internal.logger.j_2
                @Suppress("TooGenericExceptionCaught")
                try {
                    logWriter.h.b(true)
                    while (true) {
                        val queue = logWriter.g
                        if (queue.isEmpty()) {
                            break
                        }
                        val list = queue.poll() as List<*>? ?: break
                        val cache = com.moengage.core.internal.l_2.a
                        com.moengage.core.internal.l_2.i(logWriter.a, logWriter.b).V0(list)
                    }
                } catch (error: Throwable) {
                    // Failures are dropped; the busy flag is cleared below either way.
                }
                logWriter.h.b(false)
                return
            }

            // Kind 17 throws a NullPointerException and catches it at once, only to log it at
            // level 1 with the message in f_2.k.
            17 -> {
                try {
                    throw NullPointerException()
                } catch (error: Exception) {
                    val printer: DefaultLogPrinter = com.moengage.core.internal.logger.f_2.d
                    com.google.firebase.heartbeatinfo.CodecAndLogHelper.logMessage(1, error, message = com.moengage.firebase.internal.f_2.k)
                }
                return
            }

            // Kind 18 rechecks in-app campaigns that have context rules. It needs an application
            // context, and when there is none it logs and returns early. Any Throwable is caught
            // and logged at level 1 through E(handler, 0).
            18 -> {
                val handler = target as H
                var failure: Throwable? = null
                @Suppress("TooGenericExceptionCaught")
                try {
                    com.moengage.core.internal.logger.f_2.c(handler.a.logger, 0, null, null, G(handler, 1), 7)
                    val context = N.e()
                    val applicationContext = context?.applicationContext
                    val sdkInstance = handler.a
                    if (applicationContext == null) {
                        com.moengage.core.internal.logger.f_2.c(sdkInstance.logger, 0, null, null, E(handler, 1), 7)
                        return
                    }
                    // The config map's keys are campaign ids. Ids that the repository does not
                    // know return null from Q and are skipped.
                    val configs = com.moengage.inapp.internal.repository.f_2.b(sdkInstance)
                    val repository = I.e(applicationContext, sdkInstance)
                    val arrayList = ArrayList<InAppCampaign>()
                    for (entry in configs.entries) {
                        val campaign = repository.Q(entry.key as String)
                        if (campaign != null) {
                            arrayList.add(campaign)
                        }
                    }
                    // Only campaigns whose context rule set is non-null and non-empty go on to the
                    // check.
                    val arrayList2 = ArrayList<InAppCampaign>()
                    for (next in arrayList) {
                        val context = next.campaignMeta.displayControl.rules.context
                        if (context != null && !context.isEmpty()) {
                            arrayList2.add(next)
                        }
                    }
                    for (campaign in arrayList2) {
                        com.moengage.core.internal.logger.f_2.c(
                            sdkInstance.logger,
                            0,
                            null,
                            null,
                            com.moengage.inapp.internal.p(5, handler, campaign),
                            7
                        )
                        // Acts only when Y.i returns false for the campaign's context rules
                        // checked against I.a(sdkInstance).f. Campaigns for which it returns true
                        // are skipped.
                        if (!Y.i(
                                sdkInstance,
                                I.a(sdkInstance).f,
                                campaign.campaignMeta.displayControl.rules.context
                            )
                        ) {
                            val inAppConfigMeta = configs[campaign.campaignMeta.campaignId] as InAppConfigMeta?
                            if (inAppConfigMeta != null) {
                                com.moengage.core.internal.logger.f_2.c(
                                    sdkInstance.logger,
                                    0,
                                    null,
                                    null,
                                    com.moengage.inapp.internal.p(6, handler, inAppConfigMeta),
                                    7
                                )
                                // k0.a is called with the reason context_change only when
                                // handler.b.e returns true for this config meta.
                                if (handler.b.e(
                                        applicationContext,
                                        null,
                                        inAppConfigMeta
                                    )
                                ) {
                                    k0.a(
                                        applicationContext,
                                        sdkInstance,
                                        inAppConfigMeta,
                                        "context_change"
                                    )
                                }
                            }
                        }
                    }
                    // A normal finish returns here, so the error log below runs only after a
                    // Throwable has been caught.
                    return
                } catch (error: Throwable) {
                    failure = error
                }
                com.moengage.core.internal.logger.f_2.c(handler.a.logger, 1, failure, null, E(handler, 0), 4)
                return
            }

            19 -> {
                val jsInterface = target as com.moengage.inapp.internal.html.f_2
                val type = ActionType.DISMISS
                jsInterface.a(DismissAction(type))
                return
            }

            20 -> {
                val alertDialog = target as AlertDialog.Builder
                // A new dialog is built from the builder on each run.
                alertDialog.create().show()
                return
            }

            21 -> {
                handleRichPushIntent()
                return
            }

            22 -> {
                BaseActivity.runPosted(target as BaseActivity<*>)
                return
            }

            23 -> {
                `WebViewBS$onViewCreated$3$1`.onPosted(target as WebViewBS)
                return
            }

            // Kind 24 runs the queued operations in f in order from the head and stops once the
            // list is empty or l is non-null. The head is removed only after it runs, so an
            // operation that throws stays queued, and the exception leaves run.
            24 -> while (true) {
                val database = target as com.tekartik.sqflite.c_2
                val pendingOperations = database.f
                if (pendingOperations.isEmpty() || database.l != null) {
                    return
                }
                (pendingOperations[0] as com.tekartik.sqflite.operation.d_2).a.run()
                pendingOperations.removeAt(0)
            }

            25 -> {
                QrBridge.a(target as QrBridge)
                return
            }

            26 -> {
                (target as Godel).resetWebView()
                return
            }

            27 -> {
                (target as PlatformViewsController).g(false)
                return
            }

            // Kind 28 does nothing once flag i is set. Otherwise it drains reference queue d. For
            // each collected reference whose identifier is found in e, it removes that identifier
            // from e, b and c, and asks Dart to dispose of it over the pigeon channel. It then
            // reposts itself on f after 3000 ms.
            28 -> {
                val instanceManager = target as io.flutter.plugins.webviewflutter.E
                if (!instanceManager.i) {
                    while (true) {
                        val reference = instanceManager.d.poll() as WeakReference<*>? ?: break
                        // A reference not found in e gives null and is skipped, with no message
                        // sent.
                        val identifier = instanceManager.e.remove(reference) as Long?
                        if (identifier != null) {
                            instanceManager.b.remove(identifier)
                            instanceManager.c.remove(identifier)
                            val flutterApi = instanceManager.g
                            val reply = androidx.core.splashscreen.a_2(1)
                            val codec = StandardMessageCodec()
                            val messenger = flutterApi.b as BinaryMessenger
                            val channel = io.flutter.plugin.common.d_2(
                                messenger,
                                "dev.flutter.pigeon.webview_flutter_android.JavaObjectFlutterApi.dispose",
                                codec,
                                null
                            )
                            val list = Collections.singletonList(identifier)
                            channel.a(ArrayList(list), io.flutter.plugins.webviewflutter.h_2(reply, 5))
                        }
                    }
                    instanceManager.f.postDelayed(c_2(instanceManager, 28), 3000L)
                    return
                }
                return
            }

            else -> {
                // Any kind outside 0 to 28 ends here and shows the toast in c when there is one.
                val toastHolder = target as com.google.firebase.crashlytics.internal.common.h_2
                val toast = toastHolder.c as Toast?
                if (toast != null) {
                    toast.show()
                }
                return
            }
        }
    }
}
