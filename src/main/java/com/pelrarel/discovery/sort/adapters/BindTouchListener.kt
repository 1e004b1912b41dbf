/*
 * Turns raw touches on a short-video card into a click, a long click or a drag. A press records
 * its start point and time on the holder and starts a 600 ms coroutine. Later move, up and cancel
 * events set flags on the holder and the adapter, and those flags decide whether that coroutine
 * still fires its long click. A quick, short release clicks the root layout. Any other release
 * cancels the pending long click, clears the adapter's progressTouch and longPressEnable flags and
 * resumes a paused player.
 */
package com.pelrarel.discovery.sort.adapters

import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import com.pelrarel.discovery.sort.adapters.YoutubeShortAdapter.OffenceViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.math.abs

private class BindTouchListener(
    private val holder: OffenceViewHolder,
    private val adapter: YoutubeShortAdapter
) : View.OnTouchListener {

    /**
     * Pending long-click coroutine, kept on the listener rather than the holder; it is cancelled
     * before each new press so that only one waits at a time.
     */
    private var job: Job? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        Timber.e("onTouch ${event.action} rawx = ${event.rawX} and rawy = ${event.rawY} sort id = ${holder.sortId}")
        when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                val current = PointF(event.x, event.y)
                holder.apply {
                    Timber.e("ACTION_DOWN sort id = $sortId")
                    clickHappen = false
                    moveHappen = false
                    actionDownPoint = current
                    previousPoint = current
                    // Start time of the press, later compared with touchTimeFactor on release.
                    touchDownTime = System.currentTimeMillis()
                    job?.cancel()
                    // A press held for 600 ms without a click or move becomes a long click
                    job = CoroutineScope(Dispatchers.Main).launch {
                        delay(600)
                        Timber.e("Job active $clickHappen and $moveHappen job $isActive $sortId")
                        // Cleared once the delay ends, so later cancel calls in move, up or cancel
                        // are no-ops.
                        job = null
                        // A quick click does not cancel this job; clickHappen being true is what
                        // stops the long click here.
                        if (!clickHappen && !moveHappen) {
                            withContext(Dispatchers.Main) {
                                binding.rootLayout.performLongClick()
                            }
                        }
                    }
                }
                // Returning true keeps this view receiving the move, up and cancel events of the
                // gesture.
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val current = PointF(event.x, event.y)
                holder.apply {
                    // Only vertical motion of more than 20 px since the press began counts as a
                    // move; horizontal motion never cancels the long click.
                    if (abs(actionDownPoint.y - current.y) > 20f) {
                        Timber.e("Job cancel in MotionEvent.ACTION_MOVE ${job?.isActive}")
                        job?.cancel()
                        // A vertical drag also resets the adapter's touch flags, so a drag is not
                        // treated as a progress touch or a long press.
                        adapter.progressTouch = false
                        adapter.longPressEnable = false
                        moveHappen = true
                    }
                    // Updated on every move; the threshold is measured from the press point, so
                    // total drift counts.
                    previousPoint = current
                }
                return true
            }

            MotionEvent.ACTION_UP -> {
                val current = PointF(event.x, event.y)
                holder.apply {
                    val time = System.currentTimeMillis() - touchDownTime
                    // Manhattan distance from the press point: a release 3 px right and 4 px down
                    // gives 7.
                    val moveDistance =
                        abs(current.x - actionDownPoint.x) + abs(current.y - actionDownPoint.y)
                    val isQuick = time < touchTimeFactor
                    // Both limits must hold for a click; a short release that is slow, or a quick
                    // one that moved too far, takes the else branch.
                    if (moveDistance < touchMoveFactor && isQuick) {
                        clickHappen = true
                        binding.rootLayout.performClick()
                    } else {
                        job?.cancel()
                        adapter.progressTouch = false
                        adapter.longPressEnable = false
                        // Copied into a local so the null check and the calls use the same player.
                        val player = simpleExoPlayer
                        if (player != null && !player.isPlaying) {
                            player.playWhenReady = true
                        }
                    }
                }
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                val current = PointF(event.x, event.y)
                holder.apply {
                    // The job is cancelled on every cancel event, whatever the distance.
                    job?.cancel()
                    // Unlike move, this measures from the last move point, not from the press
                    // point.
                    if (abs(previousPoint.y - current.y) > 20f) {
                        Timber.e("Job cancel in MotionEvent.ACTION_CANCEL ${job?.isActive}")
                        job?.cancel()
                        adapter.progressTouch = false
                        adapter.longPressEnable = false
                        moveHappen = true
                    }
                }
            }
        }
        // Reached only after ACTION_CANCEL or an unhandled action, which report the event as not
        // consumed.
        return false
    }
}
