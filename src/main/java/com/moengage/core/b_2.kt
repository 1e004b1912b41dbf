/*
 * Serves several unrelated roles through three untyped fields, b, a and c, which each constructor
 * fills differently and which each method casts to the types its role expects. Calling a method on
 * an instance built by another constructor therefore fails with a ClassCastException. The largest
 * role keeps trigger campaign paths in the TRIGGERED_CAMPAIGN_PATHS table: it reads b as the
 * DataAccessor, a as the SdkInstance and c as the p mapper. Other methods add map tile overlays,
 * collect HTML in-app campaign ids, run a REST request, handle event-channel listen and cancel
 * messages, look up a cookie manager, check JUnit listeners and decode push payloads.
 */
package com.moengage.core

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.CookieManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.firebase.remoteconfig.internal.p
import com.moengage.core.internal.logger.f_2
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.model.database.QueryParams
import com.moengage.core.internal.model.database.WhereClause
import com.moengage.inapp.internal.I
import com.moengage.inapp.internal.model.enums.InAppType
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.repository.PayloadMapper
import com.moengage.inapp.internal.repository.i_2
import com.moengage.pushbase.internal.PushHelper
import com.moengage.pushbase.internal.q
import com.moengage.trigger.evaluator.internal.models.CampaignModule
import com.moengage.trigger.evaluator.internal.models.entity.TriggerCampaignEntity
import com.moengage.trigger.evaluator.internal.repository.local.c_2
import com.moengage.trigger.evaluator.internal.repository.local.d_2
import com.moengage.trigger.evaluator.internal.repository.local.g_2
import com.moengage.trigger.evaluator.internal.repository.local.h_2
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.j_2
import io.flutter.plugin.common.k_2
import io.flutter.plugin.common.t
import io.flutter.plugins.googlemaps.C
import io.flutter.plugins.googlemaps.p0
import io.flutter.plugins.googlemaps.x0
import io.flutter.plugins.webviewflutter.E
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference
import org.junit.runner.notification.RunListener
import org.junit.runner.notification.RunNotifier

@Suppress("TooGenericExceptionCaught", "UNCHECKED_CAST")
class b_2 : com.moengage.trigger.evaluator.internal.repository.local.b_2, BinaryMessenger.BinaryMessageHandler {

    /**
     * The meaning of b, a and c depends entirely on the constructor used, and nothing is
     * type-checked until a method casts them.
     */
    @JvmField
    val b: Any?

    @JvmField
    val a: Any?

    @JvmField
    var c: Any? = null

    /**
     * Stores the three arguments as given, in the order b, a, c, with no checks.
     */
    constructor(first: Any?, second: Any?, third: Any?) {
        b = first
        a = second
        c = third
    }

    // Reads the api key from the assets of the given package.
    constructor(context: Context?, packageName: String?) {
        a = packageName
        b = context
        // Stays null when context is null or when the package or asset lookup fails, so c ends
        // null in those cases.
        var apiKey: String? = null
        if (context != null) {
            var stream: InputStream? = null
            try {
                // The inner catch closes the stream on any throwable before rethrowing it. The
                // outer catches handle only IOException and NameNotFoundException, so any other
                // throwable escapes the constructor.
                val key = try {
                    // A null packageName becomes an empty name through orEmpty and then fails the
                    // lookup with NameNotFoundException.
                    stream = context.packageManager.getResourcesForApplication(packageName.orEmpty()).assets
                        .open("api_key.txt")
                    // Only the first line of the asset is kept, with any leading byte order mark
                    // removed by k.
                    k(stream)
                } catch (e: Throwable) {
                    stream?.close()
                    throw e
                }
                stream?.close()
                apiKey = key
            } catch (e: IOException) {
                // The message is read and discarded, so the failure is swallowed and apiKey stays
                // null.
                e.message
            } catch (e: PackageManager.NameNotFoundException) {
                e.message
            }
        }
        c = apiKey
    }

