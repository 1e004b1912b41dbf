package com.welvavik.parkwheels.dialogues

import android.graphics.drawable.Drawable
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.pelrarel.base.extension.makeVisible

/**
 * Swaps the button's label for a Lottie progress view. A null showProgress is handled like false,
 * which restores the text and re-enables clicks.
 */
fun MaterialButton.setShowProgress(
    showProgress: Boolean?,
    iconSource: Drawable?,
    textSource: String?,
    lottie: LottieAnimationView,
    textString: String
) {

    if (showProgress == true) {
        lottie.animate().apply {
            alpha(1.0f)
            start()
        }
        this.animate().apply {
            alpha(0.1f)
            start()
        }
        lottie.makeVisible()
        // The button stays on screen, dimmed to alpha 0.1, under the progress animation.
        this.isClickable = false
        this.text = ""
    } else {
        lottie.animate().apply {
            alpha(0.0f)
            start()
        }
        this.isEnabled = true
        this.animate().apply {
            alpha(1.0f)
            start()
        }
        this.text = textString
        this.isClickable = true
    }
}
