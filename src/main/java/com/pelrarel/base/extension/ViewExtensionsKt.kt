/*
 * Extension helpers for views, text, colours and animations, mostly independent one-shot calls.
 * The text helpers mark a range with bracket characters and then either cover it with an image or
 * strip the brackets and colour it. The colour setters either fall back or only log when a colour
 * string is missing or unparseable. The BottomNavigationView show and hide pair slides a bitmap
 * snapshot through the parent's overlay with a ValueAnimator and leaves cleanup to
 * ShowDoOnEndListener and HideDoOnEndListener.
 */
package com.pelrarel.base.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.BitmapDrawable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Log
import android.util.TypedValue
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.pelrarel.base.R
import com.pelrarel.base.util.DebouncedOnClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

fun Snackbar.addAction(
    aLayoutId: Int,
    aLabel: Int,
    aListener: View.OnClickListener?
): Snackbar {
    val label = context.getString(aLabel)
    return addAction(aLayoutId, label, aListener)
}

/**
 * Inflates a separate button from aLayoutId and adds it beside the Snackbar's own action button,
 * taking that button's layout params and text colours. The lookup is asserted non-null, so a
 * layout without R.id.snackbar_action throws; if that button's parent is not a ViewGroup, the new
 * button is never added. A click dismisses first, then forwards the clicked view to aListener,
 * which may be null.
 */
fun Snackbar.addAction(
    aLayoutId: Int,
    aLabel: String,
    aListener: View.OnClickListener?
): Snackbar {
    val inflater = LayoutInflater.from(view.context)
    val button = inflater.inflate(aLayoutId, null) as Button

    val prevButton = this.view.findViewById<Button>(R.id.snackbar_action)!!
    button.layoutParams = prevButton.layoutParams
    button.setTextColor(prevButton.textColors)

    val prevParent = prevButton.parent
    val parent = prevParent as? ViewGroup

    parent?.addView(button)

    button.text = aLabel
    button.setOnClickListener {
        dismiss()
        aListener?.onClick(it)
    }

    return this
}

fun View.dpToPx(dp: Float): Int {
    return context.dpToPx(dp)
}

/**
 * applyDimension returns a float that toInt truncates: 10 dp at density 2.625 gives 26.25, then 26
 * px.
 */
fun Context.dpToPx(dp: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
    ).toInt()
}

/**
 * Runs block only when the current layout params are a T; otherwise, including null params,
 * nothing happens.
 */
inline fun <reified T : ViewGroup.LayoutParams> View.layoutParams(block: T.() -> Unit) {
    if (layoutParams is T) block(layoutParams as T)
}

/**
 * Arguments are in dp, so margin(top = 8) at density 2 sets topMargin to 16 px. Sides left null
 * keep their current margin, and views without MarginLayoutParams are left unchanged.
 */
fun View.margin(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    layoutParams<ViewGroup.MarginLayoutParams> {
        left?.let { leftMargin = dpToPx(it.toFloat()) }
        top?.let { topMargin = dpToPx(it.toFloat()) }
        right?.let { rightMargin = dpToPx(it.toFloat()) }
        bottom?.let { bottomMargin = dpToPx(it.toFloat()) }
    }
}

/**
 * The image replaces the range from the last startIdentifier to one past the last endIdentifier,
 * brackets included: in "Tap <i> here" it covers indices 4 until 7. Null text only logs. Any
 * exception, such as an end before the start, is logged, and the old text stays.
 */
