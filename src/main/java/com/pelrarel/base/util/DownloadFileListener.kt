/*
 * Builds the downloaded file from dirPath and fileName and shares it as a FileProvider content
 * URI. Its MIME type is chosen by case-insensitive substring checks on the extension reference.
 * Toasts report completion, a missing handler app, or a download failure.
 */
package com.pelrarel.base.util

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.content.FileProvider
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.pelrarel.base.extension.showToast
import timber.log.Timber
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Opens the downloaded file through a chooser. Progress goes to cb as PROCESSING, then SUCCESS or
 * FAILED_OPEN; a failed download reports FAILED.
 */
class DownloadFileListener(
    private val cb: (WebViewEventHelper.DownloadStatusCode) -> Unit,
    private val helper: WebViewEventHelper,
    private val dirPath: String,
    private val fileName: String,
    private val extension: Ref.ObjectRef<String?>

) :
    OnDownloadListener {
    override fun onDownloadComplete() {
        // PROCESSING is sent before the file is located. It is sent even if a later step throws.
        cb(WebViewEventHelper.DownloadStatusCode.PROCESSING)
        helper.webEventHelper.getActivity().showToast("Download completed", false)
        val file = File(
            dirPath,
            fileName
        )
        Timber.e("file path = ${file.absolutePath}")
        val intent = Intent(Intent.ACTION_VIEW)
        // getUriForFile throws IllegalArgumentException if the file is outside the paths
        // configured for this authority. This exception is not caught here.
        val uri = FileProvider.getUriForFile(
            helper.webEventHelper.getActivity(),
            "com.welvavik.parkwheels.provider",
            file
        )
        when {
            // The extension reference must be non-null at this point or !! throws. Substring
            // matching means both "PDF" and "file.pdf" select the PDF type.
            extension.element!!.contains("pdf", true) -> {
                intent.setDataAndType(
                    uri,
                    "application/pdf"
                )
            }

            // Any extension containing "xls", such as "XLSX", gets the application/vnd.ms-excel
            // type.
            extension.element!!.contains("xlsx", true) || extension.element!!.contains(
                "xls",
                true
            ) -> {
                intent.setDataAndType(
                    uri,
                    "application/vnd.ms-excel"
                )
            }

            else -> {
                // Other extensions get a wildcard type, so the chooser lists any app that accepts
                // a content URI.
                intent.setDataAndType(uri, "*/*")
            }
        }
        // Plain assignment replaces all flags, leaving only read permission on the content URI for
        // the receiving app.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        val chooser = Intent.createChooser(intent, "Open File")

        try {
            // SUCCESS only means the chooser launched, not that any app opened the file.
            helper.webEventHelper.getContext().startActivity(chooser)
            cb(WebViewEventHelper.DownloadStatusCode.SUCCESS)
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught; it becomes a toast and FAILED_OPEN.
            helper.webEventHelper.getContext().showToast("Please install a pdf reader")
            cb(WebViewEventHelper.DownloadStatusCode.FAILED_OPEN)
        }
    }

    /**
     * Shows a toast and reports FAILED to cb.
     */
    override fun onError(error: Error) {
        helper.webEventHelper.getContext().showToast("Fail to download file")
        // The Error details are dropped, and the callback only receives FAILED.
        cb(WebViewEventHelper.DownloadStatusCode.FAILED)
    }
}
