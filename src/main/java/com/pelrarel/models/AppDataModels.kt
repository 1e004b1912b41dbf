package com.pelrarel.models

import android.util.Log

fun getFinalUrl(baseUrl: String?, endUrl:String?):String?{
    Log.e("Api-Opti","getFinalUrl: $baseUrl & $endUrl")
    // A null endUrl, or one starting with "http", is returned unchanged.
    val url = endUrl?.run {
        val isOnlyRelativeUrl = !startsWith("http")
        if (isOnlyRelativeUrl)
            this
        else null
    } ?: return endUrl

    // The base is skipped when the relative url already starts with its last path segment
    val urlBase = baseUrl?.run {
        if (length>0){
            val lastPart = split("/").last()
            if (url.startsWith(lastPart))
                null
            else this
        } else null
    }
    return urlBase?.plus(url) ?: url
}

@JvmName("getFinalUrlFrom")
fun String?.getFinalUrl(endUrl: String?): String? = getFinalUrl(this, endUrl)
