/*
 * Gathers the platform services and settings the agent needs (ModuleRegistry), reads device state
 * through DeviceCollector, and runs one identification in FingerprintAgent.
 * FingerprintAgent.getVisitorId starts a DeviceSnapshot, passes callbacks to
 * FingerprintRequest.collect that fill the snapshot's timing and endpoint counts, then updates the
 * counters kept in ValueStorage and queues the session save on another thread. ZalmeZaClient
 * builds the agent lazily on its single worker thread. Every call runs on that thread in
 * submission order. Each result, success or failure, goes to exactly one of the caller's two
 * listeners.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration as UiConfiguration
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.os.UserManager
import android.util.Base64
import com.zalmeza.android.fpjs_pro.UnknownError
import com.zalmeza.android.fpjs_pro.ZalmeZa
import com.zalmeza.android.fpjs_pro.ZalmeZaError
import com.zalmeza.android.fpjs_pro.ZalmeZaResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import kotlin.math.abs

/** One extra query parameter (integration name and version). */
typealias FingerprintExtra = Pair<String, String>

/** Every platform service and setting the agent's parts share. */
internal class ModuleRegistry(
    val context: Context,
    val endpoints: List<String>,
    val apiKey: String,
    val extendedFormat: Boolean,
    val integrationInfo: List<Pair<String, String>>,
) {
    // The API level as text, for example "33" on API 33.
    val sdkVersion: String = Build.VERSION.SDK_INT.toString()
    val requestHooks = RequestHooks()
    val responseStore = ResponseStore()
    val contentResolver: ContentResolver = ContentResolverProvider(context).invoke()
    val packageManager: PackageManager = context.packageManager
    // Any exception while getting the sensor service leaves this null instead of failing the whole
    // registry.
    val sensorManager: SensorManager? = runCatching { SensorManagerProvider2(context).invoke(Input) }.getOrNull()
    val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager?
    val storageReader = MemoryInfoProvider(context)
    val cpuReader = CpuInfoParser(CpuInfoFields)
    val cameraReader = SettingsListProvider(context)
    // Built only on first read, so a registry whose sensorManager is null can still be
    // constructed.
    val sensorSource by lazy { SensorListSource(sensorManager!!) }
    val systemReader = SystemReader(context)
    // Built once, on first read. The build fingerprint is passed as a function reference, so
    // Build.FINGERPRINT is read each time the provider is called, not here.
    val deviceInfo by lazy {
        DeviceInfo(
            storageReader, cpuReader, sensorSource, PackageListSource(packageManager),
            SettingsReader(contentResolver), cameraReader, systemReader::buildFingerprint,
        )
    }
    val networkInfo = NetworkInterfaceLister(NetworkSource)
    val connectivityHolder = ConnectivityHolder(context)
    val locationInfoFactory = LocationInfoFactory(LocationDependencies(context), LocationReporter())
    val locationCollector = LocationCollector(context, locationInfoFactory)
    val telephonyHolder = TelephonyHolder(context)
    val buildInfo = BuildInfo()
    val lazyRegistry = LazyRegistry(context)

    /** The session URL format; like the endpoints it comes from a setting, not from the code. */
    val hostname: String = System.getProperty("zalmeza.session.url").orEmpty()
    val range = 1..4
    val storage = ResponseStorage(context)
    val clock = Clock(context)

    companion object {
        // Lives in the companion, so every registry shares this one instance.
        val probeSettings = ProbeSettings(
            sensorDataCollectingTime = 50,
            sensorDataCollectingAccelerometerDataTimeout = 1000L,
            sensorDataCollectingAccelerometerSamplingPeriod = SensorManager.SENSOR_DELAY_FASTEST,
            sensorDataCollectingGyroscopeDataTimeout = 1000L,
            sensorDataCollectingGyroscopeSamplingPeriod = SensorManager.SENSOR_DELAY_FASTEST,
        )
    }
}

/**
 * Groups the providers the device signals are read from. settingsProvider is typed Any, and
 * systemInfoProvider is a function that is evaluated on demand.
 */
class DeviceInfo(
    val memoryInfoProvider: MemoryInfoProvider,
    val cpuInfoProvider: CpuInfoParser,
    val sensorProvider: SensorListSource,
    val packageProvider: PackageListSource,
    val developerSettingsProvider: SettingsReader,
    val settingsProvider: Any,
    val systemInfoProvider: () -> String,
)

class SystemReader(private val context: Context) {
    fun buildFingerprint(): String = Build.FINGERPRINT.orEmpty()

    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK. Only UI_MODE_NIGHT_YES gives "dark", so an undefined
     * night mode reports "light".
     */
    fun colorScheme(): String =
        if (context.resources.configuration.uiMode and UiConfiguration.UI_MODE_NIGHT_MASK == UiConfiguration.UI_MODE_NIGHT_YES) "dark" else "light"

