/*
 * Declares the app's Retrofit HTTP calls. Every method takes the full endpoint through @Url, so
 * callers build each URL and the interface has no fixed paths. Each call returns a Deferred, so a
 * coroutine call adapter must be registered on the Retrofit instance and callers await the result.
 * The Response wrapper hands back non-2xx replies as values rather than throwing, so callers check
 * isSuccessful before reading the body. Most replies decode into ParkWheelApiResponse around a
 * payload type, while the presign and upload calls return a raw JsonObject or String.
 */
package com.welvavik.parkwheels

import com.google.gson.JsonObject
import com.welvavik.parkwheels.models.CreateFpRequest
import com.welvavik.parkwheels.models.FPDataReq
import com.welvavik.parkwheels.models.FcmTokenReq
import com.pelrarel.models.AppDetailResponse
import com.pelrarel.models.BarCodeReq
import com.pelrarel.models.BarCodeScanResponse
import com.pelrarel.models.FPDataResponse
import com.pelrarel.models.GeneralResponse
import com.pelrarel.models.NewOnboardingResponse
import com.pelrarel.models.ParkWheelApiResponse
import com.pelrarel.models.ReferralLogReq
import com.pelrarel.models.ReferralLogReqForFitBit
import com.pelrarel.models.ServicesHeadingStaticData
import com.pelrarel.models.SyncContact
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface AppNetworkService {

    @GET
    fun getAppDetails(@Url url: String): Deferred<Response<ParkWheelApiResponse<AppDetailResponse>>>

    /**
     * The type argument is added to the URL as a "type" query parameter, for example ?type=x.
     */
    @GET
    fun getHeadingData(

        @Url url: String,
        @Query("type") type: String
    ): Deferred<Response<ParkWheelApiResponse<ServicesHeadingStaticData>>>

    @GET
    fun getNewOnboardingResponse(@Url url: String): Deferred<Response<ParkWheelApiResponse<NewOnboardingResponse>>>

    @POST
    fun postFcmTokenAsync(
        @Url url: String,
        @Body fcmTokenReq: FcmTokenReq
    ): Deferred<Response<ParkWheelApiResponse<AppDetailResponse>>>


    @POST
    fun postFpReqAsync(
        @Url url: String,
        @Body fpDataReq: FPDataReq
    ): Deferred<Response<ParkWheelApiResponse<GeneralResponse>>>

    @POST
    fun createFpTokenAsync(
        @Url url: String,
        @Body fpDataReq: CreateFpRequest
    ): Deferred<Response<ParkWheelApiResponse<FPDataResponse>>>


    /**
     * Sends the same CreateFpRequest body as createFpTokenAsync, but with PUT instead of POST.
     */
    @PUT
    fun updateFpTokenAsync(
        @Url url: String,
        @Body fpDataReq: CreateFpRequest
    ): Deferred<Response<ParkWheelApiResponse<FPDataResponse>>>

    /**
     * Each map entry becomes its own query parameter, so an empty map sends the URL with no query
     * string added.
     */
    @GET
    fun trackUserAsync(
        @Url
        url: String,
        @QueryMap queryParams: HashMap<String, String>
    ): Deferred<Response<ParkWheelApiResponse<GeneralResponse>>>

    @POST
    fun getTagIdFromBarCode(
        @Url url: String,
        @Body body: BarCodeReq
    ): Deferred<Response<ParkWheelApiResponse<BarCodeScanResponse>>>

    @GET
    fun notificationActionAsync(
        @Url url: String
    ): Deferred<Response<ParkWheelApiResponse<GeneralResponse>>>

    /**
     * The reply is left as a raw JsonObject instead of a typed model, so callers read its fields
     * by name.
     */
    @POST
    fun getPreSignedUrls(
        @Url url: String,
        @Body payload: MutableMap<String, Any>
    ): Deferred<Response<JsonObject>>

    @POST
    fun logReferralReq(
        @Url url: String,
        @Body body: ReferralLogReq
    ): Deferred<Response<ParkWheelApiResponse<GeneralResponse>>>

    @PUT
    fun sendReferralRequest(
        @Url url: String,
        @Body body: ReferralLogReqForFitBit
    ): Deferred<Response<ParkWheelApiResponse<GeneralResponse>>>

    /**
     * Sends the body with Host, Content-Length and custom_content_type headers taken from the
     * caller instead of derived from the request, and reads the reply as a plain String.
     */
    @POST
    fun uploadPwaFile(
        @Url url: String, @Body filePart: RequestBody,
        @Header("custom_content_type") contentType: String,
        @Header("Content-Length") length: Long,
        @Header("Host") host: String
    ): Deferred<Response<String>>


    @POST
    fun uploadPwaFileAck(
        @Url url: String, @Body addTagDM: Map<String, @JvmSuppressWildcards Any>
    ): Deferred<Response<String>>

    @POST
    fun syncContact(
        @Url url: String,
        @Body syncContact: SyncContact
    ): Deferred<Response<ParkWheelApiResponse<GeneralResponse>>>

}