    constructor(tileProviderOwner: C?) {
        // l fills this map, which is keyed by overlay id and holds one controller per overlay.
        b = HashMap<Any?, Any?>()
        // The tile-overlay constructor leaves c null, but l casts c to GoogleMap, so c must be assigned
        // before l is called.
        a = tileProviderOwner
    }

    constructor(context: Context, intentAction: String, payload: Bundle) {
        b = context
        a = intentAction
        c = payload
    }

    constructor(request: com.moengage.core.internal.rest.f_2, sdkInstance: SdkInstance) {
        b = request
        c = sdkInstance
        // n uses this tag as the prefix of its error log. For example, an encoded path of /v1/sdk
        // gives "Core_RestClient /v1/sdk " followed by request.a.
        a = "Core_RestClient " + request.e.encodedPath + " " + request.a
    }

    constructor(context: Context, sdkInstance: SdkInstance) {
        b = context
        a = sdkInstance
        // m later casts c to i_2 and reads its campaign payloads through a.l().
        c = I.e(context, sdkInstance)
    }

    constructor(context: Context, dataAccessor: DataAccessor, sdkInstance: SdkInstance) {
        b = dataAccessor
        a = sdkInstance
        // The trigger-path methods cast c to p, using h to turn an entity into row values and F to
        // read an entity back from a cursor.
        c = p(context, sdkInstance, 8)
    }

    constructor(instanceManager: E?) {
        val firebaseHelper = com.moengage.firebase.b_2()
        val splashHelper = androidx.core.splashscreen.a_2(1)
        // Only p(identifier) reads b, casting it to E. The helpers stored in a and c are not used
        // by the methods here.
        b = instanceManager
        a = firebaseHelper
        c = splashHelper
    }

    constructor(appId: String, application: Application) {
        // The data center is written into config after config is stored in c, so c still holds the
        // updated object.
        val dataCenter = a_2.DATA_CENTER_1
        b = application
        a = appId
        val config = com.moengage.core.internal.initialisation.d_2(appId)
        c = config
        config.b = dataCenter
    }

    /**
     * q iterates c as the failures, and r iterates b as the listeners.
     */
    constructor(notifier: RunNotifier?, listeners: List<*>?, failures: List<*>?) {
        c = failures
        a = notifier
        b = listeners
    }

    constructor(
        channel: com.moengage.trigger.evaluator.internal.repository.local.a_2?,
        streamHandler: k_2?
    ) {
        this.c = channel
        // A null value means no stream is active. onMessage swaps this reference on listen and
        // cancel.
        a = AtomicReference<Any?>(null)
        b = streamHandler
    }

    /**
     * Stores the job id under evl_trg_last_scheduled_job, and e reads it back from the same key.
     */
    override fun c(jobId: Int) {
        f_2.c(
            (a as SdkInstance).logger, 0, null, null,
            com.moengage.trigger.evaluator.internal.repository.local.f_2(this, jobId, 1), 7
        )

        (b as DataAccessor).preference.putInt(jobId, "evl_trg_last_scheduled_job")
    }

    /**
     * Returns -1 when no job id has been stored. For example, after c(42) it returns 42.
     */
    override fun e(): Int {
        val sdkInstance = a as SdkInstance

        f_2.c(sdkInstance.logger, 0, null, null, d_2(this, 4), 7)

        val jobId = (b as DataAccessor).preference.getInt("evl_trg_last_scheduled_job", -1)

        f_2.c(
            sdkInstance.logger, 0, null, null,
            com.moengage.trigger.evaluator.internal.repository.local.f_2(this, jobId, 0), 7
        )

        return jobId
    }

    /**
     * Deletes every row whose module column equals module.toString(). Errors are passed to the
     * logger and not rethrown.
     */
    override fun f(module: CampaignModule) {
        val sdkInstance = a as SdkInstance
        try {
            f_2.c(sdkInstance.logger, 0, null, null, c_2(this, module, 0), 7)

            (b as DataAccessor).dbAdapter.b(
                "TRIGGERED_CAMPAIGN_PATHS",
                WhereClause("module = ? ", arrayOf(module.toString()))
            )
        } catch (e: Throwable) {
            f_2.c(sdkInstance.logger, 1, e, null, d_2(this, 0), 4)
        }
    }