fun TextView.setTextWithImage(
    text: String?,
    @DrawableRes drawableId: Int,
    startIdentifier: Char = '<',
    endIdentifier: Char = '>',
    clickListener: View.OnClickListener? = null
) {
    text?.let { it ->
        try {
            val spannableString = SpannableString(it)
            val drawable = ContextCompat.getDrawable(
                context, drawableId
            )

            // Keeps the drawable's aspect ratio at line height with integer division: lineHeight
            // 40 and a 24x12 drawable give width 80.
            val width = lineHeight * (drawable?.intrinsicWidth ?: 1) / (drawable?.intrinsicHeight ?: 1)
            drawable?.setBounds(0, 0, width, lineHeight)

            val startSpan = it.foldIndexed(0)
            { index, acc, char ->
                when (char) {
                    startIdentifier -> {
                        index
                    }
                    else -> {
                        acc
                    }
                }
            }
            // Adding 1 makes this an exclusive end. With no endIdentifier it stays 0, like
            // startSpan with no startIdentifier.
            val endSpan = it.foldIndexed(0)
            { index, acc, char ->
                when (char) {
                    endIdentifier -> {
                        index + 1
                    }
                    else -> {
                        acc
                    }
                }
            }

            spannableString.setSpan(
                drawable?.let {
                    ImageSpan(
                        it,
                        ImageSpan.ALIGN_BOTTOM
                    )
                }, startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Zero-length span appended at the end of the text
            spannableString.setSpan(
                ContextCompat.getDrawable(context, R.drawable.transparent_bg)?.let { ImageSpan(it) },
                it.length,
                it.length,
                SpannableString.SPAN_INCLUSIVE_INCLUSIVE
            )
            // Make the image span clickable
            clickListener?.let { clickEvent ->
                spannableString.setSpan(object : ClickableSpan() {
                    // Resets the selection to index 0 and redraws before passing this TextView to
                    // the listener.
                    override fun onClick(widget: View) {
                        Selection.setSelection((widget as TextView).text as Spannable, 0)
                        widget.invalidate()
                        clickEvent.onClick(this@setTextWithImage)
                    }

                    // Left empty, so the clickable range keeps the normal text paint instead of
                    // ClickableSpan's default link colour and underline.
                    override fun updateDrawState(ds: TextPaint) {}
                }, startSpan, endSpan, SpannableString.SPAN_INCLUSIVE_INCLUSIVE)
            }
            this.text = spannableString

        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
        }
    } ?: run {
        Timber.e("NullPointerException String is Null")
    }
}

fun TextView.underline() {
    this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

/**
 * An action-mode callback whose onCreateActionMode returns false stops the copy/paste action mode
 * from starting, on top of turning off long-click and selection.
 */
fun TextView.disableCopyPaste() {
    isLongClickable = false
    setTextIsSelectable(false)
    customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return false
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {}

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }
    }
}

/**
 * On each inset dispatch, the top padding is set to the system-bars top inset. This replaces the
 * current top padding rather than adding to it, so repeated dispatches do not stack.
 */
fun View.controlInsetsAddTopPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        val systemWindowInsetTop = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        setPadding(paddingLeft, systemWindowInsetTop, paddingRight, paddingBottom)
        insets
    }
}

/**
 * The returned wrapper runs action at once on the first call. It then ignores calls until
 * delayMillis after that action returns, when debounceJob is cleared. With 300 ms and a quick
 * action, calls at 0, 100 and 350 ms run only the first and third. Each wrapper keeps its own
 * debounceJob.
 */
fun <T> debounce(
    delayMillis: Long = 300L,
    scope: CoroutineScope,
    action: (T) -> Unit
): (T) -> Unit {
    var debounceJob: Job? = null
    return { param: T ->
        if (debounceJob == null) {
            debounceJob = scope.launch {
                action(param)
                delay(delayMillis)
                debounceJob = null
            }
        }
    }
}

/**
 * Replaces any click listener already on the view with a DebouncedOnClickListener built from
 * debounceTill, and forwards its debounced clicks to onClick.
 */
fun View.debouncedOnClick(
    debounceTill: Long = 1000L,
    onClick: (View) -> Unit
) {
    setOnClickListener(object : DebouncedOnClickListener(debounceTill) {
        override fun onDebouncedClick(v: View) {
            onClick(v)
        }
    })
}

/**
 * The failure listener is registered before the load starts, so this load's failures reach
 * onError. A null or blank url only logs and leaves the current animation as it is.
 */
fun LottieAnimationView.setLottieFromUrl(url: String?, onError: ((Throwable) -> Unit)? = null) {
    if (!url.isNullOrBlank()) {
        setFailureListener { exception ->
            Timber.v("ViewExtensions $exception")
            onError?.invoke(exception)
        }
        setAnimationFromUrl(url)
    } else {
        Timber.v("ViewExtensions Lottie url is null")
    }
}

fun View.fadInAnimation(
    duration: Long = 300L,
    completion: (() -> Unit)? = null
) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).withEndAction {
        completion?.invoke()
    }
}

