/*
 * Holds the wrappers around platform services, the sensor sample listener, the readers for
 * Settings, cameras and user profile, and the collector lambdas that FingerprintRequest runs. Each
 * holder resolves its service from a Context, either at construction or on each read. Several use
 * !!, so a service that is absent throws at that point. The collector lambdas return their value
 * as Any?. A few return a Failure value instead of throwing when the API level is too low, so
 * callers can tell an unsupported signal from a failed one.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.StatFs
import android.os.UserManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.InputDevice
import java.util.LinkedList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// ---- holders of platform services

interface MemoryInfoSource {
    val activityManager: ActivityManager
}

interface StatFsHolder {
    val statFs: StatFs?
}

/** RAM through ActivityManager and storage through StatFs of the data directory. */
class MemoryInfoProvider(private val context: Context) : MemoryInfoSource, StatFsHolder {
    /**
     * The service is fetched on every read. A null from the provider throws here.
     */
    override val activityManager: ActivityManager
        get() = ActivityManagerProvider(context).invoke()!!
    /**
     * Null when StatFs cannot be built for the data directory.
     */
    override val statFs: StatFs?
        get() = runCatching { StatFs(Environment.getDataDirectory().absolutePath) }.getOrNull()
}

class ActivityManagerHolder(context: Context) {
    /**
     * Fetched once at construction, so a missing service makes the constructor throw.
     */
    val activityManager = ActivityManagerProvider(context).invoke()!!
}

class TelephonyManagerHolder(private val context: Context) {
    /**
     * Fetched on every read. A null from the provider throws.
     */
    val telephonyManager: TelephonyManager
        get() = TelephonyManagerProvider(context).invoke(Input)!!
}

typealias TelephonyHolder = TelephonyManagerHolder

/**
 * Null is allowed here. PackageNameLookup still throws when it finds null.
 */
class PackageManagerHolder(val packageManager: PackageManager?)

class UserManagerHolder(val userManager: UserManager?)

class GservicesReader(val contentResolver: ContentResolver)

class ConnectivityHolder(val context: Context) {
    /**
     * Fetched on every read. A null from the provider throws.
     */
    val connectivityManager: ConnectivityManager
        get() = ConnectivityManagerProvider(context).invoke(Input)!!
}

typealias ConnectivitySource = ConnectivityHolder

class SensorListSource(val sensorManager: SensorManager)

object NetworkSource

class NetworkInterfaceInfo(val name: String, val isUp: Boolean)

class DataDirResult(val dataDir: String)

class PermissionChecker(private val context: Context) {
    /**
     * True only when the permission is granted. Any other result gives false.
     */
    fun check(permission: String): Boolean = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

sealed class RequestedPermission
object FineLocationPermission : RequestedPermission()
object CoarseLocationPermission : RequestedPermission()

sealed class DataState
object DataStateUnknown : DataState()
object DataStateDisconnected : DataState()
object DataStateConnecting : DataState()
object DataStateConnected : DataState()
object DataStateSuspended : DataState()
object DataStateDisconnecting : DataState()
object DataStateHandoverInProgress : DataState()

class Pipe
class PipeConfig(val input: Pipe, val output: Pipe, val closed: Boolean)

/**
 * The value can be null, because a package's versionName can be absent.
 */
class ParamPair(val name: String, val value: String?)

/** A sensor's name and vendor. */
class MetadataInput(val primary: String, val secondary: String)

class ResolvedKey(private val value: String) {
    fun resolve(): String = value
}

object MetadataKeyA { val instance = ResolvedKey("name") }
object MetadataKeyB { val instance = ResolvedKey("vendor") }

/**
 * The supplier runs on each resolve, so the locale and time zone below reflect any change since
 * the last call.
 */
class ResolvedValue(private val supplier: () -> Any?) {
    fun resolve(): Any? = supplier()
}

/**
 * The default locale as a language tag, such as "en-US".
 */
object GlobalValueProvider { val instance = ResolvedValue { java.util.Locale.getDefault().toLanguageTag() } }
/**
 * The default time zone id, such as "America/New_York".
 */
object SharedValueProvider { val instance = ResolvedValue { java.util.TimeZone.getDefault().id } }

object ProviderText { val encoded = HiddenText() }
object ValueProviderText { val encoded = HiddenText() }
object TextFilePath { val encoded = HiddenText() }

/** Marks the processor header line of a /proc/cpuinfo section. */
object CpuInfoFields {
    /**
     * The key must equal "processor" exactly. A key with untrimmed spaces does not match.
     */
    fun isHeaderPair(pair: Pair<String, String>): Boolean = pair.first == "processor"
}

class CpuInfoResult(
    val values: List<Pair<String, String>>,
    val sections: List<List<Pair<String, String>>>,
) {
    companion object {
        /**
         * Both lists are empty, which CpuInfoEmptyCheck reports as missing.
         */
        val EMPTY = CpuInfoResult(emptyList(), emptyList())
    }
}

typealias CpuInfo = CpuInfoResult

// ---- sensors

class ProbeSettings(
    val sensorDataCollectingTime: Int,
    val sensorDataCollectingAccelerometerDataTimeout: Long,
    val sensorDataCollectingAccelerometerSamplingPeriod: Int,
    val sensorDataCollectingGyroscopeDataTimeout: Long,
    val sensorDataCollectingGyroscopeSamplingPeriod: Int,
)

interface SensorSource {
    fun readSensors(): SensorData
}

class SensorValuesEntity(val values: List<Float>)

class SensorData(val accelerometer: List<SensorValuesEntity>, val gyroscope: List<SensorValuesEntity>)

/** Keeps each sample until the latch is released. */
class SensorSampleListener(
    private val latch: CountDownLatch,
    private val result: LinkedList<SensorValuesEntity>,
) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        // Events that arrive after the latch has reached zero are dropped.
        if (latch.count == 0L) return
        // The list is locked while a sample is added, so a reader that takes the same lock sees
        // only complete entries.
        synchronized(result) { result.add(SensorValuesEntity(event.values.toList())) }
        // The count drops only after the sample is in the list, so a thread released by the latch
        // finds it there.
        latch.countDown()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}

