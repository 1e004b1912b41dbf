/*
 * Wraps the app's network and geocoding calls in cold Kotlin Flows that mostly emit Resource
 * values, taking many endpoint URLs from an app-detail configuration read once from shared
 * preferences. A typical request method emits Loading, awaits the AppNetworkService call, converts
 * the Response with getResult, and routes any throw to a catch operator that emits an error
 * Resource or hands the error to a helper. Several methods leave the whole body to separate flow
 * objects or functions that receive this repo and, in some cases, the collector. Nothing runs
 * until a flow is collected, and the cached configuration never changes after its first read.
 */
package com.welvavik.parkwheels.repo

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.welvavik.parkwheels.AppNetworkService
import com.welvavik.parkwheels.models.FPDataReq
import com.welvavik.parkwheels.models.FcmTokenReq
import com.pelrarel.base.core.BaseRepo
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.util.Resource
import com.pelrarel.models.AppDetailResponse
import com.pelrarel.models.BarCodeReq
import com.pelrarel.models.BarCodeScanResponse
import com.pelrarel.models.FPDataResponse
import com.pelrarel.models.GeneralResponse
import com.pelrarel.models.NewOnboardingResponse
import com.pelrarel.models.ReferralLogReq
import com.pelrarel.models.ReferralLogReqForFitBit
import com.pelrarel.models.ServicesHeadingStaticData
import com.pelrarel.models.SplashRebrandingData
import com.pelrarel.models.SyncContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MultipartBody
import retrofit2.Response
import timber.log.Timber
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale

/**
 * The Context is held weakly, so every use goes through context.get() and skips the work, such as
 * reading the cached configuration or building a Geocoder, once the context has been collected.
 */
