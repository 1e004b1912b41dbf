/*
 * Packs many small zero-argument function bodies into one Function0 class. The integer h picks
 * which body invoke runs, and i holds the single value that body captured, cast on each call to
 * the type that case expects. A few bodies build or register objects, such as a claimed file path,
 * an SQLite open helper, a pending intent and view-model factories. One removes a view from its
 * parent, and most build log message strings. A wrong type in i for the chosen h fails with a
 * ClassCastException at the cast, and any h not matched by 0 through 28 runs the last, default
 * body.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.datastore.core

import android.app.PendingIntent
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.savedStateHandlesVM

import androidx.privacysandbox.ads.adservices.java.internal.a_2

import com.chuckerteam.chucker.internal.ui.MainActivity
import com.chuckerteam.chucker.internal.ui.transaction.TransactionActivity
import com.chuckerteam.chucker.internal.ui.transaction.TransactionViewModelFactory
import com.moengage.core.internal.model.logging.LogData
import com.moengage.core.internal.model.logging.RemoteLogSource
import com.moengage.core.internal.repository.ResponseParser
import com.moengage.core.internal.utils.ISO8601Utils
import com.moengage.inapp.internal.activity.MoEInAppActivity
import com.moengage.inapp.internal.model.Border
import com.moengage.inapp.internal.model.InAppGlobalState
import com.moengage.inapp.internal.model.SelfHandledCampaignPayload
import com.moengage.inapp.internal.model.configmeta.InAppConfigMeta
import com.moengage.inapp.internal.model.enums.LifecycleType
import com.moengage.inapp.internal.model.enums.SessionTerminationType
import com.moengage.inapp.internal.model.enums.StateUpdateType
import com.moengage.inapp.internal.model.enums.TemplateAlignment
import com.moengage.inapp.internal.model.style.NextFocusNavigation
import com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData
import com.moengage.inapp.model.InAppData

import java.io.File
import java.util.Date

import kotlin.jvm.internal.Lambda

import org.json.JSONObject

/** Several lambda bodies in one class: [h] selects the body, [i] is the value it captured. */
class w(
    val i: Any?,
    val h: Int
) : Lambda<Any>(0), Function0<Any> {

    /**
     * Stores type as the captured value and fixes h at 14, so invoke runs the lifecycle case; data
     * is accepted but not kept.
     */
    constructor(type: LifecycleType, data: InAppData) : this(type, 14)

    /**
     * Each branch returns a different type, so a caller must know which h it built the object with
     * and cast the Any result back to match.
     */
    override fun invoke(): Any {
        when (h) {
            0 -> {
                // Case 0 gets a File from store.a and claims its absolute path in the shared set
                // I.j, returning the file only if no caller has claimed that path yet.
                val store = i as I
                val file = store.a.invoke() as File
                val canonicalPath = file.absolutePath
                // Locking on the shared I.k makes the contains check and the add one step, so two
                // callers racing for the same path cannot both pass.
                synchronized(I.k) {
                    // Throws IllegalStateException when the path is already present; nothing here
                    // removes a path once added, so a later claim on it fails unless other code
                    // removes it.
                    check(!I.j.contains(canonicalPath)) {
                        "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    I.j.add(canonicalPath)
                }
                return file
            }
            1 -> return (i as ViewModelStoreOwner).savedStateHandlesVM
            2 -> return androidx.room.G.`_access$createNewStatement`(i as androidx.room.G)
            3 -> {
                val config = i as androidx.sqlite.db.framework.i_2
                // A null name or a false d keeps config.b as given; only a non-null name with d
                // set moves under the context's no-backup directory, e.g. "notes.db" becomes the
                // absolute path of noBackupFilesDir/notes.db.
                val openHelper = if (config.b == null || !config.d) {
                    androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.OpenHelper(
                        config.a, config.b,
                        androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.DBRefHolder(null), config.c,
                        config.e,
                    )
                } else {
                    val noBackupFile = File(config.a.noBackupFilesDir, config.b)
                    androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.OpenHelper(
                        config.a, noBackupFile.absolutePath,
                        androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.DBRefHolder(null), config.c,
                        config.e,
                    )
                }
                // Write-ahead logging is applied to whichever helper was built, on or off
                // according to config.g.
                openHelper.setWriteAheadLoggingEnabled(config.g)
                return openHelper
            }
            4 -> {
                val uuid = i as androidx.window.core.h_2
                // Computes ((a shl 32) or b) shl 32 or c, e.g. a=1, b=2, c=3 gives 2^64 + 2^33 +
                // 3. BigInteger keeps high bits that a Long would lose, and the parts stay
                // separate only while b and c are non-negative and below 2^32.
                return (((uuid.a.toBigInteger() shl 32) or uuid.b.toBigInteger()) shl 32) or
                        uuid.c.toBigInteger()
            }
            5 -> return arrayOfNulls<androidx.work.impl.constraints.c_2>(
                (i as Array<out kotlinx.coroutines.flow.Flow<*>>).size
            )
            6 -> {
                val context = (i as com.chuckerteam.chucker.internal.support.NotificationHelper).context
                val launchIntent = Intent(context, MainActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // FLAG_UPDATE_CURRENT makes a repeat call with request code 1138 reuse the
                // matching pending intent and refresh its extras, and FLAG_IMMUTABLE stops
                // receivers from altering it.
                return PendingIntent.getActivity(
                    context, 1138, launchIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            }
            7 -> {
                val transactionId = (i as TransactionActivity).intent.getLongExtra("transaction_id", 0L)
                return TransactionViewModelFactory(transactionId)
            }
            8 -> {
                val local = i as DataStore<androidx.datastore.preferences.core.Preferences>
                return com.google.firebase.sessions.settings.SettingsCache(local)
            }
            9 -> return "Core_ScreenNameTrackingHelper trackScreenNames() : Tracking Screen Names "
            // Here "as" binds tighter than "+", so i is cast first and its string form appended,
            // and a wrong type throws instead of logging.
            10 -> return "Core__RemoteLogManager setupLogger() : " + i as RemoteLogSource
            11 -> return listOf(
                LogData("BatchData", (i as JSONObject).toString()),
            )
            12 -> return a_2.r(
                StringBuilder(), (i as ResponseParser).a,
                " parseConfigApiResponse() : ",
            )
            13 -> return a_2.r(
                StringBuilder(),
                (i as com.moengage.core.b_2).a as String,
                " execute(): ",
            )
            14 -> {
                // Only DISMISS and SHOWN throw; every other LifecycleType returns Unit.
                when (i as LifecycleType) {
                    LifecycleType.DISMISS -> throw NullPointerException()
                    LifecycleType.SHOWN -> throw NullPointerException()
                    else -> return Unit
                }
            }
            15 -> return "InApp_8.6.0_InAppModuleManager isNudgePositionProcessing(): visible nudges: " +
                    (i as Set<String>).size
            16 -> return "InApp_8.6.0_Utils loadImage () : will load bitmap. borderRadius: " + i as Border
            17 -> {
                val data = i as InAppGlobalState
                // Both stored times are multiplied by 1000 because Date takes milliseconds, so a
                // value of 60 becomes Date(60000) before formatting.
                return "InApp_8.6.0_Utils logCurrentInAppState() : \n" +
                        " Global Delay: ${data.globalDelay} \n" +
                        " Last campaign show at: ${ISO8601Utils.b(Date(data.lastShowTime * 1000))}\n" +
                        " Current Time: ${ISO8601Utils.b(Date(data.currentDeviceTime * 1000))}"
            }
            18 -> return "InApp_8.6.0_Utils onSelfHandledAvailable() : Payload: " +
                    i as SelfHandledCampaignPayload
            19 -> return "InApp_8.6.0_Utils removeProcessingAndVisibleNudgeFromCache() : " +
                    i as InAppConfigMeta
            20 -> return a_2.r(
                StringBuilder(), (i as MoEInAppActivity).i,
                " onDestroy() : Destroying activity.",
            )
            21 -> return "InApp_8.6.0_BaseViewEngine setContainerMargin(): ViewCreationMeta : " +
                    (i as com.moengage.inapp.internal.engine.b_2).c
            22 -> return "InApp_8.6.0_ViewEngineUtils addNextFocusToTheView() : " +
                    i as NextFocusNavigation
            23 -> return "InApp_8.6.0_ViewEngineUtils alignContainer() : alignment: " +
                    i as TemplateAlignment
            // The parent cast throws if the view has no parent or its parent is not a ViewGroup,
            // so the view must be attached when this runs.
            24 -> {
                val view = i as View
                (view.parent as ViewGroup).removeView(view)
                return Unit
            }
            25 -> {
                return "InApp_8.6.0_WidgetCreator createCustomRatingBar() : " +
                        "MoECustomRatingBar created successfully."
            }
            26 -> {
                val error = i as com.moengage.inapp.internal.html.h_2
                return "${error.b} onReceivedError() : for campaign: ${error.a.campaignId}"
            }
            27 -> {
                val data = i as com.google.firebase.crashlytics.b_2
                // Field b must hold a StateUpdateType and field c a String, or the casts throw
                // before any message is built.
                val update = data.b as StateUpdateType
                val id = data.c as String
                return "InApp_8.6.0_UpdateCampaignState update() : Update State: $update, Campaign-id:" +
                        id
            }
            28 -> {
                return "InApp_8.6.0_TestInAppEventHelper trackSessionTerminationEvent(): " +
                        "Session Termination Reason " +
                        i as SessionTerminationType
            }
            else -> return "InApp_8.6.0_TestInAppEventHelper trackTestInAppEvent(): " +
                    i as TestInAppEventTrackingData
        }
    }
}
