package com.pelrarel.flutterHelper

import android.content.Context
import com.pelrarel.base.core.BaseRepo
import com.pelrarel.models.GeneralResponse
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

class NetworkRepository(val networkService: UploadApi,context: WeakReference<Context>): BaseRepo(context)
{
    fun streamGeneralResponse(requestId: String?, contentType: String, timestamp: Long,host: String, listOfParams: ArrayList<Any>): Flow<Response<GeneralResponse?>?> {
        // The fetch runs on the main dispatcher; any failure is printed and ends the flow without
        // emitting, so collectors get no value instead of an exception.
        return flow<Response<GeneralResponse?>?> { GeneralResponseFetcher(this@NetworkRepository,requestId,contentType,timestamp,host, listOfParams).fetch(this) }.flowOn(Dispatchers.Main).catch { cause: Throwable -> StackTracePrinter(1, cause).print() }
    }
}
