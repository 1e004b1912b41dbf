/*
 * The chosen range is kept in startMs and endMs (milliseconds), set from two seek bars scaled by
 * the duration read in onCreate. Done converts the range to microseconds for trim. A main-thread
 * Handler posts a DeferredActionRunnable every 200 ms, and runPostedAction reposts it each time.
 * onDestroy removes every pending callback, so this loop ends with the activity.
 */
package com.welvavik.parkwheels.activities

import android.app.Activity
import android.content.Intent
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.welvavik.parkwheels.R
import java.io.File
import java.nio.ByteBuffer

/**
 * Lets the user pick a start and end in the video given by EXTRA_PATH (a uri string), cuts that
 * range out (MediaExtractor/MediaMuxer, no re-encoding) and returns the new file's path as
 * INTENT_VIDEO_FILE with RESULT_OK; back returns RESULT_CANCELED.
 */
class VideoTrimmerActivity : AppCompatActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private var videoView: VideoView? = null
    /**
     * Duration read from the file's metadata. It is 0 when unreadable, which makes both seek bars
     * map to 0 and turns off the end bound in trim and in the preview loop.
     */
    private var durationMs = 0L
    private var startMs = 0L
    private var endMs = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_trimmer)
        // A missing extra cancels at once; otherwise the string is parsed as a uri.
        val uri = intent.getStringExtra(EXTRA_PATH)?.let(Uri::parse)
        if (uri == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        durationMs = readDurationMs(uri)
        // The range starts as the whole video.
        endMs = durationMs
        val rangeText = ActivityCompat.requireViewById<TextView>(this, R.id.trimRangeTv)
        fun showRange() {
            rangeText.text = getString(R.string.video_trim_range, startMs / 1000f, endMs / 1000f)
        }
        showRange()
        videoView = ActivityCompat.requireViewById<VideoView>(this, R.id.trimVideoView).apply {
            setVideoURI(uri)
            setOnPreparedListener { start() }
        }
        ActivityCompat.requireViewById<SeekBar>(this, R.id.trimStartSeek).setOnSeekBarChangeListener(object : SimpleSeekListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is divided by 100, so it acts as a percentage: 30 on a 60000 ms video
                // gives 18000 ms. Start is capped at the current end so the range never inverts.
                startMs = (durationMs * progress / 100).coerceAtMost(endMs)
                videoView?.seekTo(startMs.toInt())
                showRange()
            }
        })
        ActivityCompat.requireViewById<SeekBar>(this, R.id.trimEndSeek).setOnSeekBarChangeListener(object : SimpleSeekListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // End is kept at or after start. Unlike start, moving it does not seek the
                // preview.
                endMs = (durationMs * progress / 100).coerceAtLeast(startMs)
                showRange()
            }
        })
        ActivityCompat.requireViewById<Button>(this, R.id.trimDoneBtn).setOnClickListener {
            // Each trim writes a new file in the cache directory under a timestamped name.
            val out = File(cacheDir, "trimmed_${System.currentTimeMillis()}.mp4")
            try {
                // Milliseconds become microseconds, the unit of MediaExtractor sample times. The
                // trim runs synchronously inside the click handler before finish.
                trim(uri, out, startMs * 1000, endMs * 1000)
                setResult(Activity.RESULT_OK, Intent().putExtra(INTENT_VIDEO_FILE, out.absolutePath))
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed trim deletes the partial file and reports RESULT_CANCELED.
                out.delete()
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        }
        // Starts the preview-loop check 200 ms after creation.
        handler.postDelayed(DeferredActionRunnable(this, 2), LOOP_CHECK_MS)
    }

    override fun onDestroy() {
        // Drops every queued loop callback so none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Any failure, including a missing or non-numeric duration value, yields 0.
     */
    private fun readDurationMs(uri: Uri): Long = try {
        MediaMetadataRetriever().run {
            try {
                setDataSource(this@VideoTrimmerActivity, uri)
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            } finally {
                // The retriever is released in finally, whether reading succeeds or throws.
                release()
            }
        }
    } catch (e: Exception) {
        0L
    }

    /** Copies the samples of every track between [startUs] and [endUs] into [out]. */
    private fun trim(uri: Uri, out: File, startUs: Long, endUs: Long) {
        val extractor = MediaExtractor()
        extractor.setDataSource(this, uri, null)
        val muxer = MediaMuxer(out.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        try {
            val trackMap = HashMap<Int, Int>()
            // The buffer starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE among the
            // selected tracks, so one buffer can hold any sample.
            var bufferSize = 1 shl 20
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(android.media.MediaFormat.KEY_MIME) ?: continue
                // Only audio and video tracks are selected and copied. Samples of other tracks are
                // never read.
                if (!mime.startsWith("video/") && !mime.startsWith("audio/")) continue
                extractor.selectTrack(i)
                // trackMap maps each extractor track index to its muxer track index.
                trackMap[i] = muxer.addTrack(format)
                if (format.containsKey(android.media.MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = maxOf(bufferSize, format.getInteger(android.media.MediaFormat.KEY_MAX_INPUT_SIZE))
                }
            }
            // MediaMuxer needs every track added before start.
            muxer.start()
            // Seeks to the sync sample at or before startUs, so the cut begins on a keyframe and
            // may start earlier than asked.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            val buffer = ByteBuffer.allocate(bufferSize)
            val info = MediaCodec.BufferInfo()
            while (true) {
                info.size = extractor.readSampleData(buffer, 0)
                if (info.size < 0) break
                val time = extractor.sampleTime
                // endUs 0 means no upper bound. Otherwise reading stops at the first sample past
                // the end; because samples of all tracks come interleaved, every track ends there.
                if (endUs > 0 && time > endUs) break
                info.offset = 0
                // Times are shifted so the output starts near 0, and samples from before startUs
                // are clamped to 0. For example, with start 5000000 µs, a sample at 5200000 µs is
                // written at 200000.
                info.presentationTimeUs = maxOf(0L, time - startUs)
                // The source's sync flag becomes the muxer's key-frame flag.
                info.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                trackMap[extractor.sampleTrackIndex]?.let { muxer.writeSampleData(it, buffer, info) }
                extractor.advance()
            }
            // stop finishes the MP4 and runs only when the loop ends without an exception; release
            // always runs.
            muxer.stop()
        } finally {
            muxer.release()
            extractor.release()
        }
    }

    /**
     * Empty touch callbacks, so each listener above overrides only onProgressChanged.
     */
    private abstract class SimpleSeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    companion object {
        const val EXTRA_PATH = "EXTRA_PATH"
        const val INTENT_VIDEO_FILE = "INTENT_VIDEO_FILE"
        private const val LOOP_CHECK_MS = 200L

        /** Keeps the preview inside the chosen range: past the end it plays again from the start. */
        @JvmStatic
        fun runPostedAction(this_: VideoTrimmerActivity) {
            this_.videoView?.let {
                // endMs 0 turns looping off. With a range of 2000 to 5000 ms, a position of 5100
                // seeks back to 2000.
                if (this_.endMs > 0 && it.currentPosition >= this_.endMs) it.seekTo(this_.startMs.toInt())
            }
            // Reposts itself, so the check repeats every 200 ms until onDestroy clears the
            // handler.
            this_.handler.postDelayed(DeferredActionRunnable(this_, 2), LOOP_CHECK_MS)
        }
    }
}
