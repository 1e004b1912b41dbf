/*
 * Builds a multipart request from a local file plus text fields from a JSON object, sends it
 * through the model's repository and reports to one callback: progress percentages as the first
 * argument, the result message as the second, and (null, null) if anything throws.
 */
package com.welvavik.parkwheels.viewModels

import android.net.Uri
import com.pelrarel.base.helper.ProgressRequestBody
import okhttp3.MultipartBody
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.net.URL

/**
 * Uploads a file as multipart form data together with the non-empty fields of [body].
 */
class SplashViewModelUploadPwaFile(
    private val uploadUri: Uri,
    private val contentType: String?,
    private val paramName: String,
    private val body: JSONObject?,
    private val url: String,
    private val model: SplashViewModel,
    private val function: (Int?, String?) -> Unit
) {

    suspend operator fun invoke() {
        try {
            // Only the uri's path is used, so the uri must point to a local file; a null path
            // throws and is caught below.
            val uFile = File(uploadUri.path)
            val fileBody =
                ProgressRequestBody(
                    uFile,
                    contentType ?: "*",
                    SplashViewModelUploadPwaFileBody(function)
                )

            val builder = MultipartBody.Builder()
            val parts = MultipartBody.Part.createFormData(paramName, uFile.name, fileBody)
            if (body != null) {
                body.keys().forEach { i: String ->
                    val value = body.optString(i)
                    // Fields whose string form is empty are left out of the form.
                    if (value.isNotEmpty()) {
                        Timber.e("parts data =  key: $i, value: $value")
                        builder.addPart(MultipartBody.Part.createFormData(i, value))
                    }
                }
            }

            // The file part is added after the text fields, so it is the last part of the body.
            builder.addPart(parts)
            val f = builder.build()

            val boundary = f.boundary
            // The header reuses the boundary of the built body, so both must come from the same
            // MultipartBody.
            val ctype = "multipart/form-data; charset=utf-8; boundary=$boundary"
            Timber.e("Image upload url = $url")
            model
                .appRepo
                .uploadPwaFile(
                    apiName = url,
                    f,
                    contentType = ctype,
                    contentLength = f.contentLength(),
                    host = URL(url).host
                )
                .collect(SplashViewModelUploadPwaFileCollector(function))
        } catch (e: Throwable) {
            e.printStackTrace()
            function(null, null)

        }

    }
}
