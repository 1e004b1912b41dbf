/*
 * Wraps an upload-start function as a Function1 and passes the bound service straight to it.
 */
package com.pelrarel.base.util

import com.pelrarel.flutterHelper.FileUploadService

internal class CompressUploadStartUploadAdapter(
    private val startUpload: (FileUploadService) -> Unit
) :
    Function1<FileUploadService, Unit> {
    override fun invoke(p1: FileUploadService) {
        startUpload(p1)

    }
}
