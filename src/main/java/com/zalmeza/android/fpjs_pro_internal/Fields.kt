/*
 * Describes each signal of a request as a key, a value and a FieldState, whose code is sent beside
 * the value. The SignalKey objects hold fixed strings: signal keys, ValueStorage keys, and a few
 * text patterns and separators. Each field subclass fixes the key for one signal. The empty checks
 * decide when a value counts as missing, and the transforms shape what is sent. CameraInfoField
 * combines a check and a transform: a value the check finds empty becomes null with ValueMissing,
 * and any other value is transformed and marked present.
 */
package com.zalmeza.android.fpjs_pro_internal

/** Status of a signal as sent: its code goes beside the value. */
sealed class FieldState(val code: Int)
/**
 * Only ValuePresent has code 0. Every other state has its own negative code, from -1 to -4.
 */
object ValuePresent : FieldState(0)
object ValueMissing : FieldState(-1)
object ValueUnsupported : FieldState(-2)
object ValueDenied : FieldState(-3)
object ValueUnavailable : FieldState(-4)

/** One signal of the request: key, value (null unless present) and status. */
open class FingerprintField(val key: String, val value: Any?, val status: FieldState)

open class SignalKey(private val name: String) {
    /**
     * Returns the name exactly as given.
     */
    fun key(): String = name
}

object ManufacturerKey : SignalKey("manufacturer")
object ModelKey : SignalKey("model")
object TotalMemoryKey : SignalKey("total_memory")
object TotalStorageKey : SignalKey("total_storage")
object CameraInfoLambda : SignalKey("cpu_info")
object SensorsKey : SignalKey("sensors")
object PackagesKey : SignalKey("packages")
object DevSettingKey : SignalKey("development_settings")
object DebugSettingKey : SignalKey("adb_enabled")
object SettingsKey : SignalKey("cameras")
object SystemInfoKey : SignalKey("build_fingerprint")
object AbiKey : SignalKey("abi")
object CoreCountKey : SignalKey("cores")
/**
 * FingerprintAgent uses this key and the next two as ValueStorage keys. "seen" holds the first and
 * last call times, "requests" holds the attempt, success and failure counts, and "last_request"
 * holds the last start, end and duration.
 */
object ValuePairKey : SignalKey("seen")
object FirstTripleKey : SignalKey("requests")
object SecondTripleKey : SignalKey("last_request")
object SensorNameKey : SignalKey("name")
object SensorEnabledKey : SignalKey("wake_up")
/**
 * A multiline regular expression that matches the whitespace at the start of every line.
 */
object LinePatternKey : SignalKey("(?m)^\\s+")
object LineReplacementKey : SignalKey("")
object LineSeparatorKey : SignalKey(";")
object LocationSourceKey : SignalKey("fused")
object LocationLabelKey : SignalKey("source")
object LocationTimestampKey : SignalKey("age")

class FirstValueField(value: String?, status: FieldState) : FingerprintField("first_seen", value, status)
class SecondValueField(value: String?, status: FieldState) : FingerprintField("last_seen", value, status)
class FirstTripleField(value: String?, status: FieldState) : FingerprintField("attempts", value, status)
class SecondTripleField(value: String?, status: FieldState) : FingerprintField("successes", value, status)
class ThirdTripleField(value: String?, status: FieldState) : FingerprintField("failures", value, status)
class FourthTripleField(value: String?, status: FieldState) : FingerprintField("last_start", value, status)
class FifthTripleField(value: String?, status: FieldState) : FingerprintField("last_transport", value, status)
class SixthTripleField(value: String?, status: FieldState) : FingerprintField("last_duration", value, status)
/**
 * Sends the enabled input methods that ContentSettingsProvider reads, under "input_methods".
 */
class ContextCache(settings: ContextSettings, status: FieldState) :
    FingerprintField("input_methods", settings.cacheItems, status)
/**
 * Sends the enabled accessibility services under "accessibility_services".
 */
class ContextPresence(settings: ContextSettings, status: FieldState) :
    FingerprintField("accessibility_services", settings.presenceItems, status)