object ExecutorHolder {
    /**
     * Cached daemon threads: idle ones are reused, and none of them keeps the process alive.
     */
    val executor: ExecutorService = Executors.newCachedThreadPool { r ->
        Thread(r, "zalmeza-sensors").apply { isDaemon = true }
    }
}

class SensorStatus(val name: String, val enabled: Boolean)

// ---- settings and packages

/** Developer options and ADB switches of Settings.Global. */
class SettingsReader(private val contentResolver: ContentResolver) {
    /**
     * An unset setting yields null, which becomes "". DevSettingEmptyCheck then marks the field
     * missing.
     */
    fun developmentSettings(): String =
        Settings.Global.getString(contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED).orEmpty()

    /**
     * Unset also gives "" here, for the same missing-value check.
     */
    fun adbEnabled(): String = Settings.Global.getString(contentResolver, Settings.Global.ADB_ENABLED).orEmpty()

    /**
     * Null when unset. stateField treats that as missing.
     */
    fun defaultInputMethod(): String? =
        Settings.Secure.getString(contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
}

class ContextSettings(val cacheItems: List<String>, val presenceItems: List<String>)

/** Enabled input methods and accessibility services. */
class ContentSettingsProvider(private val contentResolver: ContentResolver) {
    /**
     * Splits the colon-separated setting and drops blank parts. For example, "a/.A:b/.B:" gives
     * two entries, and an unset setting gives an empty list.
     */
    private fun list(name: String): List<String> =
        Settings.Secure.getString(contentResolver, name).orEmpty().split(':').filter { it.isNotBlank() }

    fun read(): ContextSettings = ContextSettings(
        list(Settings.Secure.ENABLED_INPUT_METHODS),
        list(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES),
    )
}

/** The cameras of the device. */
class SettingsListProvider(private val context: Context) {
    fun cameras(): List<CameraInfo> {
        // The cast throws if the camera service is unavailable.
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        return manager.cameraIdList.map { id ->
            val characteristics = manager.getCameraCharacteristics(id)
            // Facing and orientation are turned into text. An absent characteristic becomes the
            // string "null".
            CameraInfo(
                id,
                characteristics.get(CameraCharacteristics.LENS_FACING).toString(),
                characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION).toString(),
            )
        }
    }
}

class PackageListSource(val packageManager: PackageManager)

/** Serial number of this user, whether it is the system user, whether it is a demo user. */
class UserProfileInfo(val value: String?, val flag: Boolean?, val otherFlag: Boolean?)

class UserProfileInfoProvider(private val holder: UserManagerHolder) : () -> Any? {
    /**
     * With no UserManager all three values are null. The demo-user flag is read only on API 25 and
     * later, and is null before that.
     */
    override fun invoke(): Any? {
        val userManager = holder.userManager
        return UserProfileInfo(
            userManager?.getSerialNumberForUser(Process.myUserHandle())?.toString(),
            userManager?.isSystemUser,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) userManager?.isDemoUser else null,
        )
    }
}

// ---- the collectors FingerprintRequest runs

internal val ManufacturerLambda = ManufacturerProvider
internal val ModelLambda = ModelProvider
internal val ReadTextLambda = ReadTextFileLambda

