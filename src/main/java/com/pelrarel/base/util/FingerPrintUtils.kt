/*
 * Collects a snapshot of device, system and settings properties and packs them into one
 * DeviceInfoMappedModel. Most getters wrap a single platform read in executeSafe with a typed
 * fallback value: "" for text, -1 or -1L for numbers, and -1f for the font scale. A few getters
 * use reflection or raw files and handle their own exceptions instead, falling back to 0.0, null
 * or an empty name. getDeviceInfoModel is the only entry point that gathers everything, and it
 * suspends only for the advertising-ID read. No state is shared between calls except the lazily
 * computed brand name.
 */
package com.pelrarel.base.util

import android.net.NetworkCapabilities
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.MediaDrm
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.webkit.WebSettings
import androidx.core.net.toUri
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.pelrarel.models.security.model.DeviceInfoMappedModel
import java.io.RandomAccessFile
import java.lang.reflect.Field
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FingerPrintUtils {
    private const val GSF_ID_KEY = "android_id"
    private const val KILOBYTE = 1024
    private const val URI_GSF_CONTENT_PROVIDER = "content://com.google.android.gsf.gservices"
    /**
     * Upper-cases only the first character and leaves the rest as is, so "samsung" gives "Samsung"
     * and "iPhone" gives "IPhone". Null and "" both give "", so the index-0 read below never runs
     * on an empty string.
     */
    fun capitalize(input: String?): String {
        if (input.isNullOrEmpty()) return ""

        val first = input[0]
        return if (!first.isUpperCase()) {
            Character.toUpperCase(first) + input.substring(1)
        } else {
            input
        }
    }

    /**
     * Computed once, on first access, and reused by every later getDeviceInfoModel call in the
     * same process.
     */
    private val getBrandName: String by lazy {
        capitalize(Build.BRAND)
    }

    /**
     * Resolves which activity would open a bare http URL with MATCH_DEFAULT_ONLY and reports that
     * activity's package name. Returns "" when executeSafe falls back.
     */
    private fun defaultBrowserInfo(context: Context): String {
        return executeSafe({
            val packageManager = context.packageManager
            val browserIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
            var pkg: String? = ""
            // API 33 added the ResolveInfoFlags overload, and the int-flag overload is deprecated
            // there, so the call is picked by SDK level.
            pkg += if (Build.VERSION.SDK_INT >= 33) {
                packageManager.resolveActivity(browserIntent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))?.activityInfo?.packageName
            } else {
                packageManager.resolveActivity(browserIntent,
                    PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.packageName
            }

            pkg
        }, "")
    }

    /**
     * Encodes whether NetworkUtils reports a VPN transport as "1" or "0", so "" can only mean the
     * check itself went to the fallback.
     */
    private fun detectVpn(context: Context): String {
        return executeSafe({
            val isVpnActive =
                NetworkUtils.contain(context, NetworkCapabilities.TRANSPORT_VPN)

            if (isVpnActive) {
                "1"
            } else {
                "0"
            }
        }, "")
    }

    /**
     * Returns the raw stored text of a Settings.Global key, such as "1" for an enabled flag, with
     * "" given to executeSafe as the fallback.
     */
    private fun extractGlobalSettingsParam(context: Context, key: String): String {
        return executeSafe({ Settings.Global.getString(context.contentResolver, key) }, "")
    }

    /**
     * Same as the Global reader, but for Settings.Secure keys.
     */
    private fun extractSecureSettingsParam(context: Context, key: String): String {
        return executeSafe({
            Settings.Secure.getString(context.contentResolver, key)
        }, "")
    }

    /**
     * Three separate results are possible: the vendor string, "Unknown Vendor" when the device has
     * no default accelerometer, or "" from the executeSafe fallback.
     */
    private fun getAccelerometerVendor(context: Context): String {
        return executeSafe({
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
             accelerometer?.vendor ?: "Unknown Vendor"
        }, "")
    }

    /**
     * Gives -1 both when no accelerometer exists and on fallback, so callers cannot tell those two
     * cases apart.
     */
    private fun getAccelerometerVersion(context: Context): Int {
        return executeSafe({
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            accelerometer?.version ?: -1
        }, -1)
    }

    private fun getAccessibilityEnabled(context: Context): String {
        return extractSecureSettingsParam(context, Settings.Secure.ACCESSIBILITY_ENABLED)
    }

    private fun getAdbEnabled(context: Context): String {
        return extractGlobalSettingsParam(context, Settings.Global.ADB_ENABLED)
    }

    /**
     * getAdvertisingIdInfo blocks on a service connection, so it runs on Dispatchers.IO. This is
     * why the getter and getDeviceInfoModel must be suspend functions.
     */
    private suspend fun getAdvertisingId(context: Context): String {
        return withContext(Dispatchers.IO) {
            executeSafe({
                AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: ""
            }, "")
        }
    }

    private fun getAllowMockLocation(context: Context): String {
        return extractSecureSettingsParam(context, Settings.Secure.ALLOW_MOCK_LOCATION)
    }

    private fun getAndroidId(context: Context): String {
        return executeSafe({
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID,
            )
        }, "")
    }

    private fun getAndroidVersion(): String {
        return executeSafe({ Build.VERSION.RELEASE }, "")
    }

    /**
     * Builds the internal PowerProfile class through reflection and calls its getBatteryCapacity.
     * If the class, constructor or method is missing, or the cast fails, the exception is printed
     * and 0.0 is returned.
     */
    @SuppressLint("PrivateApi")
    private fun getBatteryCapacity(context: Context?): Double {
        var batteryCapacity = 0.0
        try {
            val mPowerProfile: Any = Class.forName("com.android.internal.os.PowerProfile")
                .getConstructor(Context::class.java)
                .newInstance(context)

            batteryCapacity =
                (Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile)) as Double
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return batteryCapacity
    }

    /**
     * Passing a null receiver reads the last sticky ACTION_BATTERY_CHANGED intent without
     * registering anything. If that intent is null, the when subject is null and the result is
     * "Unmapped"; if the extra is absent, BATTERY_HEALTH_UNKNOWN gives "Unknown".
     */
    private fun getBatteryHealth(context: Context): String {
        return executeSafe({
            when (context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                ?.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)) {
                BatteryManager.BATTERY_HEALTH_COLD -> "Cold"
                BatteryManager.BATTERY_HEALTH_DEAD -> "Dead"
                BatteryManager.BATTERY_HEALTH_GOOD -> "Good"
                BatteryManager.BATTERY_HEALTH_OVERHEAT -> "Overheat"
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "Over Voltage"
                BatteryManager.BATTERY_HEALTH_UNKNOWN -> "Unknown"
                BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "Unspecified Failure"
                else -> "Unmapped"
            }
        }, "")
    }

    private fun getBuildNumber(): String {
        return executeSafe({ Build.VERSION.INCREMENTAL }, "")
    }

    private fun getDataRoaming(context: Context): String {
        return extractGlobalSettingsParam(context, Settings.Global.DATA_ROAMING)
    }

    /**
     * Bitwise OR of two 0/1 flags, so the result is 1 if either check says yes. For example, with
     * no debugger attached and IS_DEBUGGABLE true, 0 or 1 gives 1. The reflective read falls back
     * to 0 when the field cannot be read.
     */
    private fun getDebug(): Int {
        return (if (Debug.isDebuggerConnected()) 1 else 0) or executeSafe({
            if (Build::class.java.getField("IS_DEBUGGABLE").getBoolean(null)) 1 else 0
        }, 0)
    }

    private fun getDefaultInputMethod(context: Context): String {
        return extractSecureSettingsParam(context, Settings.Secure.DEFAULT_INPUT_METHOD)
    }

    private fun getDevelopmentSettingEnabled(context: Context): String {
        return extractGlobalSettingsParam(context, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED)
    }

    private fun getDeviceFingerPrint(): String {
        return executeSafe({ Build.FINGERPRINT }, "")
    }

    private fun getDeviceLanguage(): String {
        return executeSafe({ Locale.getDefault().language }, "")
    }

    private fun getDeviceManufacturer(): String {
        return executeSafe({ Build.MANUFACTURER }, "")
    }

    private fun getDeviceModel(): String {
        return executeSafe({ Build.MODEL }, "")
    }

    private fun getDisplay(): String {
        return executeSafe({ Build.DISPLAY }, "")
    }

    private fun getFontScale(context: Context): Float {
        return executeSafe({
            val resources = context.resources
            resources.configuration.fontScale
        }, -1f)
    }

    /**
     * Queries the content provider at URI_GSF_CONTENT_PROVIDER with GSF_ID_KEY as the only
     * selection argument. It takes column index 1 of the first row, and `use` closes the cursor.
     * The result stays null when the cursor is null, empty, or the query goes to the fallback.
     */
    private fun getGsfId(context: Context): String? {
        var gsfId: String? = null
        executeSafe {
            val params = arrayOf(GSF_ID_KEY)
            context.contentResolver.query(URI_GSF_CONTENT_PROVIDER.toUri(), null, null, params, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        gsfId = cursor.getString(1)
                    }
                }

        }
        return gsfId

    }

    /**
     * Gyroscope counterpart of the accelerometer vendor read, with the same "Unknown Vendor"
     * versus "" distinction.
     */
    private fun getGyroScopeVendor(context: Context): String {
        return executeSafe({
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val gyro = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
            gyro?.vendor ?: "Unknown Vendor"
        }, "")
    }

    /**
     * Gives -1 both when no gyroscope exists and on fallback.
     */
    private fun getGyroScopeVersion(context: Context): Int {
        return executeSafe({
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val gyro = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
            gyro?.version ?: -1
        }, -1)
    }

    private fun getHardware(): String {
        return executeSafe({ Build.HARDWARE }, "")
    }

    private fun getHost(): String {
        return executeSafe({ Build.HOST }, "")
    }

    private fun getHttpProxy(context: Context): String {
        return extractGlobalSettingsParam(context, Settings.Global.HTTP_PROXY)
    }

    /**
     * Reads the JVM "os.version" system property, which on Android carries the kernel release
     * string. A null property becomes "".
     */
    private fun getKernelVersion(): String {
        return executeSafe({ System.getProperty("os.version") ?: "" }, "")
    }

    private fun getLocaleCountry(): String {
        return executeSafe({ Locale.getDefault().country }, "")
    }

    /**
     * Uses TYPE_MAGNETIC_FIELD, with the same three possible outcomes as the other sensor vendor
     * reads.
     */
    private fun getMagnetometerVendor(context: Context): String {
        return executeSafe({
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val magneto = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
            magneto?.vendor ?: "Unknown Vendor"
        }, "")
    }

    private fun getMagnetometerVersion(context: Context): Int {
        return executeSafe({
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val magneto = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
            magneto?.version ?: -1
        }, -1)
    }

    /**
     * Scans the public constants of Build.VERSION_CODES and keeps the name of the one whose int
     * value equals SDK_INT. For example, SDK_INT 33 yields "TIRAMISU". If several constants share
     * the value, the last one visited wins. The result stays "" when none match.
     */
    private fun getOsName(): String {
        val fields: Array<Field> = Build.VERSION_CODES::class.java.fields
        var osName = ""
        for (field in fields) {
            val fieldName = field.name
            var fieldValue = -1
            try {
                // The constants are static, so the receiver object is ignored. A field that cannot
                // be read as an int leaves fieldValue at -1, which never equals SDK_INT.
                fieldValue = field.getInt(Any())
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
            if (fieldValue == Build.VERSION.SDK_INT) {
                osName = fieldName
            }
        }
        return osName
    }

    private fun getProduct(): String {
        return executeSafe({ Build.PRODUCT }, "")
    }

    private fun getRadioVersion(): String {
        return executeSafe({ Build.getRadioVersion() ?: "" }, "")
    }

    /**
     * Reads the system-wide display metrics rather than the passed context, and formats them
     * height first. For example, 2400 high and 1080 wide gives "2400x1080".
     */
    private fun getScreenResolution(context: Context): String {
        return executeSafe({
            val displayMetrics = Resources.getSystem().displayMetrics
            "${displayMetrics.heightPixels}x${displayMetrics.widthPixels}"
        }, "")
    }

    /**
     * Converts the stored millisecond timeout to whole seconds by integer division, so 30000 gives
     * 30 and 15500 gives 15. It returns -1 only when the setting does not exist.
     */
    private fun getScreenTimeout(context: Context): Int {
        val timeOutValue = try {
            Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT) / 1000
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            -1
        }
        return timeOutValue
    }

    private fun getSdkVersion(): String {
        return executeSafe({ Build.VERSION.SDK_INT.toString() }, "")
    }

    private fun getTimezone(): String {
        return executeSafe({ TimeZone.getDefault().id }, "")
    }

    /**
     * MemoryInfo.totalMem is the total RAM visible to the kernel, in bytes. The value is -1L when
     * executeSafe falls back.
     */
    private fun getTotalMemory(context: Context): Long {
        return executeSafe({
            val actManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            actManager.getMemoryInfo(memInfo)
            memInfo.totalMem
        }, -1L)
    }

    private fun getTotalRAM(): Double {
        var ram = 0.0
        runCatching {
            val reader = RandomAccessFile("/proc/meminfo", "r",)
            val load = reader.readLine()

            // Get the Number value from the string
            val p = Pattern.compile("(\\d+)")
            val m: Matcher = p.matcher(load)
            var value = ""
            while (m.find()) {
                value = m.group(1)
            }
            reader.close()

            ram = (value.toDouble() * KILOBYTE)
        }.onFailure { it.printStackTrace() }
       return ram
    }

    /**
     * Multiplies block size by block count for the data partition, giving total bytes. For
     * example, 4096 × 1000000 gives 4096000000.
     */
    private fun getTotalStorage(): Long {
        return executeSafe({
            val stat = StatFs(Environment.getDataDirectory().path)
            stat.blockSizeLong * stat.blockCountLong
        }, -1L)
    }

    private fun getTouchExplorationEnabled(context: Context): String {
        return extractSecureSettingsParam(context, Settings.Secure.TOUCH_EXPLORATION_ENABLED)
    }

    /**
     * Returns Build.VERSION.SECURITY_PATCH, the security patch level string.
     */
    private fun getVbMetaDigest(): String {
        return executeSafe({ Build.VERSION.SECURITY_PATCH }, "")
    }

    /**
     * Opens a MediaDrm session for the fixed scheme UUID and reads its PROPERTY_DEVICE_UNIQUE_ID
     * bytes. Each byte is written as two lowercase hex digits, with negative bytes wrapping, so -1
     * gives "ff". joinToString's default ", " separator joins them, for example "0a, ff". Any
     * failure prints the exception and returns null.
     */
    private fun getWidevineDRMId(): String? {
        val widevineUUID = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)

        var widevineId: String? = null
        var wvDrm: MediaDrm? = null
        try {
            wvDrm = MediaDrm(widevineUUID)

            val widevineIdByteArray = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
            widevineId = widevineIdByteArray.joinToString { "%02x".format(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The session is released in finally so it is freed even when the property read
            // throws. release is deprecated on newer SDKs, hence the suppression.
            @Suppress("DEPRECATION")
            wvDrm?.release()
        }
        return widevineId
    }

    /**
     * Named arguments run in the written order, so the DRM read comes first and the IO-dispatched
     * advertising-ID read suspends part way through. Every other getter runs on the caller's
     * dispatcher. Sensor versions, font scale and battery capacity are turned into strings, so a
     * -1 fallback arrives as "-1". osName is set directly rather than taken from getOsName.
     */
    suspend fun getDeviceInfoModel(context: Context): DeviceInfoMappedModel {

        return DeviceInfoMappedModel(
            drmId = getWidevineDRMId(),
            deviceId = getAndroidId(context),
            adId = getAdvertisingId(context),
            brand = getBrandName,
            model = getDeviceModel(),
            totalRom = getTotalStorage(),
            totalRam = getTotalMemory(context),
            deviceFingerprint = getDeviceFingerPrint(),
            buildNumber = getBuildNumber(),
            kernelVersion = getKernelVersion(),
            radioVersion = getRadioVersion(),
            accelerometerVendor = getAccelerometerVendor(context),
            accelerometerVersion = getAccelerometerVersion(context).toString(),
            gyroscopeVendor = getGyroScopeVendor(context),
            gyroscopeVersion = getGyroScopeVersion(context).toString(),
            magnetometerVendor = getMagnetometerVendor(context),
            magnetometerVersion = getMagnetometerVersion(context).toString(),
            language = getDeviceLanguage(),
            fontScale = getFontScale(context).toString(),
            screenTimeout = getScreenTimeout(context),
            batteryCapacity = getBatteryCapacity(context).toString(),
            osName = "Android",
            osVersion = getAndroidVersion(),
            gsfId = getGsfId(context),
            batteryHealth = getBatteryHealth(context),
            sdkVersion = getSdkVersion(),
            hardware = getHardware(),
            host = getHost(),
            display = getDisplay(),
            product = getProduct(),
            screenResolution = getScreenResolution(context),
            defaultLocaleCountry = getLocaleCountry(),
            defaultTimeZone = getTimezone(),
            adbEnabled = getAdbEnabled(context),
            developmentSettingsEnabled = getDevelopmentSettingEnabled(context),
            httpProxy = getHttpProxy(context),
            dataRoaming = getDataRoaming(context),
            allowMockLocation = getAllowMockLocation(context),
            accessibilityEnabled = getAccessibilityEnabled(context),
            defaultInputMethod = getDefaultInputMethod(context),
            touchExplorationEnabled = getTouchExplorationEnabled(context),
            detectVpn = detectVpn(context),
            defaultBrowser = defaultBrowserInfo(context)
        )
    }

    /**
     * Returns the default WebView user agent for this context, or "" when executeSafe falls back.
     * It is exposed on its own and is not part of the device info model.
     */
    fun getUserAgentString(context: Context): String {
        return executeSafe({
            WebSettings.getDefaultUserAgent(context)
        }, "")
    }
}
