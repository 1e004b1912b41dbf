package com.pelrarel.base.helper

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * File paths for picked documents.
 */
object FileUtils {

    /**
     * A readable file path for the Uri: its own path for a file Uri; for a content Uri, a copy in the
     * cache folder under the document's display name. Null when the content cannot be read.
     */
    fun getRealPath(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        return try {
            val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            } ?: "document_${System.currentTimeMillis()}"
            val out = File(context.cacheDir, File(name).name)
            context.contentResolver.openInputStream(uri)?.use { input -> out.outputStream().use { input.copyTo(it) } } ?: return null
            out.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