class TotalStorageLambda(private val holder: StatFsHolder) : () -> Any? {
    override fun invoke(): Any? = TotalStorageBytesProvider(holder).invoke()
}

class CpuInfoLambda(private val parser: CpuInfoParser) : () -> Any? {
    override fun invoke(): Any? = parser.invoke()
}

class PackageListLambda(private val source: PackageListSource) : () -> Any? {
    /**
     * Flags of 0 request only the basic package info. Each package gives its name and version.
     */
    override fun invoke(): Any? = source.packageManager.getInstalledPackages(0).map {
        ParamPair(it.packageName, it.versionName)
    }
}

class DevSettingLambda(private val reader: SettingsReader) : () -> Any? {
    override fun invoke(): Any? = reader.developmentSettings()
}

class DebugSettingLambda(private val reader: SettingsReader) : () -> Any? {
    override fun invoke(): Any? = reader.adbEnabled()
}

class SettingsListLambda(private val provider: SettingsListProvider) : () -> Any? {
    override fun invoke(): Any? = provider.cameras()
}

class SystemInfoLambda(private val provider: () -> String) : () -> Any? {
    override fun invoke(): Any? = provider()
}

object AbiLambda : () -> Any? {
    /**
     * The supported ABIs in the system's order, joined with commas, such as
     * "arm64-v8a,armeabi-v7a".
     */
    override fun invoke(): Any? = Build.SUPPORTED_ABIS.orEmpty().joinToString(",")
}

object CoreCountLambda : () -> Any? {
    /**
     * The number of processors available to the runtime at the moment of the call.
     */
    override fun invoke(): Any? = Runtime.getRuntime().availableProcessors()
}

class PackageNameResult(val name: String?)

/** The installer of the target package. */
class PackageNameLookup(private val holder: PackageManagerHolder, private val target: String) : () -> Any? {
    /**
     * Returns the installer of the target package. From API 30 it reads getInstallSourceInfo, and
     * before that the deprecated getInstallerPackageName. A package that is not installed makes
     * either call throw.
     */
    override fun invoke(): Any? {
        // Throws when the holder has no PackageManager.
        val packageManager = holder.packageManager!!
        return PackageNameResult(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                packageManager.getInstallSourceInfo(target).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(target)
            }
        )
    }
}

class ExtraStringLambda(private val provider: () -> String?) : () -> Any? {
    override fun invoke(): Any? = provider()
}

object TimedTextLambda : () -> Any? {
    /**
     * The radio firmware version, which can be null.
     */
    override fun invoke(): Any? = Build.getRadioVersion()
}

sealed interface NetworkStateError
object NetworkStateUnsupported : NetworkStateError
object NetworkStateDenied : NetworkStateError
object NetworkStateUnavailable : NetworkStateError
object NetworkStateFailed : NetworkStateError

/**
 * Maps a permission problem to the denied network state.
 */
object PermissionError { val instance: NetworkStateError = NetworkStateDenied }

sealed interface VpnStateError
object VpnStateUnsupported : VpnStateError
object VpnStateFailed : VpnStateError

/** With no permission to read network state the VPN check cannot be made. */
internal val PermissionDeniedError: VpnStateError = VpnStateFailed

/** Whether the active network runs over a VPN. */
class NetworkStateLambda(private val holder: ConnectivityHolder) : () -> Any? {
    /**
     * Below API 23 it returns the Failure as a value instead of throwing, so the unsupported
     * reason reaches the caller.
     */
    override fun invoke(): Any? =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) Failure(NetworkStateUnsupported)
        else NetworkTransportChecker(holder).invoke()
}

/** Whether any network runs over a VPN. */
class VpnStateLambda(private val holder: ConnectivityHolder) : () -> Any? {
    /**
     * Below API 21 it returns a Failure that marks the check as unsupported.
     */
    override fun invoke(): Any? =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) Failure(VpnStateUnsupported)
        else VpnTransportCheckLambda(holder).invoke()
}

class SensorStatusLambda(private val source: SensorListSource) : () -> Any? {
    /**
     * TYPE_ALL lists every sensor. Each gives its name and whether it is a wake-up sensor.
     */
    override fun invoke(): Any? = source.sensorManager.getSensorList(Sensor.TYPE_ALL).map {
        SensorStatus(it.name, it.isWakeUpSensor)
    }
}

/** Descriptions of the input devices. */
object LineListLambda : () -> Any? {
    /**
     * Devices removed between reading the ids and looking them up come back null, and mapNotNull
     * skips them.
     */
    override fun invoke(): Any? = InputDevice.getDeviceIds().toList().mapNotNull { InputDevice.getDevice(it)?.toString() }
}
