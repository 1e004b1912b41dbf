/*
 * Resolver result callback: a non-null URL goes to the given callback, while null makes the
 * activity handle the failure for the original data.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.models.YoutubeSortData

internal class UrlResolveResultHandler(
    private val activity: YouTubeSortActivity,
    private val callBack: (String) -> Unit,
    private val data: YoutubeSortData
) : (String?) -> Unit {
    override fun invoke(it: String?) {
        if (it != null) {
            callBack(it)
        } else {
            activity.errorWithUrlResolver(data)
        }
    }
}