fun View.fadOutAnimation(
    duration: Long = 300L,
    visibility: Int = View.INVISIBLE,
    completion: (() -> Unit)? = null
) {
    // The visibility parameter shadows the View property. The end action therefore writes the
    // requested value into this.visibility once alpha reaches 0, and completion runs after that.
    animate().alpha(0f).setDuration(duration).withEndAction {
        this.visibility = visibility
        completion?.invoke()
    }
}

/**
 * Color.parseColor throws on formats it cannot read. Both that case and a null string fall back to
 * white.
 */
fun View.setBackgroundColorSafely(color: String?) {
    color?.let {
        try {
            setBackgroundColor(Color.parseColor(it))
        } catch (e: Exception) {
            setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }
        ?: run {
            setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
}

/**
 * Fades out to INVISIBLE and swaps the text while hidden, then fades back in. The change takes
 * about twice duration, and completion runs only after the fade-in.
 */
fun TextView.setTextAnimation(
    text: String,
    duration: Long = 200L,
    completion: (() -> Unit)? = null
) {
    fadOutAnimation(duration = duration) {
        this.text = text
        fadInAnimation(duration) {
            completion?.invoke()
        }
    }
}


/**
 * Unlike setBackgroundColorSafely, there is no fallback: a null, blank or unparseable string only
 * logs, and the current colour stays.
 */
fun TextView.setTextColorSafely(color: String?) {
    color?.let {
        if (it.isBlank()) {
            Timber.e("Exception>>>> setTextColorSafely Color string is null ${this.text}")
        } else {
            try {
                setTextColor(Color.parseColor(it))
            } catch (e: Exception) {
                Timber.e("Exception>>>>> setTextColorSafely Color parsing Error ${this.text}")
            }
        }
    } ?: run {
        Timber.e("Exception>>>> setTextColorSafely Color string is null ${this.text}")
    }
}

fun TextView.setTextWithColor(text: String?, color: String?) {
    Timber.v("setTextWithColor $text $color")
    if (color.isNullOrBlank() || text.isNullOrBlank() || !text.contains('<')) {
        this.text = text
        Timber.e("Exception>>>> setTextWithColor either color is empty or text does not contain identifier  ${this.text}")
    } else {
        text.let { it ->
            try {
                val foregroundSpanDefault = ForegroundColorSpan(Color.WHITE)
                val foregroundSpanColor = ForegroundColorSpan(Color.parseColor(color))
                var startIndex = 0
                var endIndex = -1

                // acc counts the characters kept once brackets are stripped, so both indices
                // refer to the stripped text. endIndex stays -1 if no '>' follows the last '<'.
                it.foldIndexed(0) { _, acc, char ->
                    when (char) {
                        '<' -> {
                            startIndex = acc
                            endIndex = -1
                            acc
                        }
                        '>' -> {
                            endIndex = acc
                            acc
                        }
                        else -> acc + 1
                    }
                }
                Timber.v("ColorSpanString $startIndex $endIndex  ${it.length}  \n $it")

                // Every bracket is stripped, but only the run after the last '<' gets the colour.
                // Earlier bracketed runs stay uncoloured.
                val onlyText = it.replace("<", "").replace(">", "")
                val colorString = SpannableStringBuilder(onlyText)
                // An unclosed run is coloured to the end of the text.
                if (endIndex < 0) endIndex = onlyText.length
                // In "Pay <now>", the stripped text is "Pay now" with a span from 4 until 7.
                colorString.setSpan(
                    foregroundSpanColor,
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                this.text = colorString
            } catch (e: Exception) {
                // A colour that fails to parse or a bad span range ends here, and the TextView
                // keeps its previous text.
                Timber.e("Exception>>>>TextSpan ${e.localizedMessage}  ${this.text}")
            }

        }

    }

}

/**
 * Acts only on a VISIBLE view: it fades to alpha 0, then sets GONE and calls callBack. Otherwise
 * nothing happens, and callBack is never called.
 */
fun View.hide(milliSec: Long = 1000L, callBack: (() -> Unit)? = null) {
    if (visibility == View.VISIBLE) {
        animate()
            .alpha(0f)
            .setDuration(milliSec)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                    callBack?.invoke()
                }
            })
    }
}