    /**
     * Returns true as soon as any row with this campaign id exists. The finally block still closes
     * the cursor on that early return. Empty results and errors both reach the false path.
     */
    override fun a(campaignId: String): Boolean {
        val sdkInstance = a as SdkInstance
        f_2.c(
            sdkInstance.logger, 0, null, null,
            com.moengage.trigger.evaluator.internal.repository.local.e_2(this, campaignId, 1), 7
        )

        var cursor: Cursor? = null
        try {
            cursor = (b as DataAccessor).dbAdapter.d(
                "TRIGGERED_CAMPAIGN_PATHS",
                QueryParams(
                    com.moengage.core.internal.storage.database.contract.a_2.l,
                    WhereClause("campaign_id = ? ", arrayOf(campaignId))
                )
            )

            if (cursor != null && cursor.moveToFirst()) {
                f_2.c(
                    sdkInstance.logger, 0, null, null,
                    com.moengage.trigger.evaluator.internal.repository.local.e_2(this, campaignId, 2), 7
                )
                return true
            }
        } catch (e: Throwable) {
            f_2.c(sdkInstance.logger, 1, e, null, d_2(this, 5), 4)
        } finally {
            cursor?.close()
        }

        f_2.c(
            sdkInstance.logger, 0, null, null,
            com.moengage.trigger.evaluator.internal.repository.local.e_2(this, campaignId, 3), 7
        )
        return false
    }

    /**
     * Deletes all rows for the campaign id, and any error is only logged.
     */
    override fun h(campaignId: String) {
        val sdkInstance = a as SdkInstance
        try {
            f_2.c(
                sdkInstance.logger, 0, null, null,
                com.moengage.trigger.evaluator.internal.repository.local.e_2(this, campaignId, 0), 7
            )

            (b as DataAccessor).dbAdapter.b(
                "TRIGGERED_CAMPAIGN_PATHS",
                WhereClause("campaign_id = ?", arrayOf(campaignId))
            )
        } catch (e: Throwable) {
            f_2.c(sdkInstance.logger, 1, e, null, d_2(this, 1), 4)
        }
    }

    /**
     * Inserts the row values built by p.h. Errors, including any from the mapper, are only logged.
     */
    override fun d(entity: TriggerCampaignEntity) {
        val sdkInstance = a as SdkInstance
        try {
            f_2.c(sdkInstance.logger, 0, null, null, g_2(this, entity, 0), 7)

            (b as DataAccessor).dbAdapter.c(
                "TRIGGERED_CAMPAIGN_PATHS",
                (this.c as p).h(entity)
            )
        } catch (e: Throwable) {
            f_2.c(sdkInstance.logger, 1, e, null, d_2(this, 6), 4)
        }
    }

    /**
     * Rewrites the row matching entity.campaignId with the full set of values from p.h.
     */
    override fun g(entity: TriggerCampaignEntity) {
        val sdkInstance = a as SdkInstance
        try {
            f_2.c(sdkInstance.logger, 0, null, null, g_2(this, entity, 1), 7)

            (b as DataAccessor).dbAdapter.e(
                "TRIGGERED_CAMPAIGN_PATHS",
                (c as p).h(entity),
                WhereClause("campaign_id = ?", arrayOf(entity.campaignId))
            )
        } catch (e: Throwable) {
            f_2.c(sdkInstance.logger, 1, e, null, d_2(this, 7), 4)
        }
    }

