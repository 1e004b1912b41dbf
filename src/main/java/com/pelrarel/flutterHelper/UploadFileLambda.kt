/*
 * Uploads one local file as a multipart form through the repository's uploadFlow, wrapping it in a
 * ProgressRequestBody so upload progress reaches the shared UploadResultHandler. Non-empty fields
 * from the JSON body become form parts, followed by a doc_name part and then the file part. The
 * code and message of each response go to the same handler. Any exception thrown here ends in
 * callback(null, null).
 */
package com.pelrarel.flutterHelper

import android.net.Uri
import com.pelrarel.base.helper.ProgressRequestBody
import org.json.JSONObject
import java.io.File
import java.net.URL
import okhttp3.MultipartBody
import timber.log.Timber

class UploadFileLambda(
    private val uri: Uri,
    private val mimeType: String?,
    private val paramName: String,
    private val body: JSONObject?,
    private val viewModel: FlutterViewModel,
    private val uploadUrl: String,
    private val callback: UploadResultHandler
) {
    suspend fun execute() {
        try {
            // A Uri with no path throws here, and the catch below turns that into callback(null,
            // null).
            val file = File(uri.path!!)
            val media = mimeType ?: "*"
            val callbackListener = UploadProgressListener(callback)
            val progressRequestBody = ProgressRequestBody(file, media, callbackListener)
            val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            val filePart = MultipartBody.Part.createFormData(paramName, file.name, progressRequestBody)
            val uploadParts: MutableList<MultipartBody.Part> = mutableListOf()
            body?.keys()?.forEach { key ->
                body.optString(key).takeIf { it.isNotEmpty() }?.run {
                    Timber.e("parts data =  key: $key, value: $this")
                    uploadParts.add(MultipartBody.Part.createFormData(key, this))
                    multipartBody.addPart(MultipartBody.Part.createFormData(key, this))
                }
            }
            multipartBody.addPart(filePart)
            val contentType = "multipart/form-data; charset=utf-8; boundary=${multipartBody.build().boundary}"

            val docName = MultipartBody.Part.createFormData("doc_name", file.name)
            uploadParts.add(docName)
            uploadParts.add( filePart)
            // contentLength is taken from the file body alone.
            viewModel.repo.uploadFlow(
                url =uploadUrl,
                contentType=contentType,
                contentLength=progressRequestBody.contentLength(),
                host=URL(uploadUrl).host,
                parts = uploadParts
            ).collect { response -> callback(response?.code(), response?.message()) }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback(null, null)
        }
    }

}
