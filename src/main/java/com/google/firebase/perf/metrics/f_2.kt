package com.google.firebase.perf.metrics

import android.app.Activity
import android.content.ContentValues
import android.content.SharedPreferences
import android.database.sqlite.SQLiteOpenHelper

import com.google.android.gms.internal.mlkit_common.w6
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.v1.C
import com.google.firebase.perf.v1.x
import com.google.firebase.perf.v1.z
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.pelrarel.base.extension.isDebugBuild
import com.pelrarel.base.extension.showToast
import com.pelrarel.flutterHelper.BufferedEventSink
import com.pelrarel.flutterHelper.FlutterBridgeHelper

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.j_2
import io.flutter.plugin.common.u
import io.flutter.plugin.platform.l_2

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Arrays
import java.util.Collections
import java.util.EnumSet
import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * One class serves several unrelated callback roles. The constructor sets the role code a, and
 * each method casts b to the type that role expects, so calling a method outside its role fails
 * with a ClassCastException.
 */
class f_2 : ObjectConstructor<Any>, SuccessContinuation<Any?, Any?>, Callback<Any?>,
    io.flutter.plugin.common.k_2, de.ffuf.in_app_update.a_2, l_2, OnCompleteListener<Any?> {
    /**
     * The role is always 2 here, and i1 and i2 are ignored.
     */
    constructor(b: com.google.mlkit.vision.barcode.internal.c_2, i1: Int, i2: Int) {
        this.a = 2
        this.b = b
    }

    constructor(o: Any, i1: Int) {
        this.a = i1
        this.b = o
    }

    // Selects which role this instance plays; b holds the object that role works on.
    val a: Int
    val b: Any

    /**
     * Role 7 starts with an empty HashMap that this class does not fill.
     */
    constructor() : super() {
        this.a = 7;
        this.b = HashMap<Any, Any>()
    }

    constructor(databaseHelper: com.moengage.core.internal.storage.database.f_2) {
        this.a = 4
        this.b = databaseHelper
    }

    /** Converts the {@code Trace} object to its corresponding proto object {@code Trace}.  */
    fun a(): C {
        val traceBuilder: z = C.U()
        val trace : Trace = b as Trace
        traceBuilder.q(trace.d)
        traceBuilder.o(trace.k.a)
        traceBuilder.p(trace.k.b(trace.l))
        for (counter in trace.e.values) {
            val counterName: String = counter.a
            val counterValue: Long = counter.b.get()
            traceBuilder.n(counterValue, counterName)
        }
        val subtraces: List<Trace> = trace.h
        if (!subtraces.isEmpty()) {
            for (subtrace in subtraces) {
                // Subtraces are converted recursively with role 0, so nested traces become nested
                // protos in list order.
                val subtraceProto: C = f_2(subtrace, 0).a()
                traceBuilder.m(subtraceProto)
            }
        }
        val customAttributesMap: Map<String, String> = trace.getAttributes()
        // l() is called before each direct write to the message held by the builder.
        traceBuilder.l()
        C.F(traceBuilder.b as C).putAll(customAttributesMap)
        var sessions: List<PerfSession>
        // The session list is copied under the lock on trace.g, skipping null entries, so the
        // proto gets a stable snapshot.
        synchronized(trace.g) {
            val sessionList: MutableList<PerfSession> = ArrayList()
            for (session in trace.g) {
                if (session != null) {
                    sessionList.add(session)
                }
            }
            sessions = Collections.unmodifiableList(sessionList)
        }
        // A null result leaves the sessions field unset rather than writing an empty list.
        val perfSessions: Array<x>? = PerfSession.b(sessions)
        if (perfSessions != null) {
            val perfSessionList: List<x> = Arrays.asList(*perfSessions)
            traceBuilder.l()
            C.H(traceBuilder.b as C, perfSessionList)
        }
        return traceBuilder.j() as C
    }

    override fun addActivityResultListener(callback: u) {
        (b as ActivityPluginBinding).addActivityResultListener(callback)
    }


    /**
     * Any failure is logged and turned into -1, the same value SQLiteDatabase.insert returns on
     * error, so callers check for one sentinel.
     */
    fun b(tableName: String, contentValues: ContentValues): Long {
        return try {
            (b as SQLiteOpenHelper)
                .writableDatabase
                .insert(tableName, null, contentValues)
        } catch (t: Throwable){
            com.google.firebase.heartbeatinfo.CodecAndLogHelper.logMessage(
                1,
                t,
                message = com.moengage.core.internal.storage.database.a_2(this, 2)
            )
            -1L
        }
    }

    override fun c(): Activity {
        return (b as ActivityPluginBinding).activity
    }

    override fun e(arguments: Any?, events: j_2) {
        val logger = timber.log.Timber.Forest
        logger.e(" EventChannel - onListen")
        val dObj = b as BufferedEventSink
        logger.e("Custom flutter activity onListen() ${dObj.channelName}")
        dObj.selfRef = events
        dObj.activity.sendPwaEvent("headers", FlutterBridgeHelper.buildHeaders())
        val preferences: SharedPreferences? = FlutterBridgeHelper.sharedPrefs
        val credentialsData: HashMap<String, Any?> = HashMap()
        credentialsData["type"] = "credentials"
        // When preferences is null, string templating sends the text "null". A missing USER_ID is
        // sent as "-1".
        credentialsData["auth_token"] = "${preferences?.getString("auth_token", "")}"
        credentialsData["refresh_token"] = "${preferences?.getString("refresh_token", "")}"
        credentialsData["refresh_token_url"] = "${preferences?.getString("refresh_token_url", "")}"
        credentialsData["user_id"] = "${preferences?.getInt("USER_ID", -1)}"
        credentialsData["user_mobile_number"] = "${preferences?.getString("user_mobile_no", "")}"
        dObj.activity.sendPwaEvent("credentials", credentialsData)
        dObj.activity.sendPwaEvent("extra_data", FlutterBridgeHelper.buildExtraData(false))
        // Events queued before a listener attached are replayed in order, then cleared so a later
        // listener does not get them again. ifEmpty turns an empty queue into null so both steps
        // are skipped.
        val pendingEvents = dObj.pendingEvents.ifEmpty { null }
        pendingEvents?.forEach {
            events.success(it)
        }
        pendingEvents?.clear()
        // The stream's listener callback receives the stream on listen and null on cancel.
        dObj.initCallBack.invoke(dObj)
    }

    override fun onCancel(arguments: Any?) {
        val logger = timber.log.Timber.Forest
        logger.e(arguments.toString() + " EventChannel - onCancel - ")
        val dObj = b as BufferedEventSink
        logger.e("Custom flutter activity onCancel() ${dObj.channelName}")
        dObj.selfRef = null
        dObj.initCallBack.invoke(null)
        if (dObj.activity.isDebugBuild()) {
            dObj.activity.showToast("setStreamHandler-> onCancel")
        }
    }

    override fun onComplete(p0: Task<Any?>) {
        val profilerCancellationException = p0.exception
        val cont = b as CancellableContinuation<Any?>
        // A task exception takes priority. Only a task without one resumes through n() or with its
        // result.
        if (profilerCancellationException == null) {
            if (p0.isCanceled) {
                cont.cancel(null)
            } else {
                cont.resumeWith(Result.success(p0.result))
            }
        } else {
            cont.resumeWith(Result.failure(profilerCancellationException))
        }
    }

    override fun onFailure(d: Call<Any?>, e: Throwable) {
        // Role 3 reports to n. Every other role completes the CompletableFuture in b.
        when(a){
            3 -> {
                (b as CompletableDeferred<Any?>).completeExceptionally(e)
            }else -> {
            (b as CompletableFuture<Any>).completeExceptionally(e)
        }
        }
    }

    override fun onResponse(d: Call<Any?>, response: Response<Any?>) {
        when(a){
            3 -> {
                // A successful response must carry a body, because !! throws on null.
                if (response.isSuccessful) {
                    (b as CompletableDeferred<Any?>).complete(response.body()!!)
                } else {
                    (b as CompletableDeferred<Any?>).completeExceptionally(HttpException(response))
                }
            }else -> {
            (b as CompletableFuture<Response<Any?>>).complete(response)
        }
        }

    }

    /**
     * Only a parameterized EnumSet with a concrete enum class is accepted. For example,
     * EnumSet<Color> yields an empty set for Color, while a raw or wildcard type throws.
     */
    override fun construct(): Any {
        val type = (b as Type)
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString());
        }

        val elementType = type.getActualTypeArguments()[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString());
        }

        return EnumSet.noneOf(elementType as Class<Nothing>);

    }

    /**
     * The argument must be a List.
     */
    override fun then(p0: Any?): Task<Any?> {
        return w6.e(p0 as List<*>)
    }

}