    /**
     * Checks FLAG_DEBUGGABLE on the host application's own ApplicationInfo, not on the system
     * build.
     */
    fun buildType(): String =
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) "debug" else "release"
}

class BuildInfo {
    /**
     * Joins four Build fields with "/" in a fixed order: brand, device, hardware, board.
     */
    fun device(): String = listOf(Build.BRAND, Build.DEVICE, Build.HARDWARE, Build.BOARD).joinToString("/")
}

/** Whether the system was built with test keys. */
class BuildStateReader {
    /**
     * When TAGS is null, the safe call yields null, and the comparison with true turns that into
     * false.
     */
    fun testKeys(): Boolean = Build.TAGS?.contains("test-keys") == true
}

class DateTimeParser {
    /**
     * Uses a fixed US locale, so digits do not vary with the user's language. The Z pattern writes
     * the zone offset, such as +0100.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

    /**
     * SimpleDateFormat keeps mutable state, so every call locks the shared instance.
     */
    fun format(millis: Long): String = synchronized(format) { format.format(Date(millis)) }
}

/** When the device booted, and the time zone. */
class TimingCollector(private val parser: DateTimeParser) {
    /**
     * Boot time is the current wall clock minus the time since boot. For example, 1,000,000 ms now
     * and 400,000 ms since boot format 600,000, followed by a space and the zone id. Changing the
     * wall clock shifts the result.
     */
    fun bootTime(): String =
        parser.format(System.currentTimeMillis() - SystemClock.elapsedRealtime()) + " " + TimeZone.getDefault().id
}

class LazyRegistry(val context: Context) {
    /**
     * The audio service is fetched on first use only, and then kept.
     */
    val audioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
}

class AgentConfig(val locationAllowed: Boolean)

/**
 * The agent's view of the device (the client context of a request): every provider the request's
 * signals are read from.
 */
internal class DeviceCollector(
    val packageNameResolver: PackageManagerHolder,
    val sensorReader: SensorReader,
    val userManagerHolder: UserManagerHolder,
    private val sdk: String,
    val deviceInfo: DeviceInfo,
    private val networkInfo: NetworkInterfaceLister,
    private val timingCollector: TimingCollector,
    private val settingsReader: SettingsReader,
    private val buildStateReader: BuildStateReader,
    contentSettingsProvider: ContentSettingsProvider,
    private val probeSettings: ProbeSettings,
    val vpnStateProvider: ConnectivityHolder,
    val sensorStatusProvider: SensorListSource,
    private val storageReader: StatFsHolder,
    val locationCollector: LocationCollector,
    private val cameraReader: SettingsListProvider,
    private val locationInfoFactory: LocationInfoFactory,
    private val telephonyHolder: TelephonyHolder,
    private val buildInfo: BuildInfo,
    private val lazyRegistry: LazyRegistry,
    private val cpuReader: CpuInfoParser,
    private val systemReader: SystemReader,
) {
    /**
     * Each read goes through lazyRegistry, so every provider here uses the same Context.
     */
    private val context get() = lazyRegistry.context

    val valueStorage = ValueStorage(context)
    /**
     * Settings.Secure is read once, when .value is first asked for. Later reads return the same
     * lists.
     */
    val contextSettings = lazy { contentSettingsProvider.read() }
    /**
     * Resolved once, while the collector is being built.
     */
    val targetPackage: String? = PackageNameProvider(context).invoke(Input)
    val extraStringProvider: () -> String? = AndroidIdReader(GservicesReader(context.contentResolver))
    /**
     * Recomputed on every read, so a permission granted later is seen. Location counts as allowed
     * when at least one location permission is granted.
     */
    val config: AgentConfig
        get() = AgentConfig(LocationPermissionsProvider(PermissionChecker(context)).invoke(Input).isNotEmpty())

    fun sessionInfo(): UserProfileInfo = ProcessInfoProvider(this).invoke()
    fun colorScheme(): String = systemReader.colorScheme()
    fun sdkVersion(): String = sdk
    fun logLevel(): String = systemReader.buildType()

    /**
     * A thrown exception becomes a null value. Only null or an empty string marks a field missing,
     * and the value is still kept. For example, false from testKeys is present, while "" from a
     * setting is sent as "" with ValueMissing.
     */
    private fun stateField(key: String, read: () -> Any?): FingerprintField {
        val value = runCatching(read).getOrNull()
        return FingerprintField(key, value, if (value == null || value == "") ValueMissing else ValuePresent)
    }

    fun deviceStateField() = stateField("device") { buildInfo.device() }
    fun securityStateField() = stateField("test_keys") { buildStateReader.testKeys() }
    /**
     * Width x height @ density, for example "1080x2400@420".
     */
    fun displayStateField() = stateField("display") {
        context.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}@${it.densityDpi}" }
    }
    fun audioStateField() = stateField("ringer_mode") { lazyRegistry.audioManager.ringerMode }
    /**
     * Registering a null receiver returns the last sticky battery intent. With no such intent the
     * value is null, so the field is missing.
     */
    fun batteryStateField() = stateField("battery_present") {
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)
    }
    /**
     * Zero cameras is still a present value, because only null and "" count as missing.
     */
    fun cameraStateField() = stateField("camera_count") { cameraReader.cameras().size }
    fun inputStateField() = stateField("default_input_method") { settingsReader.defaultInputMethod() }
    /**
     * When the SIM lookup fails, only the part after the slash is empty, for example "en-US/". A
     * locale failure makes the whole field missing.
     */
    fun localeStateField() = stateField("locale") {
        Locale.getDefault().toLanguageTag() + "/" + runCatching { SimCountryIsoProvider(telephonyHolder).invoke() }.getOrDefault("")
    }
    fun timeStateField() = stateField("boot_time") { timingCollector.bootTime() }
    fun storageStateField() = stateField("external_storage") { Environment.getExternalStorageState() }
    /**
     * The first install time of the host package, in milliseconds since the epoch.
     */
    fun appStateField() = stateField("first_install_time") {
        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
    }
}