class AppRepo(
    internal val appNetworkService: AppNetworkService,
    internal val context: WeakReference<Context>
) : BaseRepo(context) {

    /**
     * Lazy, so preferences are read on first access only; configuration saved later is not seen by
     * this instance. When the context is gone, the key is missing or the stored string is empty,
     * an empty AppDetailResponse is used, so the URL lookups below give null and those flows emit
     * "Api not found".
     */
    private val appDetailResponse: AppDetailResponse by lazy {
        var resp = AppDetailResponse()
        context.get()?.let {
            val sharedPref = getSharedPreferenceInstance(it)
            if (sharedPref.contains("app_detail_data_key")) {
                val savedData = sharedPref.getString("app_detail_data_key", "")
                // getString can still return null despite the default, hence the null-or-empty
                // check before Gson parses it.
                if (savedData.isNullOrEmpty().not()) {
                    resp = Gson().fromJson(savedData, AppDetailResponse::class.java)
                }
            }
        }
        resp
    }


    fun getOnboardingResponse(url: String): Flow<Resource<NewOnboardingResponse>> {
        return flow {
            // flowOn only moves this upstream body to the main dispatcher; the catch below runs in
            // the collector's context.
            val resp = appNetworkService.getNewOnboardingResponse(url).await()
            emit(getResult(resp))
        }.flowOn(Dispatchers.Main).catch {
            handleOnboardingError(it)
        }
    }

    fun getAppDetails(
        url: String,
        fetchFromLocalDB: Boolean = true
    ): Flow<Resource<AppDetailResponse>> {
        return flow {
            // All emissions come from appDetailsFlow; this builder emits nothing itself, and
            // fetchFromLocalDB is passed through unchanged.
            appDetailsFlow(url, this@AppRepo, fetchFromLocalDB)
        }.flowOn(Dispatchers.Main).catch {
            emit(getResult(null, it as Exception))
        }
    }

    fun getHeadingData(type: String): Flow<Resource<ServicesHeadingStaticData>> {
        return flow {
            // The URL is looked up on each collection, and Loading is emitted before the check, so
            // a missing URL gives the collector Loading followed by Error.
            val url = appDetailResponse.appUrls?.storageBannerService?.getStaticDataUrl()
            emit(Resource.Loading())
            if (url.isNullOrEmpty()) {
                emit(Resource.Error("Api not found"))
                return@flow
            }
            val resp = appNetworkService.getHeadingData(url, type).await()
            emit(getResult(resp))
        }.catch {
            emit(getResult(null, it as Exception))
        }
    }

    fun registerFpData(fpDataReq: FPDataReq): Flow<Resource<GeneralResponse>> {
        return flow {
            RegisterFpDataFlow(fpDataReq, this@AppRepo)(this)
        }.flowOn(Dispatchers.Main).catch {
            emit(getResult(null, it as Exception))
        }
    }

    fun createFPToken(fp: String?): Flow<Resource<FPDataResponse>> {
        return flow {
            // A null fingerprint is sent as an empty string.
            createFpTokenFlow(fp ?: "", this@AppRepo)
        }.flowOn(Dispatchers.Main).catch {
            emit(getResult(null, it as Exception))
        }
    }

    fun updateFPToken(fp: String?): Flow<Resource<FPDataResponse>> {
        return flow {
            UpdateFpTokenFlow(fp ?: "", this@AppRepo)(this)
        }.flowOn(Dispatchers.Main).catch {
            emit(getResult(null, it as Exception))
        }
    }

    fun trackUserReq(
        paramQuery: HashMap<String, String>,
        url: String
    ): Flow<Resource<GeneralResponse>> {
        return flow {
            emit(Resource.Loading())
            val resp = appNetworkService.trackUserAsync(url, paramQuery).await()
            emit(getResult(resp))
        }.flowOn(Dispatchers.Main).catch {
            emit(getResult(null, it as Exception))
        }
    }

    fun getTagIdFromBarCode(barCodeReq: BarCodeReq): Flow<Resource<BarCodeScanResponse>> {
        return flow {
            val url = appDetailResponse.appUrls?.fastagIssuanceService?.barcodeScan2
            emit(Resource.Loading())
            if (url.isNullOrEmpty()) {
                emit(Resource.Error("Api not found"))
                return@flow
            }
            val resp = appNetworkService.getTagIdFromBarCode(url, barCodeReq).await()
            emit(getResult(resp))
        }.flowOn(Dispatchers.Main).catch {
            emit(getResult(null, it as Exception))
        }
    }

    fun getAndroidReverseGeocodeData(
        latitude: Double?,
        longitude: Double?
    ): Flow<Resource<List<Address>>> {
        return flow {
            emit(Resource.Loading())
            // Pins the locale to English, Latin script, US, so the address text does not follow
            // the device language.
            val locale = Locale.Builder().setLanguage("en").setScript("latn").setRegion("US").build();

            // The Geocoder is only built while the context is still alive.
            val geocoder = context.get()?.let { Geocoder(it, locale) }
            try {
                if (latitude != null && longitude != null) {
                    // maxResults is 1, so the list holds at most one address.
                    val resp = geocoder?.getFromLocation(latitude, longitude, 1) as List<Address>
                    Timber.e("geo data $resp")
                    emit(Resource.Success(resp, ""))
                } else {
                    emit(Resource.Error("Latitude and longitude unavaialable"))
                }
            } catch (e: IOException) {
                emit(Resource.Error("Geocoder failed"))
            }
        }.flowOn(Dispatchers.IO).catch {
            reverseGeocodeErrorFlow(it)
        }
    }

    /**
     * The work is done by RegisterFcmTokenFlow, which is given the flow's collector.
     */
    fun registerFcmToken(fcmTokenReq: FcmTokenReq): Flow<Resource<AppDetailResponse>> {
        return flow {
            RegisterFcmTokenFlow(fcmTokenReq, this@AppRepo)(this)
        }.flowOn(Dispatchers.Main).catch {
            emit(getResult(null, it as Exception))
        }
    }

    /**
     * The splash values come straight from the cached configuration and are null when it lacks
     * them or was never saved.
     */
    val splashImageUrl: String?
        get() {
            return appDetailResponse.splashImageUrl
        }

    val splashRebrandData: SplashRebrandingData?
        get() {
            return appDetailResponse.splashRebrandingData
        }

    val splashLottieUrl: String?
        get() {
            return appDetailResponse.splashLottieUrl
        }

    /**
     * Emits the raw Retrofit Response instead of a Resource, so the caller must check success
     * itself; the payload is copied into a mutable map before it is sent.
     */
    fun getPreSignedUrls(url: String, payload: Map<String, Any>): Flow<Response<JsonObject>> {
        return flow {
            val resp = appNetworkService.getPreSignedUrls(url, payload.toMutableMap()).await()
            emit(resp)
        }.flowOn(Dispatchers.Main).catch {
            handlePreSignedUrlsError(it)
        }
    }
    fun uploadPwaFile(
        apiName: String?,
        filePart: MultipartBody,
        contentType: String,
        contentLength: Long,
        host: String
    ): Flow<Response<String>> {
        return flow {
            // A null apiName makes the !! throw, which the catch passes, together with the
            // collector, to UploadPwaFileCatch.
            val resp = appNetworkService.uploadPwaFile(apiName!!, filePart, contentType, contentLength, host).await()
            emit(resp)
        }.flowOn(Dispatchers.Main).catch {
            UploadPwaFileCatch()(this, it)
        }
    }

    fun uploadPwaFileAck(url: String?, body: Map<String, Any>): Flow<Response<String>> {
        return flow {
            // A null url throws at the !!, and that error goes to UploadPwaFileAckCatch.
            val resp = appNetworkService.uploadPwaFileAck(url!!, body).await()
            emit(resp)
        }.flowOn(Dispatchers.Main).catch {
            UploadPwaFileAckCatch()(this, it)
        }
    }

    /**
     * Like the other config-backed values, this is null when the configuration has no vehicle
     * service URLs.
     */
    val tagIdFromBarCodeUrl: String? get() = appDetailResponse.appUrls?.vehicleServiceUrls?.barCodeData

    /**
     * Both the list and its elements may be null, so callers must handle each case.
     */
    val fastagBarCodeValidationLength: List<Int?>? get() = appDetailResponse.fastagBarCodeValidation

    fun notificationApiReq(url: String): Flow<Resource<GeneralResponse>> {
        return flow {
            emit(Resource.Loading())
            val resp = appNetworkService.notificationActionAsync(url).await()
            emit(getResult(resp))
        }.flowOn(Dispatchers.Main).catch {
            emit(getResult(null, it as Exception))
        }
    }

    fun syncContact(syncContact: SyncContact): Flow<Resource<GeneralResponse>> {
        return flow {
            emit(Resource.Loading())
            // The endpoint is a fixed URL rather than one taken from the configuration.
            val resp =
                appNetworkService.syncContact("https://user.example/api/v1/phone_book/update", syncContact)
                    .await()
            emit(getResult(resp))
        }.flowOn(Dispatchers.Main).catch { emit(getResult(null, it as Exception)) }
    }

    fun sendReferralRequest(referralLogReqForFitBit: ReferralLogReqForFitBit): Flow<Resource<GeneralResponse>> {
        return flow {
            emit(Resource.Loading())
            // The endpoint is a fixed URL rather than one taken from the configuration.
            val url = "https://partner.example/api/v1/driver/acknowledgement"
            if (url.isEmpty()) {
                emit(Resource.Error("Api not found"))
                return@flow
            }
            val resp = appNetworkService.sendReferralRequest(url, referralLogReqForFitBit).await()
            emit(getResult(resp))
        }.flowOn(Dispatchers.Main).catch {
            emit(getResult(null, it as Exception))
        }
    }



    fun logReferralReq(referralLogReq: ReferralLogReq): Flow<Resource<GeneralResponse>> {
        return flow {
            // The URL comes from the promo section of the cached configuration; when it is
            // missing, the flow emits Loading and then Error.
            val url = appDetailResponse.appUrls?.promoServiceUrls?.refferalLogging
            emit(Resource.Loading())
            if (url.isNullOrEmpty()) {
                emit(Resource.Error("Api not found"))
                return@flow
            }
            val resp = appNetworkService.logReferralReq(url, referralLogReq).await()
            emit(getResult(resp))
        }.flowOn(Dispatchers.Main).catch {
            emit(getResult(null, it as Exception))
        }
    }

    /**
     * A plain suspend call rather than a flow, so errors from fetchAndExtractHref reach the caller
     * directly.
     */
    suspend fun getHTMLFromUrl(url: String) = fetchAndExtractHref(url)
    val appOccasionIcon: String?
        get() = appDetailResponse.appOccasionIcon
    val bookingDefaultMinutes: Int?
        get() = appDetailResponse.defaultBookingMinutes

}
