// Stand-in for Chucker's save-to-file coroutine of TransactionPayloadFragment (R8 name w; the real one is a private
// lambda of Chucker's fragment): writes the request or response body (the fragment's "type" argument) to the chosen
// document and tells the outcome in a toast.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.chuckerteam.chucker.internal.ui.transaction

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.chuckerteam.chucker.R
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

internal class w(
    private val fragment: TransactionPayloadFragment,
    private val uri: Uri,
    private val transaction: HttpTransaction,
    private val applicationContext: Context,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val type = fragment.arguments?.getSerializable("type") as PayloadType?
        val body = if (type == PayloadType.REQUEST) transaction.requestBody else transaction.responseBody
        val saved = withContext(Dispatchers.IO) {
            runCatching {
                applicationContext.contentResolver.openOutputStream(uri)?.use { it.write((body ?: "").toByteArray()) } != null
            }.getOrDefault(false)
        }
        val message = if (saved) R.string.chucker_file_saved else R.string.chucker_file_not_saved
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    }
}