internal typealias ClientContext = DeviceCollector

class StoredValues(val first: Long?, val second: Long?, val third: Long?)

/** Long values the agent keeps between requests, under the signal keys that send them. */
class ValueStorage(context: Context) {
    /**
     * A private preferences file. Each key holds one comma-separated line of longs.
     */
    private val prefs = context.getSharedPreferences("zalmeza_values", Context.MODE_PRIVATE)

    /**
     * A key that was never written makes the !! throw, which runCatchingOutcome turns into a
     * Failure. Parts that are empty or not numbers become null, and absent parts also become null.
     * For example, "5,3," reads as 5, 3, null.
     */
    fun read(key: String): Outcome = runCatchingOutcome {
        val parts = prefs.getString(key, null)!!.split(',').map { it.toLongOrNull() }
        StoredValues(parts.getOrNull(0), parts.getOrNull(1), parts.getOrNull(2))
    }

    /**
     * A null is written as an empty part, so read gives it back as null. For example, write(k, 5,
     * null) stores "5,". apply() saves asynchronously.
     */
    fun write(key: String, vararg values: Long?) {
        prefs.edit().putString(key, values.joinToString(",") { it?.toString().orEmpty() }).apply()
    }
}

/** Marks the start of the transport step (when collection is over) in the snapshot. */
internal class CollectionFinishedCallback(private val snapshot: DeviceSnapshot) : () -> Unit {
    override fun invoke() {
        // Stays null if the clock read fails now or failed at the start. Otherwise it holds the
        // milliseconds from the snapshot start to this call.
        snapshot.duration = TimeUtils.currentTime()?.let { now -> snapshot.startTime?.let { now - it } }
    }
}

/** Remembers which endpoint answered. */
internal class SuccessCallback(private val snapshot: DeviceSnapshot) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Overwritten on each success, so the snapshot keeps the last successful index.
        snapshot.count = index
    }
}

/** Counts the endpoints that failed. */
internal class FailureCallback(private val snapshot: DeviceSnapshot) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The index is ignored. Each failed endpoint adds one.
        snapshot.flags += 1
    }
}

/** The built agent: collects the signals, sends them, and keeps the request history. */
class FingerprintAgent internal constructor(
    private val request: FingerprintRequest,
    private val collector: DeviceCollector,
    private val taskParams: FingerprintTaskParams,
    private val hooks: RequestHooks,
    private val buildInfo: BuildInfo,
) {
    /**
     * Collection and sending come first. The stored history is updated after the outcome is known,
     * and the session save is queued last. The outcome the caller receives does not depend on the
     * storage writes.
     */
    internal fun getVisitorId(tags: Map<String, Any?>, linkedId: String?, timeout: Int?): Outcome {
        val snapshot = DeviceSnapshot(startTime = TimeUtils.currentTime())
        val outcome = request.collect(
            collector, tags, linkedId, timeout,
            AssignTimestampFLambda(snapshot),
            CollectionFinishedCallback(snapshot),
            SuccessCallback(snapshot),
            FailureCallback(snapshot),
        )
        val storage = collector.valueStorage
        val now = TimeUtils.currentTime()
        // The first value keeps the time of the very first call, and the second becomes now. For
        // example, "1000,2000" with now 5000 becomes "1000,5000". On the first call ever, both
        // values are now.
        val seen = storage.read(ValuePairKey.key()).valueOrNull() as StoredValues?
        storage.write(ValuePairKey.key(), seen?.first ?: now, now)
        // Attempts, successes and failures, each increased by one where it applies. For example,
        // "4,3,1" followed by a failure becomes "5,3,2".
        val counts = storage.read(FirstTripleKey.key()).valueOrNull() as StoredValues?
        val ok = outcome is OkResult
        storage.write(
            FirstTripleKey.key(),
            (counts?.first ?: 0L) + 1,
            (counts?.second ?: 0L) + (if (ok) 1 else 0),
            (counts?.third ?: 0L) + (if (ok) 0 else 1),
        )
        // Stores the snapshot's start, end and duration as the callbacks left them. A field that
        // was never set is stored as an empty part.
        storage.write(SecondTripleKey.key(), snapshot.startTime, snapshot.endTime, snapshot.duration)
        // The session answer is fetched and saved apart from the caller's result.
        TimeoutExecutor.executor.execute { SaveFingerprintAction(taskParams).invoke() }
        return outcome
    }
}

