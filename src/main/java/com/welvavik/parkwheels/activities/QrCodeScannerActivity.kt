/*
 * Hosts a camera scan screen that decodes a QR code or barcode and returns the text to the caller
 * through setResult, with an optional manual tag entry form. onCreate reads QrCodeData from the
 * intent, lays out the variant, then either builds the CodeScanner or asks for camera permission;
 * a denied permission leads to a dialog and the app settings page, whose return checks permission
 * again. onResume and onPause start and stop the preview, while keyboard open and close pause and
 * restart both the preview and a 60-second countdown. Every exit (decode, camera error, manual
 * button, submit, back, timeout) clears the countdown or ends with a chosen result code before
 * finish.
 */
package com.welvavik.parkwheels.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ScanMode
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.ErrorCallback
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.welvavik.parkwheels.R
import com.welvavik.parkwheels.databinding.ActivityQrCodeScannerBinding
import com.welvavik.parkwheels.di.appDiModule
import com.welvavik.parkwheels.viewModels.SplashViewModel
import com.pelrarel.base.core.BaseActivity
import com.pelrarel.base.extension.makeGone
import com.pelrarel.base.extension.makeVisible
import com.pelrarel.base.extension.showToast
import com.pelrarel.base.helper.ActionHelper
import com.pelrarel.base.helper.KeyboardUtil
import com.pelrarel.base.util.checkPermission
import com.pelrarel.base.util.executeSafe
import com.pelrarel.models.QrCodeData
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.instance
import timber.log.Timber

/**
 * Resolves its view model from its own lazily built Kodein container rather than a shared one.
 */
class QrCodeScannerActivity : BaseActivity<SplashViewModel>(), DIAware {
    override val di: DI = DI.lazy {
        import(androidXModule(application))
        import(appDiModule)
    }
    /**
     * Null when the launching intent has no "QR_CALLBACK_DATA" extra; every read uses ?., so null
     * falls to the plain scan layout and ALL_FORMATS.
     */
    private var qrCodeCallbackData: QrCodeData? = null


    private val initialTimeInMillis: Long = 60000
    /**
     * Updated every tick by the running timer and set back to initialTimeInMillis by cancelTimer
     * and resetTimer, so each new countdown lasts the full 60000 ms.
     */
    var timeLeftInMillis: Long = initialTimeInMillis

    // Request code for the camera permission
    private val CAMERA_PERMISSION_CODE = 1001


    override val viewModel: SplashViewModel by instance()

    override fun bindUsingDataBinding(): Boolean {
        return true
    }

