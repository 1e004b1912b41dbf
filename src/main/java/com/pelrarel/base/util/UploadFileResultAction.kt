/*
 * Handles one presigned URL response of a batch upload. Each call increments the shared apiCount,
 * and a response whose JSON has a fields object appends an entry with those fields, the local URI
 * and the upload URL to the helper's list. When apiCount reaches itemsCount, a multiple_image
 * batch goes to compressUploadData.
 */
package com.pelrarel.base.util

import android.net.Uri
import com.pelrarel.base.util.WebViewEventHelper.UploadFileDetail
import org.json.JSONObject
import timber.log.Timber
import kotlin.jvm.internal.Ref

internal class UploadFileResultAction(
    private val apiCount: Ref.IntRef,
    private val itemsCount : Ref.IntRef,
    private val helper: WebViewEventHelper,
    private val imagePath : Uri?,
    private val uploadUrlOriginal : String?
) : (String?) -> Unit {
    override fun invoke(response: String?) {
        // Counted before parsing, so null or field-less responses still advance the batch; for
        // example, 3 items finish on the third call whatever it holds.
        apiCount.element += 1
        Timber.e("presigned urls -> $response  \n apicount = ${apiCount.element} \n itemcount = ${itemsCount.element}")
        response?.let {
            val path = imagePath
            val uploadUrl = uploadUrlOriginal
            // A non-JSON response throws JSONException here, before the completion check runs.
            val data  = JSONObject(it)
            val fieldObject = data.optJSONObject("fields")
            fieldObject?.let {
                var uploadItemList = helper.uploadOutputData?.uploadList
                uploadItemList?.add(UploadFileDetail().apply {
                    this.body = it
                    this.result = path
                    this.uploadUrl = uploadUrl
                })
                helper.uploadOutputData?.uploadList = uploadItemList
            };
        }
        // Equality means completion fires once; calls past itemsCount never match again.
        if (apiCount.element == itemsCount.element) {
            val outputData = helper.uploadOutputData
            outputData?.let { uploadData ->
                if (uploadData.type == "multiple_image") {
                    helper.compressUploadData(uploadData)
                }
            }
        }
    }
}