    /**
     * Maps each row with p.F in cursor order. It returns an empty list when no rows match, and on
     * any error, so rows already read are then dropped.
     */
    override fun b(module: CampaignModule): List<TriggerCampaignEntity> {
        val sdkInstance = a as SdkInstance

        f_2.c(sdkInstance.logger, 0, null, null, c_2(this, module, 1), 7)

        var cursor: Cursor? = null
        return try {
            cursor = (b as DataAccessor).dbAdapter.d(
                "TRIGGERED_CAMPAIGN_PATHS",
                QueryParams(
                    com.moengage.core.internal.storage.database.contract.a_2.l,
                    WhereClause("module = ? ", arrayOf(module.toString()))
                )
            )
            val mapper = this.c as p

            if (cursor != null && cursor.moveToFirst()) {
                val campaigns = mutableListOf<TriggerCampaignEntity>()
                do {
                    campaigns.add(mapper.F(cursor))
                } while (cursor.moveToNext())

                campaigns
            } else emptyList()
        } catch (e: Throwable) {
            f_2.c(sdkInstance.logger, 1, e, null, d_2(this, 2), 4)

            emptyList()
        } finally {
            cursor?.close()
        }
    }

    /**
     * The projection holds only job_id, so column index 0 in the loop below is always that job id.
     */
    override fun i(module: CampaignModule): List<Int> {
        val sdkInstance = a as SdkInstance

        f_2.c(sdkInstance.logger, 0, null, null, c_2(this, module, 2), 7)

        var cursor: Cursor? = null
        return try {
            cursor = (b as DataAccessor).dbAdapter.d(
                "TRIGGERED_CAMPAIGN_PATHS",
                QueryParams(
                    arrayOf("job_id"),
                    WhereClause("module = ? ", arrayOf(module.toString()))
                )
            )

            if (cursor != null && cursor.moveToFirst()) {
                val jobIds = mutableListOf<Int>()
                do {
                    val jobId = cursor.getInt(0)
                    jobIds.add(
                        jobId
                    )
                } while (cursor.moveToNext())

                jobIds
            } else emptyList()
        } catch (e: Throwable) {
            f_2.c(sdkInstance.logger, 1, e, null, d_2(this, 3), 4)

            emptyList()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Changes only campaign_expiry_time in the rows for campaignId and leaves the other columns as
     * they are.
     */
    override fun j(value: Long, campaignId: String) {
        val sdkInstance = a as SdkInstance
        try {
            f_2.c(sdkInstance.logger, 0, null, null, h_2(this, campaignId, value), 7)

            (b as DataAccessor).dbAdapter.e(
                "TRIGGERED_CAMPAIGN_PATHS",
                ContentValues().apply {
                    put("campaign_expiry_time", value)
                },
                WhereClause("campaign_id = ?", arrayOf(campaignId))
            )
        } catch (e: Throwable) {
            f_2.c(sdkInstance.logger, 1, e, null, d_2(this, 8), 4)
        }
    }

    // Adds a tile overlay for each entry and keeps it by its id.
    fun l(list: List<p0>) {
        // Each entry yields one overlay. A later entry with an id already in the map replaces the
        // earlier controller.
        for (overlayData in list) {
            val options = TileOverlayOptions()
            options.fadeIn(overlayData.b)
            // Transparency and zIndex are taken from the entry's c and d, which are converted to
            // Float here.
            options.transparency(overlayData.c.toFloat())
            options.zIndex(overlayData.d.toFloat())
            options.visible(overlayData.e)
            val overlayId = overlayData.a
            val owner = a as C
            // Each tile provider gets a Handler on the main looper, the overlay id and the owner
            // cast from a.
            val tileProvider = com.moengage.trigger.evaluator.internal.repository.local.a_2()
            val mainLooper = Looper.getMainLooper()
            tileProvider.c = Handler(mainLooper)
            tileProvider.a = overlayId
            tileProvider.b = owner
            options.tileProvider(tileProvider)
            // The !! throws if addTileOverlay returns null, and c must already hold a GoogleMap,
            // or the cast fails.
            val overlay: TileOverlay = (c as GoogleMap).addTileOverlay(options)!!
            val controller = x0(overlay)
            (b as HashMap<Any?, Any?>).put(overlayId, controller)
        }
    }

    // Passes the ids of all HTML in-app campaigns on.
    fun m() {
        val sdkInstance = a as SdkInstance
        f_2.c(sdkInstance.logger, 0, null, null, com.moengage.inapp.internal.tasks.a_2(this, 0), 7)
        PayloadMapper()
        // Converts the payloads returned by (c as i_2).a.l() into campaigns.
        val campaigns: List<InAppCampaign> = PayloadMapper.c((c as i_2).a.l())
        // Keeps only HTML campaigns and collects them into a set, so duplicate ids appear once.
        val campaignIds = campaigns
            .filter { it.campaignMeta.inAppType == InAppType.HTML }
            .map { it.campaignMeta.campaignId }
            .toSet()
        // Builds p with b cast to Context and mode 5, then passes the id set to j.
        p(b as Context, sdkInstance, 5).j(campaignIds)
    }

    // Runs the request through its interceptor chain.
    fun n(): com.moengage.core.internal.rest.e_2 {
        val sdkInstance = c as SdkInstance
        val request = b as com.moengage.core.internal.rest.f_2
        var response: com.moengage.core.internal.rest.e_2
        try {
            val interceptorRequest = com.google.firebase.crashlytics.b_2(request, null)
            val interceptors = request.h
            val chainResult: com.google.firebase.messaging.p
            // With no interceptors, the result is a k_2 response with code -100 and an empty body.
            if (interceptors.size <= 0) {
                chainResult = com.google.firebase.messaging.p(com.moengage.core.internal.rest.k_2(-100, ""))
            } else {
                // Only the first interceptor is called here. It receives a q built from 1, the
                // whole list, the wrapped request and sdkInstance.
                val interceptor = interceptors[0] as com.moengage.core.internal.rest.interceptor.b_2
                chainResult = interceptor.a(
                    com.google.android.exoplayer2.util.q(1, interceptors, interceptorRequest, sdkInstance)
                )
            }
            // Whatever the chain returns in its a field must be an e_2, or the cast throws and
            // lands in the catch below.
            response = chainResult.a as com.moengage.core.internal.rest.e_2
        } catch (e: Throwable) {
            // The error is logged only when request.g is set. Either way the caller gets the -100
            // response.
            if (request.g) {
                f_2.c(sdkInstance.logger, 1, e, null, { "${a as String} execute(): " }, 4)
            }
            response = com.moengage.core.internal.rest.k_2(-100, "")
        }
        return response
    }

    override fun onMessage(buffer: ByteBuffer?, reply: BinaryMessenger.BinaryReply) {
        // The channel's c is the codec that decodes the buffer and encodes every reply, and its b
        // names the channel in log tags.
        val channel = this.c as com.moengage.trigger.evaluator.internal.repository.local.a_2
        val call = (channel.c as t).a(buffer)
        val method: String = call.a
        val isListen = method.equals("listen")
        val activeSink = a as AtomicReference<Any?>
        val channelName = channel.b as String
        val codec = channel.c as t
        val streamHandler = b as k_2
        val arguments = call.b
        // A listen call installs a new sink. If one was already active, onCancel(null) runs first,
        // and a failure there is only logged.
        if (isListen) {
            val eventSink = j_2(this)
            if (activeSink.getAndSet(eventSink) != null) {
                try {
                    streamHandler.onCancel(null)
                } catch (e: RuntimeException) {
                    Log.e("EventChannel#$channelName", "Failed to close existing event stream", e)
                }
            }
            try {
                // On success the reply is the encoded null. On failure the active sink is cleared,
                // so a later cancel reports no active stream, and an error envelope is sent.
                streamHandler.e(arguments, eventSink)
                reply.reply(codec.c(null))
            } catch (e: RuntimeException) {
                activeSink.set(null)
                Log.e("EventChannel#$channelName", "Failed to open event stream", e)
                reply.reply(codec.e("error", e.message, null))
            }
        } else if (method.equals("cancel")) {
            // A cancel call calls onCancel only when a sink was active, and it clears that sink
            // before calling.
            if (activeSink.getAndSet(null) != null) {
                try {
                    streamHandler.onCancel(arguments)
                    reply.reply(codec.c(null))
                } catch (e: RuntimeException) {
                    Log.e("EventChannel#$channelName", "Failed to close event stream", e)
                    reply.reply(codec.e("error", e.message, null))
                }
            } else {
                reply.reply(codec.e("error", "No active stream to cancel", null))
            }
        } else {
            // Any method other than listen or cancel gets a null reply.
            reply.reply(null)
        }
    }

    /**
     * Throws NullPointerException when f returns null for the identifier.
     */
    fun p(identifier: Long?): CookieManager {
        val manager = (b as E).f(identifier) as CookieManager?
        return Objects.requireNonNull(manager)!!
    }

    /**
     * Throws NullPointerException only when the listener is null and the failure list is not
     * empty. With no failures it never throws.
     */
    fun q(listener: RunListener?) {
        for (failure in this.c as List<org.junit.runner.notification.Failure>) {
            Objects.requireNonNull(listener)
        }
    }

    // Keeps the listeners that accept the failures and reports the others.
    fun r() {
        // The list size is used only as the starting capacity of both lists below.
        val listeners = b as List<RunListener>
        val size = listeners.size
        val safeListeners = ArrayList<RunListener>(size)
        val listenerFailures = ArrayList<org.junit.runner.notification.Failure>(size)
        for (listener in listeners) {
            try {
                q(listener)
                safeListeners.add(listener)
            } catch (e: Exception) {
                // Each rejected listener becomes a Failure with the TEST_MECHANISM description
                // that wraps the thrown exception.
                listenerFailures.add(org.junit.runner.notification.Failure(org.junit.runner.Description.TEST_MECHANISM, e))
            }
        }
        // What RunNotifier does with them: each safe listener hears of each new failure.
        if (listenerFailures.isNotEmpty()) for (listener in safeListeners) for (failure in listenerFailures) listener.testFailure(failure)
    }

    companion object {

        /**
         * Returns null for a null message string. Otherwise it returns the Bundle decoded by
         * q.c(context, sdkInstance).d.
         */
        @JvmStatic
        fun o(
            context: Context, sdkInstance: SdkInstance, messageString: String?
        ): Bundle? {
            val messageData: Bundle? = if (messageString == null) {
                null
            } else {
                // Creates the PushHelper instance at most once: it checks again under the class
                // lock so that two threads cannot both create it.
                if (PushHelper.b == null) {
                    synchronized(PushHelper::class.java) {
                        val instance = PushHelper.b
                        PushHelper.b = instance ?: PushHelper()
                    }
                }
                q.c(context, sdkInstance).d(
                    messageString
                )
            }

            return messageData
        }

        // Reads the first line of the stream without a leading byte order mark.
        @JvmStatic
        fun k(stream: InputStream?): String? {
            var reader: InputStreamReader? = null
            var bufferedReader: BufferedReader? = null
            var line: String? = null
            try {
                // Decodes as UTF-8 and reads only up to the first line break.
                reader = InputStreamReader(stream, "UTF-8")
                bufferedReader = BufferedReader(reader)
                line = bufferedReader.readLine()
                if (line != null && line.startsWith("\uFEFF")) {
                    line = line.substring(1)
                }
            } catch (e: IOException) {
                e.message
            } finally {
                // Each close is wrapped separately, so a failure closing the reader does not stop
                // the attempt to close the buffered reader.
                try {
                    reader?.close()
                } catch (e: IOException) {
                    e.message
                }
                try {
                    bufferedReader?.close()
                } catch (e: IOException) {
                    e.message
                }
            }
            // Returns null when the stream is empty or when reading fails with an IOException.
            return line
        }
    }
}