/**
 * Acts only on a GONE view, which starts from alpha 0 and VISIBLE before fading in. An INVISIBLE
 * view is ignored, and callBack is not called.
 */
fun View.visible(milliSec: Long = 1000L, callBack: (() -> Unit)? = null) {
    if (visibility == View.GONE) {
        alpha = 0f
        visibility = View.VISIBLE
        animate()
            .alpha(1f)
            .setDuration(milliSec)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    callBack?.invoke()
                }
            })
    }
}

fun View.makeGone() {
    this.visibility = View.GONE
}

fun View.makeVisible() {
    this.visibility = View.VISIBLE
}

/**
 * Only image views are handled. The drawable is set, and it is started when it is a platform or
 * compat animated vector drawable. Other drawable types are set but not started.
 */
fun View.anim(drawableId: Int) {

    val drawable = ContextCompat.getDrawable(context, drawableId)

    if (this is ImageView) {
        this.setImageDrawable(drawable)
        if (drawable is AnimatedVectorDrawable) {
            drawable.start()
        } else if (drawable is AnimatedVectorDrawableCompat) {
            drawable.start()
        }
    } else if (this is AppCompatImageView) {
        this.setImageDrawable(drawable)
        if (drawable is AnimatedVectorDrawable) {
            drawable.start()
        } else if (drawable is AnimatedVectorDrawableCompat) {
            drawable.start()
        }
    }
}

fun View.anim() {


    if (this is ImageView) {
        val drawable = this.drawable
        if (drawable is AnimatedVectorDrawable) {
            drawable.start()
        } else if (drawable is AnimatedVectorDrawableCompat) {
            drawable.start()
        }
    } else if (this is AppCompatImageView) {
        val drawable = this.drawable
        if (drawable is AnimatedVectorDrawable) {
            drawable.start()
        } else if (drawable is AnimatedVectorDrawableCompat) {
            drawable.start()
        }
    }
}

fun View.likeScaleAnimation() {
    startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_pulse))
}

/**
 * Draws the view into a bitmap and animates that bitmap's top in the parent's overlay from the
 * parent's height up to this view's top. For a 150 px bar at the bottom of a 2000 px parent, that
 * is 2000 to 1850. drawToBitmap needs a laid-out view, and a parent that is not a ViewGroup fails
 * the cast.
 */
fun BottomNavigationView.show() {
    // Slide a snapshot of the view in through the parent's overlay
    val parentGroup = parent as ViewGroup
    val drawable = BitmapDrawable(resources, drawToBitmap())
    parentGroup.overlay.add(drawable)
    ValueAnimator.ofInt(parentGroup.height, top).apply {
        addUpdateListener { showAnimatorUpdate(drawable, it) }
        addListener(ShowDoOnEndListener(parentGroup, drawable, this@show))
        start()
    }
}


private fun BottomNavigationView.showAnimatorUpdate(
    drawable: BitmapDrawable,
    it: ValueAnimator
) {
    // Only the snapshot's vertical position changes; its width and height stay the view's own.
    val newTop = it.animatedValue as Int
    drawable.setBounds(left, newTop, right, newTop + height)
}

/**
 * An unlaid view is retried through a posted logHide call. Otherwise the real view turns INVISIBLE
 * at once while its snapshot slides from its top down to the parent's height. HideDoOnEndListener
 * only removes the snapshot, so the view stays INVISIBLE. Exceptions are only logged.
 */
fun BottomNavigationView.hide() {
    try {
        if (!ViewCompat.isLaidOut(this)) {
            // Retry once the view has been laid out
            post { logHide() }
            return
        }
        // Slide a snapshot of the view out through the parent's overlay
        val parentGroup = parent as ViewGroup
        val drawable = BitmapDrawable(resources, drawToBitmap())
        parentGroup.overlay.add(drawable)
        visibility = View.INVISIBLE
        ValueAnimator.ofInt(top, parentGroup.height).apply {
            addUpdateListener { hideAnimatorUpdate(drawable, it) }
            addListener(HideDoOnEndListener(parentGroup, drawable))
            start()
        }
    } catch (e: Exception) {
        Timber.e("Exception>>>> $e")
    }
}