    var codeScanner: CodeScanner? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_qr_code_scanner
    }

    private val binding: ActivityQrCodeScannerBinding
        get() = (dataBinding as ActivityQrCodeScannerBinding)

    // Define an ActivityResultLauncher for settings activity
    private val registerSettingsActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            checkPermissionAndInitScanner()
        }

    /**
     * Exact lengths of the three tag fields, used both for moving focus and by validate.
     */
    private var edt1Length: Int = 6
    private var edt2Length: Int = 3
    private var edt3Length: Int = 7
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        qrCodeCallbackData =
            intent.getParcelableExtra("QR_CALLBACK_DATA")
        setVariant()
        checkPermissionAndInitScanner()
        setClickListeners()
        setKeyBoardListener()
    }

    /**
     * Public so the companion helpers can call it. Stops any countdown without firing onFinish and
     * restores the 60-second budget, so a later startTimer never resumes a partly used one.
     */
    fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
        timeLeftInMillis = initialTimeInMillis // Reset to initial value
    }

    private fun checkPermissionAndInitScanner() {
        if (checkPermission(this, Manifest.permission.CAMERA)) {
            // Camera permission granted, initialize the scanner
            initCameraScanner()

        } else {
            // Request camera permission
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_CODE
            )
        }
    }

    /**
     * "barcode" gives the 11 one-dimensional formats listed, "qr" gives QR only, and null or any
     * other string gives CodeScanner.ALL_FORMATS.
     */
    private fun getCodeFormats(type: String?): List<BarcodeFormat> {
        return if (type == "barcode") {
            // For 1D barcodes only
            listOf(
                // 1D Barcode formats
                BarcodeFormat.EAN_13,      // 13-digit product barcodes
                BarcodeFormat.EAN_8,       // 8-digit product barcodes
                BarcodeFormat.UPC_A,       // UPC-A format
                BarcodeFormat.UPC_E,       // UPC-E format
                BarcodeFormat.CODE_39,     // Code 39
                BarcodeFormat.CODE_93,     // Code 93
                BarcodeFormat.CODE_128,    // Code 128
                BarcodeFormat.ITF,         // Interleaved 2 of 5
                BarcodeFormat.CODABAR,     // Codabar
                // Additional 1D formats
                BarcodeFormat.RSS_14,      // RSS-14
                BarcodeFormat.RSS_EXPANDED // RSS Expanded
            )
        } else if (type == "qr") {
            // For QR codes only
            listOf(BarcodeFormat.QR_CODE)
        } else {
            // For both (QR + all barcode formats)
            CodeScanner.ALL_FORMATS
        }
    }

    private fun initCameraScanner() {
        val scannerView: CodeScannerView = binding.scannerView
        // Set different frame ratios based on code type
        if (qrCodeCallbackData?.type == "barcode") {
            // For barcodes - wider rectangular frame
            scannerView.setFrameAspectRatioHeight(0.5f)
        } else {
            // For QR codes - square frame
            scannerView.setFrameAspectRatioHeight(1f)
        }
        // Built only after camera permission is confirmed. Until then codeScanner stays null, and
        // onResume, onPause and the keyboard callbacks skip it through their null checks.
        codeScanner = CodeScanner(this, scannerView)
        // Configure scanner
        codeScanner?.apply {
            camera = CodeScanner.CAMERA_BACK

            setFormats(getCodeFormats(qrCodeCallbackData?.type))

            autoFocusMode = AutoFocusMode.SAFE
            // SINGLE means one decode per preview run; the callback below finishes the activity
            // anyway.
            scanMode = ScanMode.SINGLE
            isAutoFocusEnabled = true
            isFlashEnabled = false

            // Callbacks
            decodeCallback = DecodeCallback { result: Result ->
                runOnUiThread {
                    // runOnUiThread moves the work to the main thread before the timer is touched
                    // and the result is set; is_mannual=false tells the caller the value came from
                    // the camera.
                    cancelTimer()
                    // Handle successful scan
                    val intent = Intent()
                    intent.putExtra("qr_scanner_data", result.text)
                    intent.putExtra("is_mannual", false)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }

            errorCallback = ErrorCallback { error: Throwable ->
                runOnUiThread {
                    // A camera failure shows its message, then returns ActionHelper.ERROR with an
                    // empty intent.
                    cancelTimer()
                    // Handle camera errors
                    Toast.makeText(
                        this@QrCodeScannerActivity,
                        "Camera initialization error: ${error.message}",
                        Toast.LENGTH_LONG
                    ).show()
                    val intent = Intent()
                    setResult(ActionHelper.ERROR, intent)
                    finish()
                }
            }
        }
    }

    private fun launchAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package name is written out as a literal, so the settings details page opens for
        // that package.
        val uri = Uri.fromParts("package", "com.welvavik.parkwheels", null)
        intent.data = uri
        registerSettingsActivityLauncher.launch(intent)
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // RESULT_CANCELED is set at once here, with no delay.
        Log.e("scanner_debug", "onBackPressed method")
        codeScanner?.isFlashEnabled = false
        cancelTimer()
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Turning flash off, stopping the preview and releasing resources happen in that order;
        // the scanner object is kept so onResume can start its preview again.
        executeSafe {
            if (codeScanner != null) {
                codeScanner?.isFlashEnabled = false
                codeScanner?.stopPreview()
                codeScanner?.releaseResources()
            }
        }
        // Leaving the screen cancels the countdown, so time spent in the background is not
        // counted.
        cancelTimer()
    }

    override fun onResume() {
        super.onResume()
        // With no scanner yet (permission still pending) nothing starts here;
        // onRequestPermissionsResult starts the preview itself after building the scanner.
        executeSafe {
            if (codeScanner != null)
                codeScanner?.startPreview()
        }
    }

    /**
     * Same as cancelTimer plus startTimer. In this file it is the only path that starts a
     * countdown, so no timeout runs until the keyboard closes or an empty default tag is
     * submitted.
     */
    private fun resetTimer() {
        // Cancel the existing timer before creating a new one
        countDownTimer?.cancel()
        countDownTimer = null
        timeLeftInMillis = initialTimeInMillis // Reset to the original time.
        startTimer()
    }

    private fun setClickListeners() {
        // Handle the back button through the OnBackPressedDispatcher.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                codeScanner?.isFlashEnabled = false
                // Defer finishing using a Handler
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(QrCodeScannerRunner(this@QrCodeScannerActivity, 0), 200)
            }
        })
        // Returns ActionHelper.MANUAL with is_mannual=true and no scanned text.
        binding.manualTv.setOnClickListener {
            val intent = Intent()
            intent.putExtra("is_mannual", true)
            setResult(ActionHelper.MANUAL, intent)
            finish()
        }
        binding.closeIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.submitBtn.setOnClickListener {

           // With any bsInputType other than "default" the three fields are joined with hyphens, so
           // 6+3+7 characters give an 18-character value such as "123456-789-1234567". No
           // "is_mannual" extra is added on either submit path.
           if (qrCodeCallbackData?.bsInputType != "default") {
               // On failure validate shows the toast and returns false; the timer is left as it
               // is.
               if (validate()){

                   cancelTimer()
                   val firstTagCode =
                       "${binding.tagNoEt1.text}-${binding.tagNoEt2.text}-${binding.tagNoEt3.text}"
                   val intent = Intent()
                   intent.putExtra("qr_scanner_data", firstTagCode)
                   setResult(RESULT_OK, intent)
                   finish()
               }
            } else if (binding.tagNoEt.text.toString().isEmpty() || binding.tagNoEt.text.toString().trim().isEmpty()) {

                // Blank text in the single field shows a toast and restarts the 60-second
                // countdown.
                showToast("Please enter valid tag")
                resetTimer()
            } else {
                cancelTimer()
                val intent = Intent()
                // Text is sent untrimmed, so " AB12 " is returned with its spaces.
                intent.putExtra("qr_scanner_data", binding.tagNoEt.text.toString())
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        binding.tagNoEt1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) { //do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Focus moves only when the length equals 6 exactly: typing the sixth character
                // moves it, but a 7-character paste leaves focus in place.
                if (s.toString().length == edt1Length) {
                    binding.tagNoEt2.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable?) { //do nothing
            }
        })
        binding.tagNoEt2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) { //do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same rule with 3 characters; the third field has no watcher, so focus stays
                // there.
                if (s.toString().length == edt2Length) {
                    binding.tagNoEt3.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable?) { //do nothing
            }
        })
    }
    /**
     * Keyboard open stops the countdown and the preview; keyboard close restarts a full 60-second
     * countdown and the preview.
     */
    private fun setKeyBoardListener(){
        KeyboardUtil(this, null, object : KeyboardUtil.KeyboardOpenCallback{
            override fun keyboardClose() {
                resetTimer()
                Timber.e("keyboardClose")
                codeScanner?.isFlashEnabled = false
                codeScanner?.startPreview()
            }

            override fun keyboardOpen() {
                Timber.e("keyboardOpen")
                cancelTimer()
                codeScanner?.isFlashEnabled = false
                codeScanner?.stopPreview()
            }
        }).enable()
    }
    /**
     * Needs qrCodeCallbackData, so it runs after the extra is read in onCreate. "with_bs" shows
     * the inline form: a single hinted field when bsInputType is "default", otherwise the
     * three-field layout; a null bsTitle hides descTv.
     */
    private fun setVariant() {
        when (qrCodeCallbackData?.variant) {
            "with_bs" -> {
                binding.manualTagLayout.makeVisible()
                binding.manualTv.makeGone()
                if (qrCodeCallbackData?.bsInputType == "default") {
                    binding.tagIdTIL.makeVisible()
                    binding.barCodeLinearLayout.makeGone()
                    binding.tagIdTIL.hint = qrCodeCallbackData?.bsHint ?: "Enter code manually"
                } else {
                    binding.tagIdTIL.makeGone()
                    binding.barCodeLinearLayout.makeVisible()
                }
                qrCodeCallbackData?.bsTitle?.let {
                    binding.descTv.text = it
                } ?: binding.descTv.makeGone()
                binding.submitBtn.text = qrCodeCallbackData?.bsCTALabel ?: "Submit"
            }

            "with_manual_btn" -> {
                // "with_manual_btn" hides the inline form and shows only the manual button,
                // labelled "Enter manually" unless manualButtonText is given.
                binding.manualTagLayout.makeGone()
                binding.manualTv.makeVisible()
                binding.manualTv.text =
                    qrCodeCallbackData?.manualButtonText ?: "Enter manually"
            }
            else -> { // everything else
                binding.manualTv.makeGone()
                binding.manualTagLayout.makeGone()
            }
        }

    }

    private fun startTimer() {
        // Assign the new timer instance to the class property
        countDownTimer = object : CountDownTimer(timeLeftInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeLeftInMillis = millisUntilFinished
            }

            override fun onFinish() {
                codeScanner?.isFlashEnabled = false
                // cancelTimer clears the finished timer and resets the budget before the runner is
                // posted with a 200 ms delay and argument 1.
                cancelTimer()
                // Defer finishing using a Handler
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(QrCodeScannerRunner(this@QrCodeScannerActivity, 1), 200)
            }
        }.start()
    }

    private fun validate(): Boolean {
        // All three fields must match 6, 3 and 7 characters; for example "12345", "678", "1234567"
        // fails because the first field has 5.
        if (binding.tagNoEt1.text
                .toString().length == edt1Length && binding.tagNoEt2.text.toString().length == edt2Length
            && binding.tagNoEt3.text.toString().length == edt3Length
        ) {
            return true
        }
        showToast("Please enter valid tag")
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Any non-empty result is handled as the camera request, whatever requestCode is; only an
        // empty grantResults array, as after an interrupted request, goes to super.
        if (grantResults.isNotEmpty()) {
            var granted = true
            for (result in grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    granted = false
                }
            }
            if (granted) {
                // The preview is started here directly because onResume may already have run while
                // codeScanner was still null.
                initCameraScanner()
                codeScanner?.startPreview()
            } else {
                showActionDialog(
                    "Permission Required",
                    "Camera permission is required to scan the QR/Barcode.Go to settings and allow camera permission.",
                    DialogButtonClickListener(this, 2),
                    false,
                    "Go to settings",
                    "Cancel",
                ) {
                    // The trailing action goes through the back dispatcher, the same path as
                    // closeIv.
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object {
        /** The delayed finish after back: RESULT_CANCELED. */
        @JvmStatic
        fun runBackPressedAction(this_: QrCodeScannerActivity) {
            // The timer is cancelled before the result is set, so no countdown can fire after the
            // screen closes.
            this_.cancelTimer()
            this_.setResult(RESULT_CANCELED)
            this_.finish()
        }

        /** The delayed finish after the idle timeout: result code 118. */
        @JvmStatic
        fun runTimeoutAction(this_: QrCodeScannerActivity) {
            // No cancelTimer call here; onFinish has already cleared the timer.
            this_.setResult(ActionHelper.TIMEOUT, Intent())
            this_.finish()
        }

        /** "Go to settings" on the camera-permission dialog. */
        @JvmStatic
        fun onDeniedPermissionDialogClick(this_: QrCodeScannerActivity, dialog: DialogInterface, which: Int) {
            // dialog and which are not used. Coming back from settings runs
            // checkPermissionAndInitScanner through registerSettingsActivityLauncher.
            this_.launchAppSettings()
        }
    }
}
