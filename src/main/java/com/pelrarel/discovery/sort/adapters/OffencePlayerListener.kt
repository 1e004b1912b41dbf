/*
 * Listens to an ExoPlayer for one offence-report item, driving that item's loading spinner from
 * playback state and reporting readiness to the caller through onReady. State changes arrive in
 * onPlaybackStateChanged: buffering shows the spinner, and idle, ready and ended hide it. Each
 * READY sets isReady, sends onReady(true) and asks the adapter to play its current item. An IDLE
 * that comes while isReady is still false sends onReady(false). When playback starts,
 * onIsPlayingChanged clears the adapter's isFirstPlay flag, and every other callback is an empty
 * override.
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
import com.pelrarel.discovery.databinding.ItemOffenceReporterBinding

class OffencePlayerListener(
    private val binding: ItemOffenceReporterBinding,
    private val adapter: YoutubeShortAdapter,
    private val onReady: (Boolean) -> Unit
) : Player.Listener {
    /**
     * Set on READY and never cleared, so only an IDLE that comes before the first READY sends
     * onReady(false).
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

        // Only the start of playback acts, so pausing leaves the spinner and isFirstPlay as they
        // are.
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
     * Example: IDLE, BUFFERING, READY, IDLE sends onReady(false), shows the spinner, then hides
     * it, sends onReady(true) and plays, and at the last IDLE only hides the spinner, because
     * isReady is already true.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> {
                binding.spinnerVideoDetails.visibility = View.GONE
                if (!isReady) {
                    // The callback runs inside runCatching, so an exception it throws is only
                    // printed and does not reach the player's listener dispatch.
                    runCatching { onReady(false) }.onFailure { it.printStackTrace() }
                }
            }

            Player.STATE_BUFFERING -> {
                binding.spinnerVideoDetails.visibility = View.VISIBLE
            }

            Player.STATE_READY -> {
                isReady = true
                // Unlike the IDLE branch, this call is not wrapped, so an exception from onReady
                // skips both hiding the spinner and playCurrent.
                onReady(true)
                binding.spinnerVideoDetails.visibility = View.GONE
                // Any failure from playCurrent is caught and dropped without being logged.
                runCatching { adapter.playCurrent() }
            }

            Player.STATE_ENDED -> {
                // Ending only hides the spinner, with no replay and no onReady call.
                binding.spinnerVideoDetails.visibility = View.GONE
            }
        }
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

    }

    /**
     * Errors get no handling here; when an error stops the player, it drops to STATE_IDLE, and
     * that is handled in onPlaybackStateChanged.
     */
    override fun onPlayerError(error: PlaybackException) {

    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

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
