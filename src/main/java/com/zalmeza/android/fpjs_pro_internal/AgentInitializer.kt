/*
 * Builds a FingerprintAgent from a Configuration each time it is invoked, so callers can put off
 * construction until the agent is needed. It makes a fresh ModuleRegistry from the application
 * context and the configuration values. From there it wires two network paths. One path is the
 * request side: an HttpClient with a ResponseTransformer feeds RequestTransport and then
 * FingerprintRequest. The other is the session side: an HttpClient without a transformer feeds
 * FingerprintSession and then FingerprintTaskParams. A DeviceCollector is built alongside them
 * from readers taken mostly from the registry. Every invoke creates a new registry and a new
 * object graph; nothing is cached between calls.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.Configuration

class AgentInitializer(
    private val contextHolder: ApplicationContextHolder,
    private val configuration: Configuration
) : Function0<FingerprintAgent> {

    override fun invoke(): FingerprintAgent {
        val urls = listOf(configuration.endpointUrl)
        // The primary URL always comes first, followed by the fallbacks in their configured order.
        // For example, primary A with fallbacks [B, C] gives [A, B, C], and this same list goes to
        // both the registry and the request.
        val allUrls = urls + configuration.fallbackEndpointUrls
        val apiKey = configuration.apiKey
        val format = configuration.extendedResponseFormat
        val integrationInfo = configuration.integrationInfo
        val registry = ModuleRegistry(
            contextHolder.applicationContext,
            allUrls,
            apiKey,
            format,
            integrationInfo
        )

        val sdk = registry.sdkVersion
        val hooks = registry.requestHooks
        val urlSet = registry.responseStore
        // The same responseStore object fills both of the first two parameters, and it is also
        // wrapped by ResponseSource further down, so all three share one store.
        val transformer = ResponseTransformer(urlSet, urlSet, true)
        val client = HttpClient(hooks, transformer)

        val transport = RequestTransport(client, format)
        // The literal "2.6.0" also appears in ApiUrlBuilder below; if only one copy is changed,
        // the two paths receive different strings.
        val request = FingerprintRequest(
            transport,
            allUrls,
            apiKey,
            "2.6.0",
            sdk,
            format,
            integrationInfo
        )

        val contentResolver = registry.contentResolver

        val dateTimeParser = DateTimeParser()
        val timingCollector = TimingCollector(dateTimeParser)
        val settingsReader = SettingsReader(contentResolver)
        val buildStateReader = BuildStateReader()
        val contentSettingsProvider = ContentSettingsProvider(contentResolver)
        val packageManagerHolder = PackageManagerHolder(registry.packageManager)
        // ModuleRegistry.probeSettings is read from the companion rather than from this registry
        // instance, and the same value is passed to SensorReader, DeviceCollector and
        // FingerprintTaskParams.
        val sensorReader = SensorReader(registry.sensorManager, ModuleRegistry.probeSettings)

        val collector = DeviceCollector(
            packageManagerHolder,
            sensorReader,
            UserManagerHolder(registry.userManager),
            sdk,
            registry.deviceInfo,
            registry.networkInfo,
            timingCollector,
            settingsReader,
            buildStateReader,
            contentSettingsProvider,
            ModuleRegistry.probeSettings,
            registry.connectivityHolder,
            registry.sensorSource,
            registry.storageReader,
            registry.locationCollector,
            registry.cameraReader,
            registry.locationInfoFactory,
            registry.telephonyHolder,
            registry.buildInfo,
            registry.lazyRegistry,
            registry.cpuReader,
            registry.systemReader
        )

        // This client shares the hooks with the request client but gets null for the transformer,
        // so session traffic does not go through ResponseTransformer.
        val noTransformerClient = HttpClient(hooks, null)
        val session = FingerprintSession(
            noTransformerClient,
            ApiUrlBuilder(
                registry.hostname,
                apiKey,
                "2.6.0",
                registry.range
            )
        )
        val taskParams = FingerprintTaskParams(
            session,
            registry.storage,
            ResponseParser2(ResponseSource(urlSet)),
            ModuleRegistry.probeSettings,
            registry.clock
        )

        // registry.requestHooks is the same object as hooks above, so the agent and both clients
        // share one set of hooks.
        return FingerprintAgent(
            request,
            collector,
            taskParams,
            registry.requestHooks,
            registry.buildInfo
        )
    }
}
