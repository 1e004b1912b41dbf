/*
 * Gives every screen a shared base: onCreate sets the layout (plain or data-bound), registers the
 * activity as AppProvider's current activity, and starts watching the view model's connection
 * state. Network errors reach handleError, which shows the no-network page in no-network or
 * timeout mode. When the connection returns, onRetryClicked hides that page and replays each
 * request held in pendingRequests on an IO coroutine; a failed replay posts runPosted to show the
 * page again with a retry button. Permission, activity-result and location-settings flows each
 * keep one stored callback, which the next result invokes, so only the latest caller of each flow
 * is notified.
 */
package com.pelrarel.base.core

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.pelrarel.base.R
import com.pelrarel.base.extension.getColorFromRes
import com.pelrarel.base.extension.getRootView
import com.pelrarel.base.extension.showToast
import com.pelrarel.base.extension.startHomeLaunchAnimation
import com.pelrarel.base.helper.KeyboardUtil
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.util.DateUtil
import com.pelrarel.base.util.ErrorType
import com.pelrarel.base.util.isInternetAvailable
import com.pelrarel.ui.PageLoadingProgress
import com.pelrarel.ui.PageNoNetworkError
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import timber.log.Timber

@Suppress("DEPRECATION")
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {


    /**
     * Keys are OkHttp interceptor chains; each value re-runs that request, and a false result
     * makes onRetryClicked show the retry view. onRetryClicked reads the entries but never removes
     * them.
     */
    val pendingRequests = hashMapOf<Interceptor.Chain, () -> Boolean>()
    /**
     * Time in milliseconds of the last back press on the no-network page when this is the only
     * activity; used for the 2000 ms double-press exit in onBackPressed.
     */
    private var pressedTime: Long = 0
    /**
     * When true, a restored connection does not trigger onRetryClicked and showRetryView does
     * nothing.
     */
    var hideNoInternet = false
    abstract val viewModel: VM
    /**
     * Set only when bindUsingDataBinding returns true and getLayoutRes is non-null; otherwise it
     * stays null.
     */
    var dataBinding: ViewDataBinding? = null
    /**
     * The most recently made snackbar, so hideSnackBar and the OK action can dismiss it; both set
     * it back to null.
     */
    private var snackbar: Snackbar? = null
    /**
     * Created on first use; onCreate's showLoading(false) is usually that first use.
     */
    val loadingDialog: PageLoadingProgress by lazy { PageLoadingProgress(this) }
    val noNetworkError: PageNoNetworkError by lazy { PageNoNetworkError(this) }
    /**
     * Kept as fields so the same listener instances are attached every time showNoNetworkError
     * shows the page.
     */
    private val onTryAgainClick = View.OnClickListener { onNoNetworkTryAgainClick() }
    private val onCloseClick = View.OnClickListener { onNoNetworkCloseClick() }
    open fun changeToolbarTitle(title: String?) {
    }

    /**
     * Default for changeStatusBarIconColor; true selects light status bar icons.
     */
    open fun lightColorIcon(): Boolean = false
    /**
     * A colour resource ID, resolved by changeStatusBarColor through getColorFromRes.
     */
    open fun statusBarColor(): Int = R.color.colorStatusBar

    /**
     * There is a single slot, so each getRequestPermissionLauncher call replaces it and only the
     * latest caller receives the next result.
     */
    var requestPermissionCallback: ((Boolean?) -> Unit)? = null

    /**
     * Stores the callback and returns the one launcher registered at construction; the caller
     * launches it with the permission string.
     */
    fun getRequestPermissionLauncher(
        permission: String,
        callback: (Boolean?) -> Unit
    ): ActivityResultLauncher<String> {
        requestPermissionCallback = callback
        return requestPermissionLauncher
    }

    var requestMultiplePermissionCallback: ((Boolean?) -> Unit)? = null

    /**
     * Same single-slot pattern as getRequestPermissionLauncher, for several permissions at once.
     */
    fun getMultipleRequestPermissionLauncher(callback: (Boolean?) -> Unit)
            : ActivityResultLauncher<Array<String>> {
        requestMultiplePermissionCallback = callback
        return requestMultiplePermissionLauncher
    }

    /**
     * Receives activityLauncher results; replaced by each registerForActivityResultBaseWrapper
     * call.
     */
    private var callback: ActivityResultCallback<ActivityResult>? = null


    /**
     * Specify whether or not the activity uses data binding. If this function returns:
     * - `true`: [DataBindingUtil.setContentView] is called with the layout resource
     *           specified in [getLayoutRes]. That binding will be assigned to [dataBinding].
     * - `false`: [setContentView] is called with the layout resource specified in [getLayoutRes]
     */
    abstract fun bindUsingDataBinding() : Boolean
    /**
     * A null result means the base class sets no content view at all.
     */
    abstract fun getLayoutRes() : Int?

    val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            // Both branches pass the grant result on unchanged; if no callback was stored, the
            // result is dropped.
            requestPermissionCallback?.invoke(true)
        } else {
            requestPermissionCallback?.invoke(false)
        }
    }

    /**
     * Registration happens in a property initializer, so it runs during construction, before the
     * activity reaches STARTED, as the Activity Result API requires.
     */
    val requestMultiplePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { isGranted: Map<String, Boolean> ->
        if (isGranted.values.contains(false)) {
            // A single denial gives false, e.g. {CAMERA=true, RECORD_AUDIO=false} reports false;
            // an empty map (request cancelled) has no false value and reports true.
            requestMultiplePermissionCallback?.invoke(false)
        } else {
            requestMultiplePermissionCallback?.invoke(true)
        }
    }
    /**
     * Reading this creates the lazy no-network page if it does not exist yet.
     */
    val tryAgainButtonView: View
        get() = noNetworkError.getTryAgainBtnView()

    private fun bindView() {
        // Nothing is set when the layout is null.
        getLayoutRes()?.let { setContentView(it) }
    }

    private fun bindViewUsingDataBinding() {
        getLayoutRes()?.let { intValue ->
            dataBinding = DataBindingUtil.setContentView(this, intValue)
        }
    }

    open fun isAutoHandleNoNetworkError() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Clearing both window transitions before super.onCreate disables the activity's enter and
        // exit transition animations.
        window.exitTransition = null
        window.enterTransition = null
        super.onCreate(savedInstanceState)

        // Lets app-wide code reach the foreground activity; onResume sets it again and
        // clearReferences clears it.
        AppProvider.getInstance().currentActivity = this

        if (bindUsingDataBinding()) {
            bindViewUsingDataBinding()
        } else {
            bindView()
        }

        // Forces the loading overlay hidden at start, which also instantiates it.
        showLoading(false)

        changeStatusBarColorForLollipop()

        // Observed with this activity as lifecycle owner, so values arrive only while the activity
        // is started; a true value means the connection came back.
        viewModel.connectionLiveData
            .observe(this) {
                if (it && !hideNoInternet) {
                    onRetryClicked()
                }
            }


    }

    private fun changeStatusBarColorForLollipop() {
    }


    /**
     * By default Try again only hides the page; subclasses override it to reload their data.
     */
    open fun onNoNetworkTryAgainClick() {
        showNoNetworkError(false)
    }

    open fun onNoNetworkCloseClick() {
        noNetworkError.hideFromActivity(this)
    }

    /**
     * Returns while still offline, so the error page stays up until a real connection exists.
     */
    private fun onRetryClicked() {
        if (!isInternetAvailable(this))
            return

        showNoNetworkError(false)

        // Re-runs every pending request whose call was not cancelled
        pendingRequests.forEach {
            // Chains whose call was cancelled are skipped; every other one is replayed on its own
            // coroutine in a new IO scope that is not tied to this activity's lifecycle.
            if (!it.key.call().isCanceled()) {
                CoroutineScope(Dispatchers.IO).launch {
                    // Looked up again inside the coroutine, so an entry removed in the meantime
                    // yields null and is skipped.
                    val retryLambda = pendingRequests[it.key]
                    // The retry view is shown only when the replay returns false and the page is
                    // not already visible, which avoids stacking it for several failing requests.
                    if (retryLambda != null &&
                        !retryLambda.invoke() &&
                        !noNetworkError.isVisible(this@BaseActivity)
                    ) {
                        showRetryView()
                    }
                }
            }
        }
    }

    /**
     * showLoading
     * Changes visibility of ProgressBar
     * @param isShow Boolean
     */
    open fun showLoading(isShow: Boolean) {
        // Besides showing the overlay, this takes focus and hides the keyboard so typing cannot
        // reach fields behind it.
        if (isShow) {
            loadingDialog.showFromActivity(this)
            loadingDialog.requestFocus()
            KeyboardUtil.hideKeyboard(this)
        } else {
            loadingDialog.hideFromActivity(this)
        }
    }

    /**
     * startActivityClearTask
     * @param intent
     * @param clearTask Boolean = true
     */
    fun startActivityClearTask(
        intent: Intent,
        clearTask: Boolean = true
    ) =
        Unit.also {
            // Timber.tag applies only to the next log call, here the following d().
            Timber.tag("Optimization")
            Timber.d("startActivityClearTask")

            // NEW_TASK with CLEAR_TASK finishes every activity in the task and makes the new one
            // its root; with clearTask false the activity is pushed normally.
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            startActivity(intent)
            startHomeLaunchAnimation()
        }

    /**
     * timeoutMode picks the page's timeout presentation instead of the no-network one; the click
     * listeners are attached again on every show.
     */
    fun showNoNetworkError(isShow: Boolean, timeoutMode: Boolean = false) {
        if (isShow) {
            noNetworkError.showFromActivity(this@BaseActivity)
            if(timeoutMode)
                noNetworkError.showInTimeoutMode()
            else
                noNetworkError.showInNoNetworkMode()
            noNetworkError.setTryAgainClickListener(onTryAgainClick)
            noNetworkError.setCloseClickListener(onCloseClick)
            noNetworkError.requestFocus()
            KeyboardUtil.hideKeyboard(this)
        } else {
            noNetworkError.hideFromActivity(this)
        }
    }

    private fun Context.getTypedValue(resId: Int): TypedValue {
        val typeValue = TypedValue()
        // Passing true resolves references, so the TypedValue holds the final value rather than a
        // reference to another resource.
        resources.getValue(resId, typeValue, true)
        return typeValue
    }


    fun showRetryView() {
        if (!hideNoInternet) {
            // Posting to the root view runs runPosted on the main thread even when this is called
            // from onRetryClicked's IO coroutine; nothing happens if getRootView returns null.
            getRootView()?.post { runPosted(this) }
        }
    }


    /**
     * showSnackBar
     * Shows a Snackbar on the given view with the given colours
     * @param msg String
     * @param showAction Boolean adds an "OK" action that dismisses the Snackbar
     */
    fun showSnackBar(
        view: View,
        msg: String,
        lenght: Int = Snackbar.LENGTH_SHORT,
        bgColor: Int = R.color.colorBlack,
        textColor: Int = R.color.colorWhite,
        showAction : Boolean = false
    ) =
        Unit.also {
            // bgColor and textColor are colour resource IDs; initSnackBars resolves them through
            // ContextCompat.getColor.
            snackbar = Snackbar.make(view, msg, lenght)
            initSnackBars(snackbar!!,bgColor,textColor)
            // The check runs after make and styling, so when it throws, the snackbar field already
            // holds the new, unshown bar.
            if(!showAction && lenght == BaseTransientBottomBar.LENGTH_INDEFINITE)
                throw IllegalArgumentException("Cannot set snackbar length indefinite with showAction false")
            if(showAction) {
                snackbar?.let {
                    // The OK action dismisses the bar and clears the field, so a later
                    // hideSnackBar sees nothing to hide.
                    it.setAction("OK",
                        View.OnClickListener { _ ->
                            snackbar?.dismiss()
                            snackbar = null
                        }
                    )
                    it.show()
                }
            } else {
                snackbar?.show()
            }

        }

    private fun initSnackBars(snackbar: Snackbar, bgColor: Int, textColor: Int) {
        // Sets the text colour, removes padding, stretches the bar to full width and sets the
        // background; the !! throws if the layout has no snackbar_text view.
        val bar: View = snackbar.view
        (bar.findViewById<AppCompatTextView>(R.id.snackbar_text)!!).setTextColor(
            ContextCompat.getColor(
                this,
                textColor
            )
        )
        bar.setPadding(0, 0, 0, 0)
        bar.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        bar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                bgColor
            )
        )
    }

    fun hideSnackBar() {
        snackbar?.let {
            // A bar that is not currently shown is neither dismissed nor cleared from the field.
            if (it.isShown) {
                it.dismiss()
                snackbar = null
            }
        }
    }

    override fun onPause() {
        // Runs before super.onPause, so the reference is gone before the next activity resumes and
        // sets itself.
        clearReferences()
        super.onPause()
    }


    /**
     * Reads the user ID, stamps the time as "dd-MM-yyyy HH:mm", toasts the message with the API
     * path and error code, then picks an overlay by error type.
     */
    fun handleError(errorType: ErrorType, errorMsg: String, apiPath: String? = "", errorCode: Int = -1) {
        //get user ID from shared pref
        val sharedPreferences = getSharedPreferenceInstance()
        // getInt throws when the value was stored as a Long; the catch reads it with getLong and
        // narrows it to Int. A missing key gives -1.
        val userId: Int = try {
            sharedPreferences.getInt("USER_ID", -1)
        } catch (e: Exception) {
            e.printStackTrace()
            sharedPreferences.getLong("USER_ID", -1L).toInt()
        }
        //show toast
        val date = DateUtil.deserializeDateFromMilliSecond(
            System.currentTimeMillis(),
            "dd-MM-yyyy HH:mm"
        )
        // An empty message skips the toast, but the overlay below is still chosen.
        if (errorMsg.isNotEmpty()) {
            showToast(errorMsg,true,apiPath,errorCode, userId,date)
        }
        Timber.v("HandleErrorCall >> $errorCode $errorType $errorMsg ")

        // NoInternet shows the page in no-network mode and TimeOutError in timeout mode; every
        // other type shows no overlay.
        when (errorType) {
            is ErrorType.NoInternet -> showNoNetworkError(true)
            is ErrorType.TimeOutError -> showNoNetworkError(true,true)
            is ErrorType.ApiError -> {
            }
            is ErrorType.UnknownError -> {
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets the reference again, since onPause cleared it when this activity last left the
        // foreground.
        AppProvider.getInstance().currentActivity = this
    }

    override fun onStop() {
        super.onStop()
    }

    fun changeStatusBarColor(barColor: Int = statusBarColor()) {
        val window: Window = window

        // window.statusBarColor takes effect only when the translucent flag is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, hence both steps before assigning the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        )

        window.statusBarColor = getColorFromRes(barColor)

    }

    fun changeStatusBarColorFromStringColor(barColor: String = "#ffffff") {


        val window: Window = window

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        )
        // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException for anything it cannot parse.
        window.statusBarColor = Color.parseColor(barColor)
    }

    fun makeStatusBarTextWhite(){
        val decorView = window.decorView
        // Masking with the inverted flag clears only the light-status-bar bit, which gives light
        // icons, and keeps every other visibility flag.
        decorView.systemUiVisibility = decorView.systemUiVisibility and
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    fun makeStatusBarTextGrey(){
        val decorView = window.decorView
        // OR-ing sets the light-status-bar bit (dark icons) and keeps the other flags.
        decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * setGarvaLinGoStatusBarColor
     * Sets the status bar to the grey top colour with light status bar icons
     */
    fun setGarvaLinGoStatusBarColor() {
        val window: Window = window

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        )
        window.statusBarColor = getColorFromRes(R.color.colorPPGTopGrey)
        // true clears the light-status-bar appearance, giving light icons on the grey background.
        changeStatusBarIconColor(true)
    }

    fun removeInsets() {
        // This assignment replaces every existing flag, including a light-status-bar bit, with
        // stable fullscreen layout, so content draws behind the status bar.
        window.decorView.rootView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    /**
     * true clears the light-status-bar appearance (light icons) and false sets it (dark icons).
     */
    fun changeStatusBarIconColor(iconColor: Boolean = lightColorIcon()) {
        if (iconColor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowInsetsController =
                    window.decorView.windowInsetsController
                if (windowInsetsController != null) {
                    // A value of 0 with the light-status-bar mask clears only that appearance bit.
                    windowInsetsController.setSystemBarsAppearance(
                        0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                }
            } else {
                // On older APIs the whole systemUiVisibility is set to 0, which also drops flags
                // such as those set by removeInsets.
                window.decorView.rootView.systemUiVisibility = 0
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowInsetsController =
                    window.decorView.windowInsetsController
                if (windowInsetsController != null) {
                    windowInsetsController.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                }
            } else {
                // Also overwrites every other flag, keeping only the light-status-bar bit.
                window.decorView.rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }


    private fun clearReferences() {
        val currActivity = AppProvider.getInstance().currentActivity
        // The comparison keeps a newer activity's registration. When B finishes back to A,
        // A.onResume sets A before B.onDestroy runs, so B leaves A in place.
        if (this == currActivity)
            AppProvider.getInstance().currentActivity = null
    }

    override fun onDestroy() {
        // Timer.cancel discards any tasks still scheduled on this timer.
        gameDelayTimer.cancel()
        clearReferences()
        super.onDestroy()
        KeyboardUtil.hideKeyboard(this)
    }

    fun showActionDialog(
        title: String, message: String,
        actionListener: DialogInterface.OnClickListener, setCancellable: Boolean = true,
        buttonText: String = "OK", negativeButtonText: String = "No", onCancelClicked: (() -> Unit)? = null
    ) {
        try {
            AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, actionListener)
                .setCancelable(setCancellable)
                .setNegativeButton(negativeButtonText) { _: DialogInterface?, _: Int ->
                    onCancelClicked?.invoke()
                }.create()
                .apply {
                    // show() comes before getButton, because the dialog's buttons are available
                    // only after it is shown.
                    this.show()
                    getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(this.context, R.color.colorBlack))
                }

        } catch (e: Exception) {
            // Any exception while building or showing the dialog is printed and swallowed, so the
            // caller carries on.
            e.printStackTrace()
        }
    }

    /**
     * Forwards each result to the last callback stored by registerForActivityResultBaseWrapper.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        callback?.onActivityResult(result)
    }

    fun registerForActivityResultBaseWrapper(
        contract: ActivityResultContract<Intent, ActivityResult>,
        callback: ActivityResultCallback<ActivityResult>
    ): ActivityResultLauncher<Intent> {
        // Only one callback is kept; registering again before a result arrives redirects that
        // result to the newer callback.
        this.callback = callback
        return activityLauncher
    }

    private var locationCallback: ((Boolean?) -> Unit)? = null
    /**
     * Request code passed to startResolutionForResult in turnOnLocationRequest and matched in
     * onActivityResult.
     */
    private val checkSettingsRequestCode = 200

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("onActivityResult")
        // Results with this code are handled here and not passed to super; any other code goes to
        // super.
        if (requestCode == checkSettingsRequestCode) {
            Log.e("TAG", "onActivityResult: $resultCode")
            when (resultCode) {
                // OK reports true; CANCELED reports null rather than false, so callers can tell a
                // dismissed dialog from the false that turnOnLocationRequest gives on failure.
                // Other result codes invoke nothing.
                Activity.RESULT_OK -> {
                    val states: LocationSettingsStates? =
                        data?.let { LocationSettingsStates.fromIntent(it) }
                    locationCallback?.invoke(true)
                }
                Activity.RESULT_CANCELED ->
                    locationCallback?.invoke(null)
            }
        }
        else
            super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onBackPressed() {

        // The no-network page is showing: with more than one activity on the stack, back behaves
        // normally; otherwise a second press within 2000 ms is needed to exit.
        if (noNetworkError.isVisible(this)){

            if(BaseApplication.baseApplication().activityStackCount > 1)
                super.onBackPressed()
            else{
                // Example: a press at 10000 shows the toast; a press at 11500 passes 10000 + 2000
                // > 11500 and exits; a press at 12500 would only toast again.
                if (pressedTime + 2000 > System.currentTimeMillis()) {
                    super.onBackPressed()
                    finish()
                } else {
                    showToast("Press back again to exit", false)
                }
                // Updated on every press, so each toast restarts the 2000 ms window.
                pressedTime = System.currentTimeMillis();
            }

        }
        // Back is swallowed while either overlay is visible, which also stops super.onBackPressed
        // from running a second time after the branch above.
        if (loadingDialog.isVisible(this) || noNetworkError.isVisible(this)) {
            return
        }else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar Up button is treated as back; every item is reported as handled because the
        // method always returns true.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    @SuppressLint("MissingPermission")
    fun turnOnLocationRequest(callBack: (Boolean?) -> Unit) {
        Timber.d("getUserLocation turnOnLocationRequest: ")
        val builder = LocationSettingsRequest.Builder()
        // Inside apply, interval and fastestInterval would resolve to LocationRequest's own
        // getters, so this@BaseActivity selects the fields below: 10000 ms and 5000 ms.
        val mLocationRequestHighAccuracy = LocationRequest.create().apply {
            setInterval(this@BaseActivity.interval)
            setFastestInterval(this@BaseActivity.fastestInterval)
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        }
        builder.addLocationRequest(mLocationRequestHighAccuracy)
        builder.setAlwaysShow(false)

        // Success means the settings already allow high-accuracy location and reports true at
        // once; failure may still be resolved through the system dialog.
        LocationServices.getSettingsClient(this)
            .checkLocationSettings(builder.build())
            .addOnSuccessListener {
                Timber.e("Location turn on success")
                callBack(true)
            }
            .addOnFailureListener { exception ->
                Timber.e(
                    "Location turn on failure ${exception.printStackTrace()} ${exception.message} ${exception.localizedMessage} ${exception.cause} ${exception.printStackTrace()}"
                )

                // Only a ResolvableApiException can start the system dialog; every other failure
                // reports false immediately.
                if (exception is ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    Timber.d("getUserLocation  turnOnLocationRequest: Resolveable")
                    try {
                        // Show the dialog by calling startResolutionForResult()
                        // and check the result in onActivityResult().
                        exception.startResolutionForResult(
                            this, checkSettingsRequestCode)
                        // The callback is stored after the resolution dialog starts; its result
                        // arrives later through onActivityResult with checkSettingsRequestCode. If
                        // startResolutionForResult throws, the callback reports false at once.
                        locationCallback = callBack
                    } catch (e: Exception) {
                        Timber.e("${e.message}")
                        callBack(false)
                    }
                } else {
                    callBack(false)
                }
            }

    }


    /**
     * Both are in milliseconds, as LocationRequest expects.
     */
    val interval = 10000L
    val fastestInterval = 5000L




    private var gameDelayTimer = Timer()
    private val gameDelyaHandler = Handler()
    private var gameDelayRunnable: Runnable? = null

    companion object {
        @JvmStatic
        fun runPosted(activity: BaseActivity<*>) {
            // Hides loading and shows the page, then replaces the Try again listener that
            // showNoNetworkError attached, so the button runs onRetryClicked instead of merely
            // hiding the page.
            activity.showLoading(false)
            activity.showNoNetworkError(true)
            activity.noNetworkError.setTryAgainClickListener(View.OnClickListener {
                activity.onRetryClicked()
            })
        }

        // Entry points of the Java dispatchers (ActivityResultHandler, BaseClickListener): each does
        // what the matching inline callback of this class does.
        @JvmStatic
        fun dispatchActivityResult(activity: BaseActivity<*>, result: ActivityResult) {
            activity.callback?.onActivityResult(result)
        }

        @JvmStatic
        fun dispatchPermissionResult(activity: BaseActivity<*>, isGranted: Boolean) {
            activity.requestPermissionCallback?.invoke(isGranted)
        }

        @JvmStatic
        fun dispatchMultiplePermissionsResult(activity: BaseActivity<*>, isGranted: Map<*, *>) {
            // Inverts the contains check, so the result matches requestMultiplePermissionLauncher:
            // true only when no value is false.
            activity.requestMultiplePermissionCallback?.invoke(!isGranted.values.contains(false))
        }

        @JvmStatic
        fun dispatchSnackBarAction(activity: BaseActivity<*>, view: View) {
            // Matches the snackbar's OK action: dismisses the bar and clears the field.
            activity.snackbar?.dismiss()
            activity.snackbar = null
        }

        @JvmStatic
        fun dispatchRetryClick(activity: BaseActivity<*>, view: View) {
            activity.onRetryClicked()
        }

        @JvmStatic
        fun dispatchTryAgainClick(activity: BaseActivity<*>, view: View) {
            activity.onNoNetworkTryAgainClick()
        }

        @JvmStatic
        fun dispatchCloseClick(activity: BaseActivity<*>, view: View) {
            activity.onNoNetworkCloseClick()
        }
    }
}
