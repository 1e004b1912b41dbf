/*
 * Collects the HTTP header names used on requests, covering auth, client credentials, device and
 * app details, location, session and timing.
 */
package com.pelrarel.base.helper.ems

object HeaderKeys {
    const val authToken = "Authorization"
    const val contentType = "Content-Type"
    const val accept = "Accept"
    const val anonymousId = "anonymous-id"
    const val clientId = "client-id"
    const val clientSecret = "client-secret"
    const val epochTime = "epoch-time"
    const val platform = "platform"
    /**
     * The constant's name differs from the header it names, so search for the header string when
     * tracing where it is sent.
     */
    const val secureKey = "new-device-id"
    const val userId = "user-id"
    const val appsflyerId = "appsflyer-id"
    const val sessionId = "session-id"
    const val versionCode = "version-code"
    const val versionName = "version-name"
    const val screenResolution = "screen-resolution"
    /**
     * These two use capital letters, unlike the rest; HTTP header names are matched without regard
     * to case.
     */
    const val screenHeight = "Screen-Height"
    const val screenWidth = "Screen-Width"
    const val lat = "lat"
    /**
     * `long` is allowed as a name here because Kotlin has no `long` keyword.
     */
    const val long = "long"
    const val deviceBrand = "device-brand"
    const val deviceId = "device-id"
    const val deviceModel = "device-model"
    const val deviceName = "device-name"
    const val osVersion = "os-version"
    const val osName = "os-name"
    const val packageName = "package-name"
    const val deviceCpu = "device-cpu"
    const val appName = "app-name"
    const val deviceRam = "device-ram"
    const val appLaunchCount = "app-launch-count"
    const val ip = "ip"
    const val eventTime = "event-time"
    const val sessionStartTime = "session-start-time"
}
