/*
 * Turns touches on a sort item into taps, long presses and drags. ACTION_DOWN resets the holder's
 * flags, records the down point and time, and starts a SortTouchJob that long-clicks after 600 ms
 * unless a flag is set first. Vertical drift over 20 px cancels that job and clears the adapter's
 * progressTouch and longPressEnable; ACTION_UP chooses between a tap and a release that resumes
 * the holder's player.
 */
package com.pelrarel.discovery.sort.adapters

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.abs

/** Touch listener for a [YoutubeShortAdapter.SortViewHolder]
 * **/
internal class SortTouchListener(
    private val holder: YoutubeShortAdapter.SortViewHolder,
    private val adapter: YoutubeShortAdapter
) : View.OnTouchListener {

    /**
     * Pending long-press check; replaced on each down, cancelled on drift, cancel or non-tap
     * release, and set to null by the job itself.
     */
    internal var job: Job? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        Timber.e("onTouch ${event.action} rawx = ${event.rawX} and rawy = ${event.rawY} sort id = ${holder.sortId}")
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val point = PointF(event.x, event.y)
                Timber.e("ACTION_DOWN sort id = ${holder.sortId}")
                // Reset here so flags left from the previous gesture cannot suppress this
                // gesture's long press.
                holder.clickHappen = false
                holder.moveHappen = false
                holder.actionDownPoint = point
                holder.previousPoint = point
                holder.touchDownTime = System.currentTimeMillis()
                job?.cancel()
                // The job runs in a new IO-dispatcher scope, so only the cancel calls in this
                // listener stop it early.
                job = CoroutineScope(Dispatchers.IO).launch(block = SortTouchJob(holder, this@SortTouchListener))
            }
            MotionEvent.ACTION_MOVE -> {
                val currentPoint = PointF(event.x, event.y)
                // Drift is measured from the down point, so slow movement adds up: y going from
                // 300 to 321 over several events counts as a move.
                when {
                    // Vertical drift of more than 20 px since the press began counts as a move.
                    abs(holder.actionDownPoint.y - currentPoint.y) > 20 -> {
                        val message = "Job cancel in MotionEvent.ACTION_MOVE ${job?.isActive}"
                        Timber.e(message)
                        job?.cancel()
                        adapter.progressTouch = false
                        adapter.longPressEnable = false
                        // move happen true
                        holder.moveHappen = true
                    }
                }
                holder.previousPoint = currentPoint
            }
            MotionEvent.ACTION_CANCEL -> {
                val currentPoint = PointF(event.x, event.y)
                when {
                    // Here drift is from the last move position, so only a jump over 20 px in the
                    // final step marks a move.
                    abs(holder.previousPoint.y - currentPoint.y) > 20 -> {
                        val message = "Job cancel in MotionEvent.ACTION_CANCEL ${job?.isActive}"
                        Timber.e(message)
                        job?.cancel()
                        adapter.progressTouch = false
                        adapter.longPressEnable = false
                        holder.moveHappen = true
                    }
                }
                job?.cancel()
                return false
            }
            MotionEvent.ACTION_UP -> {
                val currentPoint = PointF(event.x, event.y)
                // A tap needs under touchTimeFactor ms since down and a Manhattan distance under
                // touchMoveFactor: down (100,200), up (104,197) gives 7.
                val clickHappen = System.currentTimeMillis() - holder.touchDownTime < holder.touchTimeFactor
                val currentPointDifference = abs(currentPoint.x - holder.actionDownPoint.x) +
                        abs(currentPoint.y - holder.actionDownPoint.y)
                when {
                    // The job keeps running; clickHappen makes it skip the long click when its
                    // delay ends.
                    currentPointDifference < holder.touchMoveFactor && clickHappen -> {
                        holder.clickHappen = true
                        holder.binding.rootLayout.performClick()
                    }
                    else -> {
                        // Any other release cancels the check and restarts the player if it is not
                        // playing.
                        job?.cancel()
                        adapter.progressTouch = false
                        adapter.longPressEnable = false
                        holder.simpleExoPlayer?.let {
                            if (!it.isPlaying) {
                                it.playWhenReady = true
                            }
                        }
                    }
                }
            }
            else -> return false
        }
        return true
    }
}
