/*
 * Gathers device, settings, session, network, sensor, text and location signals into one list of
 * fields and sends that list to a series of server endpoints under a single optional time budget.
 * collect works out a deadline and reads stored number pairs and triples from value storage. It
 * then fills a fixed 46-slot array, giving each field a value and a state such as present,
 * missing, unsupported, denied or unavailable. onTransportStarted fires before any reading and
 * onCollectionFinished after all slots are filled. The deadline is checked at both points and
 * again before each endpoint attempt, and the first Ok result from the transport ends the sending.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import com.zalmeza.android.fpjs_pro.ClientTimeout
import com.zalmeza.android.fpjs_pro.UnknownError

/**
 * Holds the settings that are copied into every request; note that origin is sent as clientVersion
 * and version as appId, and extras become the request's queryParams.
 */
internal class FingerprintRequest(
    val transport: RequestTransport,
    val endpoints: List<String>,
    val apiToken: String,
    val origin: String,
    val version: String,
    val verbose: Boolean,
    val extras: List<FingerprintExtra>,
) {

    /**
     * Returns Error(ClientTimeout) when the deadline has passed at any of its checks. Otherwise it
     * returns the result of the last transport.send that ran, or Error(UnknownError) when
     * endpoints is empty.
     */
    fun collect(
        clientContext: ClientContext,
        tags: Map<String, Any?>,
        linkedId: String?,
        timeout: Int?,
        onTransportStarted: AssignTimestampFLambda,
        onCollectionFinished: CollectionFinishedCallback,
        onSuccess: SuccessCallback,
        onFailure: FailureCallback,
    ): Outcome {
        // The current time may be null, and so may the timeout; either one leaves the deadline
        // without an expiry time.
        val now = TimeUtils.currentTime()
        val timeoutMs = timeout?.toLong()
        // Example: now = 1_000_000 and timeout = 3000 give expiresAt = 1_003_000; a null now or
        // null timeout gives ExpiryTimestamp(null).
        val deadline = ExpiryTimestamp(if (now != null && timeoutMs != null) timeoutMs + now else null)
        // This check comes before onTransportStarted, so an already expired deadline returns with
        // neither callback invoked and nothing read.
        if (deadline.isExpired()) {
            return Error(ClientTimeout())
        }
        onTransportStarted.invoke()

        // A successful read holds StoredValues, which is repacked into a Pair so that the single
        // nullable cast below can read it.
        var pairOutcome: Outcome = clientContext.valueStorage.read(ValuePairKey.key())
        if (pairOutcome is Ok) {
            val values = pairOutcome.value as StoredValues
            pairOutcome = Ok(Pair(values.first, values.second))
        }
        // A failed read gives a null pair, so both fields get null strings and ValueMissing; one
        // null component marks only its own field as missing.
        val pair = pairOutcome.valueOrNull() as Pair<Long, Long>?
        val firstValueField = FirstValueField(
            pair?.first?.toString(),
            if (pair?.first == null) ValueMissing else ValuePresent,
        )
        val secondValueField = SecondValueField(
            pair?.second?.toString(),
            if (pair?.second == null) ValueMissing else ValuePresent,
        )

        // The first stored triple is handled in the same way and fills three fields; they are
        // placed into slots 21 to 23 further down.
        var firstTripleOutcome: Outcome = clientContext.valueStorage.read(FirstTripleKey.key())
        if (firstTripleOutcome is Ok) {
            val values = firstTripleOutcome.value as StoredValues
            firstTripleOutcome = Ok(Triple(values.first, values.second, values.third))
        }
        val firstTriple = firstTripleOutcome.valueOrNull() as Triple<Long, Long, Long>?
        val firstTripleField = FirstTripleField(
            firstTriple?.first?.toString(),
            if (firstTriple?.first == null) ValueMissing else ValuePresent,
        )
        val secondTripleField = SecondTripleField(
            firstTriple?.second?.toString(),
            if (firstTriple?.second == null) ValueMissing else ValuePresent,
        )
        val thirdTripleField = ThirdTripleField(
            firstTriple?.third?.toString(),
            if (firstTriple?.third == null) ValueMissing else ValuePresent,
        )

        // The second stored triple fills the fields that go into slots 24 to 26.
        var secondTripleOutcome: Outcome = clientContext.valueStorage.read(SecondTripleKey.key())
        if (secondTripleOutcome is Ok) {
            val values = secondTripleOutcome.value as StoredValues
            secondTripleOutcome = Ok(Triple(values.first, values.second, values.third))
        }
        val secondTriple = secondTripleOutcome.valueOrNull() as Triple<Long, Long, Long>?
        val fourthTripleField = FourthTripleField(
            secondTriple?.first?.toString(),
            if (secondTriple?.first == null) ValueMissing else ValuePresent,
        )
        val fifthTripleField = FifthTripleField(
            secondTriple?.second?.toString(),
            if (secondTriple?.second == null) ValueMissing else ValuePresent,
        )
        val sixthTripleField = SixthTripleField(
            secondTriple?.third?.toString(),
            if (secondTriple?.third == null) ValueMissing else ValuePresent,
        )

        // Every index from 0 to 45 must be assigned below, because requireNoNulls throws
        // IllegalArgumentException if any slot is still null.
        val fields = arrayOfNulls<FingerprintField>(46)

        val manufacturer = runSafely(ManufacturerLambda).getOrDefault("")
        val manufacturerKey = ManufacturerKey.key()
        val valueTransform = FieldValueTransform
        // The pattern for simple values: the type-specific empty check picks ValueMissing with a
        // null value; otherwise the value goes through FieldValueTransform and is marked
        // ValuePresent.
        fields[0] = if (ManufacturerEmptyCheck.invoke(manufacturer)) {
            FingerprintField(manufacturerKey, null, ValueMissing)
        } else {
            FingerprintField(manufacturerKey, valueTransform.invoke(manufacturer), ValuePresent)
        }

        val model = runSafely(ModelLambda).getOrDefault("")
        val modelKey = ModelKey.key()
        fields[1] = if (ModelEmptyCheck.invoke(model)) {
            FingerprintField(modelKey, null, ValueMissing)
        } else {
            FingerprintField(modelKey, valueTransform.invoke(model), ValuePresent)
        }

        // If reading total memory fails, it falls back to 0L, and that value goes through
        // TotalMemoryEmptyCheck like a real reading; total storage below works the same way.
        val totalMemory = runSafely(TotalMemoryLambda(clientContext.deviceInfo.memoryInfoProvider)).getOrDefault(0L)
        val totalMemoryKey = TotalMemoryKey.key()
        fields[2] = if (TotalMemoryEmptyCheck.invoke(totalMemory)) {
            FingerprintField(totalMemoryKey, null, ValueMissing)
        } else {
            FingerprintField(totalMemoryKey, valueTransform.invoke(totalMemory), ValuePresent)
        }

        val totalStorage = runSafely(TotalStorageLambda(clientContext.deviceInfo.memoryInfoProvider)).getOrDefault(0L)
        val totalStorageKey = TotalStorageKey.key()
        fields[3] = if (TotalStorageEmptyCheck.invoke(totalStorage)) {
            FingerprintField(totalStorageKey, null, ValueMissing)
        } else {
            FingerprintField(totalStorageKey, valueTransform.invoke(totalStorage), ValuePresent)
        }

        val cpuInfo: CpuInfo = runSafely(CpuInfoLambda(clientContext.deviceInfo.cpuInfoProvider))
            .getOrDefault(CpuInfo.EMPTY)
        // Slot 4 is a CameraInfoField built from CPU info. Its empty check and transform are
        // passed in rather than applied here, and its fallback is CpuInfo.EMPTY.
        fields[4] = CameraInfoField(CpuInfoValue(cpuInfo), CameraInfoLambda.key(), CpuInfoEmptyCheck, CpuInfoTransform)

        val sensors = runSafely(SensorListLambda(clientContext.deviceInfo.sensorProvider)).getOrDefault(emptyList())
        val sensorsKey = SensorsKey.key()
        // ListTransform applies MetadataMapBuilder to each sensor; an empty or failed list is
        // marked missing before any transform runs.
        val sensorsTransform = ListTransform(MetadataMapBuilder)
        fields[5] = if (ListEmptyCheck.invoke(sensors)) {
            FingerprintField(sensorsKey, null, ValueMissing)
        } else {
            FingerprintField(sensorsKey, sensorsTransform.invoke(sensors), ValuePresent)
        }

        val packages = runSafely(PackageListLambda(clientContext.deviceInfo.packageProvider)).getOrDefault(emptyList())
        val packagesKey = PackagesKey.key()
        val packagesTransform = ListTransform(ParamPairMapLambda)
        fields[6] = if (ListEmptyCheck.invoke(packages)) {
            FingerprintField(packagesKey, null, ValueMissing)
        } else {
            FingerprintField(packagesKey, packagesTransform.invoke(packages), ValuePresent)
        }

        val devSetting = runSafely(DevSettingLambda(clientContext.deviceInfo.developerSettingsProvider)).getOrDefault("")
        val devSettingKey = DevSettingKey.key()
        fields[7] = if (DevSettingEmptyCheck.invoke(devSetting)) {
            FingerprintField(devSettingKey, null, ValueMissing)
        } else {
            FingerprintField(devSettingKey, valueTransform.invoke(devSetting), ValuePresent)
        }

        val debugSetting = runSafely(DebugSettingLambda(clientContext.deviceInfo.developerSettingsProvider)).getOrDefault("")
        val debugSettingKey = DebugSettingKey.key()
        fields[8] = if (DebugSettingEmptyCheck.invoke(debugSetting)) {
            FingerprintField(debugSettingKey, null, ValueMissing)
        } else {
            FingerprintField(debugSettingKey, valueTransform.invoke(debugSetting), ValuePresent)
        }

        // This cast sits outside runSafely, so a provider of any other type throws
        // ClassCastException and ends collect.
        val settingsProvider = clientContext.deviceInfo.settingsProvider as SettingsListProvider
        val settings = runSafely(SettingsListLambda(settingsProvider)).getOrDefault(emptyList())
        val settingsKey = SettingsKey.key()
        val settingsTransform = ListTransform(RequestParamMapLambda)
        fields[9] = if (ListEmptyCheck.invoke(settings)) {
            FingerprintField(settingsKey, null, ValueMissing)
        } else {
            FingerprintField(settingsKey, settingsTransform.invoke(settings), ValuePresent)
        }

        val systemInfo = runSafely(SystemInfoLambda(clientContext.deviceInfo.systemInfoProvider)).getOrDefault("")
        val systemInfoKey = SystemInfoKey.key()
        fields[10] = if (SystemInfoEmptyCheck.invoke(systemInfo)) {
            FingerprintField(systemInfoKey, null, ValueMissing)
        } else {
            FingerprintField(systemInfoKey, valueTransform.invoke(systemInfo), ValuePresent)
        }

        val abi = runSafely(AbiLambda).getOrDefault("")
        val abiKey = AbiKey.key()
        fields[11] = if (AbiEmptyCheck.invoke(abi)) {
            FingerprintField(abiKey, null, ValueMissing)
        } else {
            FingerprintField(abiKey, valueTransform.invoke(abi), ValuePresent)
        }

        val coreCount = runSafely(CoreCountLambda).getOrDefault(0)
        val coreCountKey = CoreCountKey.key()
        fields[12] = if (CoreCountEmptyCheck.invoke(coreCount)) {
            FingerprintField(coreCountKey, null, ValueMissing)
        } else {
            FingerprintField(coreCountKey, valueTransform.invoke(coreCount), ValuePresent)
        }

        // The cache and presence fields both carry the whole context settings value. Each is
        // marked present only when its own item list is not empty.
        val cacheSettings = clientContext.contextSettings.value
        fields[13] = ContextCache(
            cacheSettings,
            if (clientContext.contextSettings.value.cacheItems.isEmpty()) ValueMissing else ValuePresent,
        )
        val presenceSettings = clientContext.contextSettings.value
        fields[14] = ContextPresence(
            presenceSettings,
            if (clientContext.contextSettings.value.presenceItems.isEmpty()) ValueMissing else ValuePresent,
        )

        // sessionInfo() is called separately for each value and its state, so the two agree only
        // if repeated calls return the same data.
        val sessionValue = clientContext.sessionInfo().value
        fields[15] = SessionField(sessionValue, if (clientContext.sessionInfo().value == null) ValueMissing else ValuePresent)
        val sessionFlag = clientContext.sessionInfo().flag
        fields[16] = SessionFlagField(sessionFlag, if (clientContext.sessionInfo().flag == null) ValueMissing else ValuePresent)
        val sessionOtherFlag = clientContext.sessionInfo().otherFlag
        fields[17] = SessionFlagField2(
            sessionOtherFlag,
            if (clientContext.sessionInfo().otherFlag == null) ValueMissing else ValuePresent,
        )

        // The package name is looked up only when targetPackage is set. A failed or timed-out
        // lookup falls back to PackageNameResult(null), and a null or empty name is marked
        // missing.
        val targetPackage = clientContext.targetPackage
        val packageNameResult = if (targetPackage != null) {
            runWithDefaultTimeout(block = PackageNameLookup(clientContext.packageNameResolver, targetPackage))
                .valueOr(PackageNameResult(null)) as PackageNameResult
        } else {
            null
        }
        val packageName = packageNameResult?.name
        fields[18] = PackageNameField(packageName, if (!packageName.isNullOrEmpty()) ValuePresent else ValueMissing)

        // The stored values were read first, but they take the slots after the collected device
        // fields.
        fields[19] = firstValueField
        fields[20] = secondValueField
        fields[21] = firstTripleField
        fields[22] = secondTripleField
        fields[23] = thirdTripleField
        fields[24] = fourthTripleField
        fields[25] = fifthTripleField
        fields[26] = sixthTripleField

        // A failed provider call gives null, so the field is marked missing; an empty result is
        // treated the same way.
        val extraString = runCatchingOutcome(ExtraStringLambda(clientContext.extraStringProvider)).valueOrNull() as String?
        fields[27] = ExtraStringField(extraString, if (!extraString.isNullOrEmpty()) ValuePresent else ValueMissing)

        val readText = runCatchingOutcome(ReadTextLambda).valueOrNull() as String?
        fields[28] = ReadTextField(readText, if (!readText.isNullOrEmpty()) ValuePresent else ValueMissing)

        // On failure or timeout the value falls back to valueOr(""), which the isNullOrEmpty check
        // then marks ValueMissing.
        val timedText = runWithDefaultTimeout(block = TimedTextLambda).valueOr("") as String?
        fields[29] = TimedTextField(timedText, if (!timedText.isNullOrEmpty()) ValuePresent else ValueMissing)

        // Any non-Ok outcome is replaced with NetworkStateFailed. flattenOutcome is then applied,
        // and its Error must carry a NetworkStateError, or the cast below throws.
        var networkStateOutcome: Outcome = runCatchingOutcome(NetworkStateLambda(clientContext.vpnStateProvider))
        if (networkStateOutcome !is Ok) {
            networkStateOutcome = Error(NetworkStateFailed)
        }
        val networkState = networkStateOutcome.flattenOutcome()
        fields[30] = if (networkState is Ok) {
            VpnField(networkState.value as Boolean, ValuePresent)
        } else {
            val error = (networkState as Error).error as NetworkStateError
            // Each network error kind maps to its own field state; NetworkStateFailed maps to
            // ValueMissing.
            val state = when (error) {
                NetworkStateUnsupported -> ValueUnsupported
                NetworkStateDenied -> ValueDenied
                NetworkStateUnavailable -> ValueUnavailable
                NetworkStateFailed -> ValueMissing
            }
            VpnField(null, state)
        }

        // This follows the network state steps, but only two VPN error kinds exist, and they map
        // to ValueUnsupported and ValueMissing.
        var vpnStateOutcome: Outcome = runCatchingOutcome(VpnStateLambda(clientContext.vpnStateProvider))
        if (vpnStateOutcome !is Ok) {
            vpnStateOutcome = Error(VpnStateFailed)
        }
        val vpnState = vpnStateOutcome.flattenOutcome()
        fields[31] = if (vpnState is Ok) {
            VpnFieldB(vpnState.value as Boolean, ValuePresent)
        } else {
            val error = (vpnState as Error).error as VpnStateError
            val state = when (error) {
                VpnStateUnsupported -> ValueUnsupported
                VpnStateFailed -> ValueMissing
            }
            VpnFieldB(null, state)
        }

        // Each sensor status becomes a two-entry map of name and enabled flag. There is no empty
        // check, so an empty list is still ValuePresent; only a failure gives ValueMissing.
        val sensorStatusOutcome = runCatchingOutcome(SensorStatusLambda(clientContext.sensorStatusProvider))
        fields[32] = if (sensorStatusOutcome is Ok) {
            val sensorInfo = (sensorStatusOutcome.value as List<SensorStatus>).map {
                mapOf(SensorNameKey.key() to it.name, SensorEnabledKey.key() to it.enabled)
            }
            SensorListField(sensorInfo, ValuePresent)
        } else {
            SensorListField(null, ValueMissing)
        }

        // Each entry goes through the regex replacement, is split into lines with blank ones
        // dropped, and is rejoined with the separator. For example, two entries that become
        // identical after cleaning leave one item, in first-seen order.
        var linesOutcome: Outcome = runCatchingOutcome(LineListLambda)
        if (linesOutcome is Ok) {
            val rawLines = linesOutcome.value as List<String>
            linesOutcome = try {
                // The Regex is built again for each entry. A bad pattern or any other throw turns
                // the outcome into an Error, which marks slot 33 missing.
                val cleaned = rawLines.map { entry ->
                    Regex(LinePatternKey.key()).replace(entry, LineReplacementKey.key())
                        .lines()
                        .filter { !it.isBlank() }
                        .joinToString(LineSeparatorKey.key())
                }
                Ok(cleaned.distinct())
            } catch (e: Throwable) {
                Error(e)
            }
        }
        fields[33] = if (linesOutcome is Ok) {
            ListField(linesOutcome.value as List<String>, ValuePresent)
        } else {
            ListField(null, ValueMissing)
        }

        val locationCollector = clientContext.locationCollector
        val config = clientContext.config
        // When location is not allowed, the thrown exception makes runCatching fail, so the
        // entries fall back to an empty list; any other failure does the same.
        val locationResult = runCatching {
            if (!config.locationAllowed) {
                throw Exception()
            }
            val collectedEntries = locationCollector.collectEntries()
            // The last known location is read with the default timeout and, when it converts to a
            // non-null entry, is added after the collected entries.
            val lastLocation = LocationCollector.fromLocation(
                runWithDefaultTimeout(block = LastLocationLambda(locationCollector)).valueOr(null) as Location?,
                LocationSourceKey.key(),
            )
            collectedEntries + (if (lastLocation != null) listOf(lastLocation) else emptyList())
        }
        val locationEntries = locationResult.toOutcome().valueOr(emptyList<LocationEntry>()) as List<LocationEntry>
        // This field takes no state argument; each entry is reduced to its label and timestamp,
        // and an empty list still builds the field.
        fields[34] = LocationListField(locationEntries.map {
            mapOf(LocationLabelKey.key() to it.label, LocationTimestampKey.key() to it.timestamp)
        })

        // The remaining eleven slots come straight from client context calls, with no fallback
        // here, so an exception from any of them ends collect.
        fields[35] = clientContext.deviceStateField()
        fields[36] = clientContext.securityStateField()
        fields[37] = clientContext.displayStateField()
        fields[38] = clientContext.audioStateField()
        fields[39] = clientContext.batteryStateField()
        fields[40] = clientContext.cameraStateField()
        fields[41] = clientContext.inputStateField()
        fields[42] = clientContext.localeStateField()
        fields[43] = clientContext.timeStateField()
        fields[44] = clientContext.storageStateField()
        fields[45] = clientContext.appStateField()

        val safeFields = fields.requireNoNulls().toList()

        // This runs before the second deadline check, so it fires even when collect then returns a
        // timeout.
        onCollectionFinished.invoke()

        if (deadline.isExpired()) return Error(ClientTimeout())

        val colorScheme = clientContext.colorScheme()
        val sdkVersion = clientContext.sdkVersion()
        val logLevel = clientContext.logLevel()

        // This initial error is what is returned when endpoints is empty.
        var result: Outcome = Error(UnknownError())
        // Endpoints are tried in order until one of them succeeds.
        for ((index, endpoint) in endpoints.withIndex()) {
            // After a success the loop keeps iterating but skips each later endpoint, so the Ok
            // result is kept and no further deadline check can replace it.
            if (result is Ok) continue
            if (deadline.isExpired()) return Error(ClientTimeout())
            // visitorId is always null, and a null linkedId becomes an empty label.
            val request = ServerRequest(
                url = endpoint,
                apiKey = apiToken,
                primary = colorScheme,
                secondary = sdkVersion,
                tertiary = logLevel,
                visitorId = null,
                entries = safeFields,
                customData = tags,
                clientVersion = origin,
                appId = version,
                verbose = verbose,
                queryParams = extras,
                label = linkedId.orEmpty(),
            )
            // Example: expiresAt = 1_003_000 and a current time of 1_001_200 leave 1800 ms. The
            // result can be negative if time has passed since the last deadline check.
            val expiresAt = deadline.expiresAt
            val remainingMillis = if (expiresAt != null) {
                val currentTime = TimeUtils.currentTime()
                if (currentTime != null) expiresAt - currentTime else null
            } else {
                null
            }
            // Values that do not fit in an Int, or a missing expiry or current time, give a null
            // timeout for the transport.
            val remainingTimeout = if (
                remainingMillis != null &&
                Int.MIN_VALUE.toLong() <= remainingMillis &&
                remainingMillis <= Int.MAX_VALUE.toLong()
            ) {
                remainingMillis.toInt()
            } else {
                null
            }
            // The endpoint index is passed into both callback wrappers so that each callback is
            // tied to the attempt that produced it.
            result = transport.send(
                request,
                remainingTimeout,
                RetryLambda(index, onSuccess),
                FailureLambda(index, onFailure),
            )
        }

        // The result is the Ok from the first successful endpoint, or else the outcome of the last
        // attempt.
        return result
    }
}
