/*
 * Listens to an ExoPlayer for one short-video item, showing a spinner while buffering and hiding a
 * cover image once the video is ready, and it tells the caller and the adapter when to play. State
 * changes arrive through the deprecated onPlayerStateChanged, which logs each state with Timber.
 * READY sets isReady, hides the image and the spinner, sends onReady(true) and asks the adapter to
 * play its current item. IDLE sends onReady(true) before any READY and calls playCurrent after
 * one. onIsPlayingChanged clears the adapter's isFirstPlay when playback starts, and every other
 * callback is an empty override.
 */
package com.pelrarel.discovery.sort.adapters

import android.view.View
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize
import com.pelrarel.discovery.databinding.ItemYoutubeSortBinding
import timber.log.Timber

class ShortPlayerListener(
    private val binding: ItemYoutubeSortBinding,
    private val adapter: YoutubeShortAdapter,
    private val onReady: (Boolean) -> Unit
) : Player.Listener {
    /**
     * Set on READY and never cleared, so it picks which IDLE branch runs for the rest of this
     * instance's life.
     */
    private var isReady = false

    override fun onCues(cues: CueGroup) {}

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {
    }

    @Deprecated("Deprecated in Java")
    override fun onCues(cues: MutableList<Cue>) {
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {

    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {

    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {

    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {

    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {

    }

    override fun onDeviceVolumeChanged(deviceVolume: Int, muted: Boolean) {

    }

    override fun onEvents(player: Player, events: Player.Events) {

    }

    override fun onIsLoadingChanged(isLoading: Boolean) {

    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {

        // Logged at error level on every change, not only on failures.
        Timber.e("onPlayerStateChanged 2 :" + isPlaying)
        // Only the start of playback acts, so pausing leaves the spinner and isFirstPlay
        // untouched.
        if (isPlaying) {
            binding.spinnerVideoDetails.visibility = View.GONE
            adapter.isFirstPlay = false
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {

    }


    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {

    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {

    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {

    }

    override fun onMetadata(metadata: Metadata) {

    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    /**
     * Left empty because the same states are handled in onPlayerStateChanged below, and handling
     * them here too would run each transition twice.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {

    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

    }

    /**
     * Errors get no handling here; a stopped player shows up as STATE_IDLE in
     * onPlayerStateChanged.
     */
    override fun onPlayerError(error: PlaybackException) {

    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Timber.e("onPlayerStateChanged $playbackState")
        // playWhenReady is ignored, so only playbackState chooses the branch.
        when (playbackState) {
            Player.STATE_IDLE -> {
                binding.spinnerVideoDetails.visibility = View.GONE
                if (!isReady) {
                    // Before any READY, IDLE still reports true here, unlike
                    // OffencePlayerListener, which reports false; any exception from onReady is
                    // only printed.
                    runCatching { onReady(true) }.onFailure { it.printStackTrace() }
                } else {
                    // After a READY, an IDLE asks the adapter to play its current item again, and
                    // any failure from that is dropped.
                    runCatching { adapter.playCurrent() }
                }
            }

            Player.STATE_BUFFERING -> {
                binding.spinnerVideoDetails.visibility = View.VISIBLE
            }

            Player.STATE_READY -> {
                isReady = true
                // Nothing in this listener shows the image again, so it stays hidden after the
                // first READY.
                binding.appCompatImageView.visibility = View.GONE
                binding.spinnerVideoDetails.visibility = View.GONE
                // Called without runCatching and after both views are hidden, so an exception from
                // onReady skips playCurrent but leaves the views hidden.
                onReady(true)
                runCatching { adapter.playCurrent() }
            }

            Player.STATE_ENDED -> {
                // Ending only hides the spinner, with no replay and no onReady call.
                binding.spinnerVideoDetails.visibility = View.GONE
            }
        }
    }

    override fun onPlaylistMetadataChanged(playlistMetadata: MediaMetadata) {

    }

    override fun onRenderedFirstFrame() {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {

    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {

    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {

    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {

    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {

    }

    override fun onTracksChanged(tracks: Tracks) {

    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {

    }

    override fun onVolumeChanged(volume: Float) {

    }


}
