/*
 * Receives the results of a YouTube stream extraction, picks one progressive (non-DASH) video
 * stream and writes its URL into the shared YoutubeSortData before handing it to the callback. A
 * null map, or a map with only DASH or audio streams, reports null to the callback.
 */
package com.pelrarel.discovery.sort

import android.app.Application
import android.util.Log
import android.util.SparseArray

import androidx.core.util.keyIterator

import com.pelrarel.discovery.sort.extractor.VideoMeta
import com.pelrarel.discovery.sort.extractor.YouTubeExtractor
import com.pelrarel.discovery.sort.extractor.YtFile
import com.pelrarel.models.YoutubeSortData

class ExternalUrlExtractor(
    private val youtubeSortData: YoutubeSortData,
    private val callBack: (String?) -> Unit,
    app: Application,
) : YouTubeExtractor(app) {

    override fun onExtractionComplete(ytFiles: SparseArray<YtFile>?, vMeta: VideoMeta?) {
        if (ytFiles != null) {
            val videoFiles = ArrayList<YtFile>()
            for (key in ytFiles.keyIterator()) {
                val format = ytFiles[key].format
                // Only streams with a real height and no DASH container are kept, so audio-only
                // and split streams are dropped.
                if (format.height > 0 && !format.isDashContainer) {
                    videoFiles.add(ytFiles[key])
                }
            }
            if (!videoFiles.isEmpty()) {
                // The sort is ascending, so first() takes the lowest height; with heights 720 and
                // 360, the 360 stream is chosen.
                if (videoFiles.size > 1) videoFiles.sortBy { it.format.height }
                val bestUrl = videoFiles.first().url
                youtubeSortData.videoUrl = bestUrl
                // Marks that this URL came from on-device extraction rather than the server.
                youtubeSortData.resolveNatively = true
                callBack(bestUrl)
            } else {
                // Only DASH streams: reported as a null URL, like a failed extraction.
                Log.d("NotFound", "current video url not found.")
                callBack(null)
            }
        } else {
            callBack(null)
        }
    }
}
