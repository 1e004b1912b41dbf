/*
 * Provides a full-page error overlay that an activity can attach over its content for no-network
 * or timeout states. Callers pick a mode with showInNoNetworkMode or showInTimeoutMode, which set
 * the illustration, title and message, with the texts from Remote Config. showFromActivity and
 * hideFromActivity add the overlay to or remove it from the activity's content container, and
 * isVisible reports whether it is attached there. Listeners for the close and try-again buttons go
 * onto the inflated child views.
 */
package com.pelrarel.ui

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.button.MaterialButton
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrarel.base.R

class PageNoNetworkError: LinearLayout {
    /**
     * Holds the result of inflate with attachToRoot set to true, which is this layout itself, so
     * lookups on it search the inflated children.
     */
    private lateinit var view: View
    constructor(context: Context?): super(context){
        view = LayoutInflater.from(this.context).inflate(R.layout.layout_page_no_network_error, this, true)
        // Being clickable makes the overlay consume touches, so taps do not reach the views
        // underneath it.
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs){
        view = LayoutInflater.from(this.context).inflate(R.layout.layout_page_no_network_error, this, true)
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        view = LayoutInflater.from(this.context).inflate(R.layout.layout_page_no_network_error, this, true)
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes){
        view = LayoutInflater.from(this.context).inflate(R.layout.layout_page_no_network_error, this, true)
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    private fun getViewGroup(activity: AppCompatActivity):ViewGroup{
        // android.R.id.content is the container holding the activity's content view; addView
        // appends the overlay as its last child, above the existing content.
        return activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
    }

    fun getTryAgainBtnView(): View {
        // The !! throws if the inflated layout lacks this id.
        return view.findViewById<View>(R.id.tryAgainBtn)!!
    }

    fun hideFromActivity(activity: AppCompatActivity) {
        val viewGroup = getViewGroup(activity)
        // Checking membership first makes hide a no-op when the overlay is not attached to this
        // activity.
        if(viewGroup.indexOfChild(this) != -1){
            viewGroup.removeView(this)
        }
    }

    fun isVisible(activity: AppCompatActivity):Boolean{
        val viewGroup = getViewGroup(activity)
        // Reports attachment to this activity's content, not the view's visibility flag.
        return viewGroup.indexOfChild(this) != -1
    }

    fun setCloseClickListener(onTryAgainClickListener: OnClickListener) {
        view.findViewById<AppCompatImageView>(R.id.closeBtn)!!.setOnClickListener(onTryAgainClickListener)
    }

    fun setTryAgainClickListener(onTryAgainClickListener: OnClickListener) {
        view.findViewById<MaterialButton>(R.id.tryAgainBtn)!!.setOnClickListener(onTryAgainClickListener)
    }

    fun showFromActivity(activity: AppCompatActivity) {
        val viewGroup = getViewGroup(activity)
        // The membership check adds the overlay only once on repeated calls; if the overlay is
        // still attached to another parent, addView throws.
        if(viewGroup.indexOfChild(this) == -1){
            viewGroup.addView(this)
        }
    }

    fun showInNoNetworkMode() {
        val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        view.findViewById<ImageView>(R.id.illustrationIv)!!.setImageResource(R.drawable.no_network_illustration)
        // Uses the two-argument getString extension from this package; Remote Config returns an
        // empty string for a key with no value, and the string resource is then shown instead.
        view.findViewById<TextView>(R.id.titleTv)!!.setText(remoteConfig.getString(
            REMOTE_NETWORK_ERROR_TITLE,
            context.getString(R.string.network_error_title_txt)
        ))
        view.findViewById<TextView>(R.id.messageTv)!!.setText(remoteConfig.getString(
            REMOTE_NETWORK_ERROR_MESSAGE,
            context.getString(R.string.network_error_msg_txt)
        ))
    }

    fun showInTimeoutMode() {
        val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        view.findViewById<ImageView>(R.id.illustrationIv)!!.setImageResource(R.drawable.timeout_illustration)
        view.findViewById<TextView>(R.id.titleTv)!!.setText(remoteConfig.getString(
            REMOTE_NETWORK_TIMEOUT_TITLE,
            context.getString(R.string.timeout_error_title_txt)
        ))
        view.findViewById<TextView>(R.id.messageTv)!!.setText(remoteConfig.getString(
            REMOTE_NETWORK_TIMEOUT_MESSAGE,
            context.getString(R.string.timeout_error_msg_txt)
        ))
    }

    /**
     * Remote Config keys that hold the title and message texts for the two modes.
     */
    companion object{
        const val REMOTE_NETWORK_ERROR_TITLE = "network_error_title"
        const val REMOTE_NETWORK_ERROR_MESSAGE = "network_error_message"
        const val REMOTE_NETWORK_TIMEOUT_TITLE = "network_timeout_title"
        const val REMOTE_NETWORK_TIMEOUT_MESSAGE = "network_timeout_message"
    }

}
