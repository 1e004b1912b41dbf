/*
 * Lets the user return a tag identifier to the calling activity, either by scanning a barcode with
 * the back camera or by typing it in, and reports it through setResult before finishing. onCreate
 * reads the launch extras to pick between a single free-text field and a three-part segmented
 * entry. It also creates the scanner at once if camera permission is already held, or requests it
 * first. The scanner is started in onResume and released in onPause. Decode and error events reach
 * the static companion functions, which post their work to the UI thread.
 */
package com.welvavik.parkwheels.activities

import android.Manifest.permission.CAMERA
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.ScanMode
import com.google.zxing.Result
import com.welvavik.parkwheels.R
import com.welvavik.parkwheels.databinding.ActivityQrScannerBinding
import com.welvavik.parkwheels.di.appDiModule
import com.welvavik.parkwheels.viewModels.SplashViewModel
import com.pelrarel.base.core.BaseActivity
import com.pelrarel.base.extension.launchAppSettings
import com.pelrarel.base.extension.makeGone
import com.pelrarel.base.extension.makeVisible
import com.pelrarel.base.extension.showToast
import com.pelrarel.base.util.checkPermission
import com.pelrarel.models.QrCodeCallbackData
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.instance

class QrScannerActivity : BaseActivity<SplashViewModel>(), DIAware {

    /**
     * DI.lazy defers building the container until first access, so the viewModel delegate resolves
     * only when it is first read.
     */
    override val di: DI = appDiModule.let {
        DI.lazy {
            import(androidXModule(application))
            import(it)
        }
    }

    /**
     * Request code passed to requestPermissions when camera access is missing.
     */
    private val CAMERA_PERMISSION_CODE = 1001
    /**
     * Stays null until permission is held, so the safe calls in onResume, onPause and the
     * permission callback do nothing before then.
     */
    private var codeScanner: CodeScanner? = null
    private val binding get() = this.dataBinding as ActivityQrScannerBinding
    override val viewModel: SplashViewModel by instance()
    override fun getLayoutRes() = R.layout.activity_qr_scanner
    override fun bindUsingDataBinding(): Boolean = true

    private var qrCodeCallbackData: QrCodeCallbackData? = null

    private fun initCameraScanner() {
        // The same ScannerCallbackAdapter type serves both callbacks; a successful decode ends up
        // finishing the activity with the scanned text.
        codeScanner = CodeScanner(this, binding.scannerView).apply {
                camera = CodeScanner.CAMERA_BACK
                formats = CodeScanner.ALL_FORMATS
                autoFocusMode = AutoFocusMode.SAFE
                scanMode = ScanMode.SINGLE
                isAutoFocusEnabled = true
                isFlashEnabled = false
                // Return the scanned text to the caller
                decodeCallback = ScannerCallbackAdapter(this@QrScannerActivity)
                errorCallback = ScannerCallbackAdapter(this@QrScannerActivity)
            }
    }

    /**
     * Default segment lengths (6, 3, 6, so 15 characters in total), replaced in segmented mode
     * when the view model supplies exactly three values.
     */
    private var edt1Length = 6
    private var edt2Length = 3
    private var edt3Length = 6

    @Suppress("DEPRECATION")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back always cancels without calling super, so the caller sees RESULT_CANCELED with no
        // data.
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(QrScannerClickListener(this, 0))
        qrCodeCallbackData =
            intent.getParcelableExtra<QrCodeCallbackData>("QR_CALLBACK_DATA")
        // Only the value 1 shows the manual layout; the hint falls back to a fixed text when the
        // label or its container is null.
        if (qrCodeCallbackData?.showCustomInput == 1) {
            binding.manualTagLayout.makeVisible()
            binding.tagIdTIL.hint = qrCodeCallbackData?.customInputData?.lable ?: "Enter Zarvo Tag ID"
        } else {
            binding.manualTagLayout.makeGone()
        }
        // Without permission, scanner creation waits for onRequestPermissionsResult.
        if (checkPermission(this, CAMERA)) initCameraScanner() else ActivityCompat.requestPermissions(this, arrayOf(CAMERA), CAMERA_PERMISSION_CODE)