class SessionRequestBody(val url: String)

/** The session call: a GET of the URL the builder makes, through a client without transformer. */
class FingerprintSession internal constructor(
    val apiClient: ApiClient,
    private val urlBuilder: ApiUrlBuilder,
) {
    /**
     * A new URL is built on every read.
     */
    val requestBody: SessionRequestBody
        get() = SessionRequestBody(urlBuilder.buildUrl())
}

/** Saved server answers, keyed by id. */
class ResponseStorage(context: Context) {
    private val prefs = context.getSharedPreferences("zalmeza_responses", Context.MODE_PRIVATE)

    fun save(bytes: ByteArray, id: String) {
        // Stored as single-line Base64. Saving under an id that already exists replaces the
        // earlier answer.
        prefs.edit().putString(id, Base64.encodeToString(bytes, Base64.NO_WRAP)).apply()
    }
}

/** Ids for saved answers: the day they were saved on. */
class Clock(private val context: Context) {
    /**
     * The id is the current day, such as "20240131" for the 31st of January 2024. Two saves on the
     * same day share an id, so the later one overwrites the earlier one.
     */
    fun currentId(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
}

class FingerprintTaskParams(
    val requester: FingerprintSession,
    val storage: ResponseStorage,
    val parser: ResponseParser2,
    val parseOptions: ProbeSettings,
    val idProvider: Clock,
)

/** Picks the ingress number for a host, the same for the same host. */
class HostRangeLookup(private val range: IntRange, private val hostname: String) : () -> Any? {
    /**
     * The remainder of a negative hash is negative, so abs maps it into 0 to size-1. With 1..4 the
     * size is 4. A hash of -7 gives remainder -3, then 3, then 4. A hash of 10 gives 2, then 3.
     */
    override fun invoke(): Any? = range.first + abs(hostname.hashCode() % (range.last - range.first + 1))
}

/** Runs agent calls one after another, off the caller's thread. */
private val agentExecutor = Executors.newSingleThreadExecutor { r ->
    Thread(r, "zalmeza-agent").apply { isDaemon = true }
}

/** The client ZalmeZaFactory hands out; the agent is built once, on first use. */
internal class ZalmeZaClient(val factory: () -> FingerprintAgent) : ZalmeZa {
    /**
     * Built on first access and kept. If the build fails, the Failure is kept as well, so every
     * later call reports that same error.
     */
    private val agent: Outcome by lazy { SafeInvoker(this).invoke() as Outcome }

    /**
     * Returns at once. The work is queued on the single agent thread, so a listener that blocks
     * delays every later call.
     */
    override fun getVisitorId(
        linkedId: String?,
        listener: (ZalmeZaResponse) -> Unit,
        errorListener: (ZalmeZaError) -> Unit,
    ) {
        agentExecutor.execute {
            // Tags are always empty and the timeout is always null here. An exception thrown by
            // the agent becomes a Failure, and an outcome nested inside an OkResult is unwrapped.
            val result = when (val built = agent) {
                is OkResult -> runCatching { (built.value as FingerprintAgent).getVisitorId(emptyMap(), linkedId, null) }.toSafeResult().flattenOutcome()
                is Failure -> Error(UnknownError((built.error as? Throwable)?.message))
            }
            // An error that is not a ZalmeZaError is wrapped in UnknownError, using its message
            // when it is a Throwable. Otherwise the description is null.
            when (result) {
                is OkResult -> listener(result.value as ZalmeZaResponse)
                is Failure -> errorListener(result.error as? ZalmeZaError ?: UnknownError((result.error as? Throwable)?.message))
            }
        }
    }
}