private fun BottomNavigationView.hideAnimatorUpdate(
    drawable: BitmapDrawable,
    it: ValueAnimator
) {
    val newTop = it.animatedValue as Int
    drawable.setBounds(left, newTop, right, newTop + height)
}

/**
 * hide posts another retry if the view still has no layout, and then this logs.
 */
private fun BottomNavigationView.logHide() {
    hide()
    Log.d("TAG++++", "hide: $this")
}

/**
 * Sets visibility on this view's constraint, found by its id, in every constraint set of parent,
 * so each state records the same value. Null constraint sets are skipped.
 */
fun View.motionLayoutSetVisibility(parent: MotionLayout, visibility: Int) {
    val allConstrainIds = parent.constraintSetIds
    allConstrainIds.forEach { id ->
        val constraintSet = parent.getConstraintSet(id)
        constraintSet?.let {
            val constraint = it.getConstraint(this.id)
            constraint.propertySet.visibility = visibility
        }
    }
}

fun View.motionLayoutMakeVisible(parent: MotionLayout) {
    motionLayoutSetVisibility(parent, View.VISIBLE)
}

fun View.motionLayoutMakeGone(parent: MotionLayout) {
    motionLayoutSetVisibility(parent, View.GONE)
}

fun View.motionLayoutMakeInVisible(parent: MotionLayout, visibility: Int) {
    motionLayoutSetVisibility(parent, View.INVISIBLE)
}

fun View.makeInVisible() {
    this.visibility = View.INVISIBLE
}

/**
 * Changes the card colour only for a non-blank string that parses. Otherwise it logs with source
 * and keeps the current colour.
 */
fun MaterialCardView.setBackGroundColorSafely(color: String?, source: String? = null) {
    if (!color.isNullOrBlank()) {
        try {
            setCardBackgroundColor(Color.parseColor(color))
        } catch (e: Exception) {
            Timber.e("Exception>>>>> setTextColorSafely Color parsing Error $source")
        }
    } else {
        Timber.e("Exception>>>> setTextColorSafely Color string is null $source")
    }
}

/**
 * Each referenced id is looked up from rootView; an id not found there throws because of the
 * non-null assertion.
 */
fun Group.setAlphaForAll(alpha: Float) {
    referencedIds.forEach {
        rootView.findViewById<View>(it)!!.alpha = alpha
    }
}


/**
 * Unlike margin, every side not given is set to 0 rather than kept, so padding(top = 8) clears
 * left, right and bottom padding.
 */
inline fun View.padding(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    setPadding(
        left?.toDP(context) ?: 0,
        top?.toDP(context) ?: 0,
        right?.toDP(context) ?: 0,
        bottom?.toDP(context) ?: 0
    )
}

/**
 * loadMore gets the last visible position on every scroll event while the last item is visible, so
 * it can fire many times for one position. The cast to LinearLayoutManager runs on each scroll and
 * throws for other layout managers.
 */
fun RecyclerView.addLoadMoreListener(
    loadMore: (pos: Int) -> Unit,
    scrollShowHideCallBack: ((Boolean) -> Unit)? = null
) {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        var scrollDist = 0
        var isVisible = true
        private val HIDE_THRESHOLD = 100f
        private val SHOW_THRESHOLD = 50f
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            (layoutManager as LinearLayoutManager).apply {
                val lastVisibleItemPosition = findLastVisibleItemPosition()
                if (lastVisibleItemPosition == itemCount - 1) {
                    loadMore(lastVisibleItemPosition)
                }

                //logic for hide scroll
                scrollShowHideCallBack?.let {
                    // The check runs before dy is added. Scrolling down by 40 from the shown state
                    // gives sums of 40, 80 and 120, so the fourth event flips isVisible to false
                    // and calls back with false.
                    if (isVisible && scrollDist > HIDE_THRESHOLD) {
                        scrollDist = 0
                        isVisible = false
                        it.invoke(isVisible)
                    } else if (!isVisible && scrollDist < -SHOW_THRESHOLD) {
                        scrollDist = 0
                        isVisible = true
                        it.invoke(isVisible)
                    }
                    // Only scrolling toward a flip is counted, and scrolling the other way never
                    // reduces the sum.
                    if ((isVisible && dy > 0) || (!isVisible && dy < 0)) {
                        scrollDist += dy
                    }
                }

            }
        }
    })
}