        // The mere presence of the extra, whatever its value, selects segmented entry;
        // onSubmitClick repeats this check to choose how to validate.
        if (intent.hasExtra("remove_manual_tag")) {
            binding.linearLayout.visibility = View.VISIBLE
            binding.tagIdTIL.visibility = View.GONE
            binding.orTv.text = "Facing scanning issues?"
            binding.descTv.visibility = View.VISIBLE
            binding.toolbar.title = "Scan Barcode/Enter Tag ID"
            val fastagValidationList = viewModel.getFastagValidationList()
            // Any list that does not have exactly three entries keeps the defaults; for example
            // [4, 2, 8] caps the fields at 4, 2 and 8 characters.
            if (!fastagValidationList.isNullOrEmpty() && fastagValidationList.size == 3) {
                edt1Length = fastagValidationList[0]
                edt2Length = fastagValidationList[1]
                edt3Length = fastagValidationList[2]
            }
            // The length caps mean the watchers' equality checks fire exactly when a field fills
            // up.
            binding.tagNoEt1.filters = arrayOf(InputFilter.LengthFilter(edt1Length))
            binding.tagNoEt2.filters = arrayOf(InputFilter.LengthFilter(edt2Length))
            binding.tagNoEt3.filters = arrayOf(InputFilter.LengthFilter(edt3Length))
        } else {
            binding.linearLayout.visibility = View.GONE
            binding.tagIdTIL.visibility = View.VISIBLE
            binding.descTv.visibility = View.GONE
        }

        binding.submitBtn.setOnClickListener(QrScannerClickListener(this, 1))

        binding.tagNoEt1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Focus moves on only when the length equals the limit; the third field has no
            // watcher, so nothing advances from it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length == edt1Length) {
                    binding.tagNoEt2.requestFocus()
                }
            }
        })
        binding.tagNoEt2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length == edt2Length) {
                    binding.tagNoEt3.requestFocus()
                }
            }
        })
    }

    override fun onPause() {
        // The camera is released before super so it is freed whenever the activity leaves the
        // foreground.
        codeScanner?.releaseResources()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty result array is handed to super; a single denial sends the user to the app
        // settings screen instead.
        if (grantResults.isNotEmpty()) {
            var allPermissionsGranted = true
            grantResults.forEach {
                if (it == PackageManager.PERMISSION_DENIED) {
                    allPermissionsGranted = false
                }
            }
            if (allPermissionsGranted) {
                initCameraScanner()
                // Preview is started here because onResume may already have run while codeScanner
                // was still null.
                codeScanner?.startPreview()
            } else {
                launchAppSettings()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        codeScanner?.startPreview()
    }

    private fun validate(): Boolean {
        // Each segment must match its limit exactly; with the defaults, 6+3+5 characters fails and
        // shows the toast.
        if (binding.tagNoEt1.text.toString().length == edt1Length && binding.tagNoEt2.text.toString().length == edt2Length && binding.tagNoEt3.text.toString().length == edt3Length) {
            return true
        } else {
            showToast("Please enter valid tag")
        }
        return false
    }

    private fun onSubmitClick(view: View) {
        if (intent.hasExtra("remove_manual_tag")) {
            if (validate()) {
                val edt1 = binding.tagNoEt1.text
                val edt2 = binding.tagNoEt2.text
                val edt3 = binding.tagNoEt3.text
                // The three segments are joined with no separator, e.g. "ABC123" + "456" +
                // "XYZ789" gives a 15-character code sent under the scan key.
                val barCode = "$edt1$edt2$edt3"
                Intent().apply {
                    putExtra("qr_scanner_data", barCode)
                    // This flag lets the caller tell typed codes from scanned ones, which carry
                    // only "qr_scanner_data".
                    putExtra("is_mannual", true)
                    setResult(RESULT_OK, this)
                    finish()
                }
            }
        } else {
            // Single-field entry needs at least 4 characters and returns under a different key
            // than scanned or segmented codes.
            if (binding.tagNoEt.text.toString().isNullOrEmpty() || binding.tagNoEt.text.toString().length < 4) {
                showToast("Please enter valid tag")
            } else {
                Intent().apply {
                    putExtra("tag_id_key", binding.tagNoEt.text.toString())
                    setResult(RESULT_OK, this)
                    finish()
                }
            }
        }
    }

    /**
     * Static entry points take the activity explicitly as this_; onSecondaryViewClick is the path
     * that reaches the private onSubmitClick.
     */
    companion object {
        @JvmStatic
        fun onPrimaryViewClick(this_: QrScannerActivity, view: View) {
            this_.setResult(RESULT_CANCELED)
            this_.finish()
        }

        @JvmStatic
        fun onSecondaryViewClick(this_: QrScannerActivity, view: View) {
            this_.onSubmitClick(view)
        }

        @JvmStatic
        fun onBarcodeScanned(result: Result, this_: QrScannerActivity) {
            // Posting to the UI thread keeps setResult and finish on the main thread no matter
            // which thread delivers the decode.
            this_.runOnUiThread {
                val intent = Intent()
                intent.putExtra("qr_scanner_data", result.text)
                this_.setResult(RESULT_OK, intent)
                this_.finish()
            }
        }

        @JvmStatic
        fun onCameraError(this_: QrScannerActivity, error: Throwable) {
            // The error only shows a toast; the activity stays open and no result is set.
            this_.runOnUiThread {
                Toast.makeText(
                    this_,
                    "Camera initialization error: " + error.message,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
