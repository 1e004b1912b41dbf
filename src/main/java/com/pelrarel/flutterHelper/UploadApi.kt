/*
 * Declares Retrofit POST calls: one for requesting presigned URLs, a multipart upload, an EMS
 * payload post and an acknowledgement call. Every call takes its full target through @Url, which
 * replaces the Retrofit base URL for that request. Each call returns a Deferred Response, to be
 * awaited from a coroutine.
 */
package com.pelrarel.flutterHelper

import com.google.gson.JsonObject
import com.pelrarel.base.helper.ems.EmsPayload
import com.pelrarel.models.GeneralResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface UploadApi {

    @POST
    fun getPreSignedUrls( @Url  url :String, @Body payload:Map<String,@JvmSuppressWildcards Any>): kotlinx.coroutines.Deferred<retrofit2.Response<JsonObject>>

    /**
     * Each Part in body becomes one section of the multipart request. The Content-Length and Host
     * headers are set from the arguments rather than left to the HTTP client.
     */
    @Multipart
    @POST
    fun uploadMultipart(
        @Url  url :String,
        @Header("custom_content_type")
        contentType:String,
        @Header("Content-Length")
        contentLength:Long,
        @Header("Host")
        host:String,
        @Part
        body: List<okhttp3.MultipartBody.Part>

    ):kotlinx.coroutines.Deferred<retrofit2.Response<GeneralResponse>>

    @POST
    fun sendEmsPayload(@Url url:String,@HeaderMap
                       headers:Map<String,String>,@Body body:EmsPayload):kotlinx.coroutines.Deferred<retrofit2.Response<GeneralResponse>>

    @POST
    fun uploadPwaFileAck(@Url url:String,@Body addTagDM:Map<String,@JvmSuppressWildcards Any?>): kotlinx.coroutines.Deferred<retrofit2.Response<String>>

}