class SessionField(value: String?, status: FieldState) : FingerprintField("user_serial", value, status)
class SessionFlagField(value: Boolean?, status: FieldState) : FingerprintField("system_user", value, status)
class SessionFlagField2(value: Boolean?, status: FieldState) : FingerprintField("demo_user", value, status)
class PackageNameField(value: String?, status: FieldState) : FingerprintField("installer", value, status)
class ExtraStringField(value: String?, status: FieldState) : FingerprintField("gsf_id", value, status)
class ReadTextField(value: String?, status: FieldState) : FingerprintField("kernel", value, status)
class TimedTextField(value: String?, status: FieldState) : FingerprintField("radio", value, status)
class VpnField(value: Boolean?, status: FieldState) : FingerprintField("active_network_vpn", value, status)
class VpnFieldB(value: Boolean?, status: FieldState) : FingerprintField("any_network_vpn", value, status)
class SensorListField(value: List<Map<String, Any?>>?, status: FieldState) : FingerprintField("sensor_status", value, status)
class ListField(value: List<String>?, status: FieldState) : FingerprintField("input_devices", value, status)
/**
 * Always marked present, even when the list is empty.
 */
class LocationListField(value: List<Map<String, Any?>>) : FingerprintField("locations", value, ValuePresent)

/** A field computed from its holder: missing when the check finds the value empty. */
class CameraInfoField(holder: CpuInfoValue, key: String, check: (Any?) -> Boolean, transform: (Any?) -> Any?) :
    FingerprintField(
        key,
        if (check(holder.value)) null else transform(holder.value),
        if (check(holder.value)) ValueMissing else ValuePresent,
    )

class CpuInfoValue(val value: CpuInfo)

/**
 * The text signals share one empty-string check.
 */
internal val ManufacturerEmptyCheck = StringIsEmptyFilter
internal val ModelEmptyCheck = StringIsEmptyFilter
internal val DevSettingEmptyCheck = StringIsEmptyFilter
internal val DebugSettingEmptyCheck = StringIsEmptyFilter
internal val SystemInfoEmptyCheck = StringIsEmptyFilter
internal val AbiEmptyCheck = StringIsEmptyFilter
/**
 * For these count signals, a zero counts as missing.
 */
internal val TotalMemoryEmptyCheck = LongIsZeroFilter
internal val TotalStorageEmptyCheck = LongIsZeroFilter
internal val CoreCountEmptyCheck = LongIsZeroFilter

object ListEmptyCheck : (List<*>) -> Boolean {
    override fun invoke(list: List<*>): Boolean = list.isEmpty()
}

object CpuInfoEmptyCheck : (Any?) -> Boolean {
    /**
     * A value counts as missing only when both the top-level pairs and the processor sections are
     * empty. An argument that is not a CpuInfo throws.
     */
    override fun invoke(info: Any?): Boolean =
        (info as CpuInfo).values.isEmpty() && info.sections.isEmpty()
}

/** Values are sent as they are. */
object FieldValueTransform : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = value
}

/** The top-level pairs and each processor's pairs, as maps. */
object CpuInfoTransform : (Any?) -> Any? {
    /**
     * Each pair becomes its own one-entry map, so repeated keys are all kept. For example, values
     * [("vendor", "x")] become commonProps [{vendor: x}], and each section becomes a list of such
     * maps.
     */
    override fun invoke(info: Any?): Any? {
        val cpuInfo = info as CpuInfo
        return mapOf(
            "commonProps" to cpuInfo.values.map { mapOf(it.first to it.second) },
            "perProcessorProps" to cpuInfo.sections.map { section -> section.map { mapOf(it.first to it.second) } },
        )
    }
}

/** Maps every element of a list with the given function. */
class ListTransform(function: Function1<Nothing, Any?>) : (List<*>) -> List<Any?> {
    /**
     * The cast stores a function declared for any argument type as one that takes Any?. A list
     * element of the wrong type throws only when it is mapped.
     */
    @Suppress("UNCHECKED_CAST")
    private val mapper = ListMapper(function as Function1<Any?, Any?>)

    override fun invoke(list: List<*>): List<Any?> = mapper(list)
}
