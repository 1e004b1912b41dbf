package com.welvavik.parkwheels.viewModels

/**
 * Requests a pre-signed url when both url and payload are present.
 */
class SplashViewModelGetPreSignedUrls(private val url: String?, private val payload: HashMap<String, Any>?, private val model: SplashViewModel, private val function: (String?) -> Unit) {
    suspend operator fun invoke () {
        // With a missing url or payload, no request is made and the callback never runs.
        if (url == null || payload == null) return
        model.appRepo.getPreSignedUrls(url, payload)
            .collect(SplashViewModelPreSignedUrlsCollector(function))
    }
}
