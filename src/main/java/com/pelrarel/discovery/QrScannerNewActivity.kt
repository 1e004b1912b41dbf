/*
 * Scans a code with the back camera and routes a valid web link either to a full app restart or to
 * a deep-link screen. The scanner is only built once CAMERA permission is held, either at onCreate
 * or when the permission result arrives. Until then codeScanner is null, and the lifecycle calls
 * on it do nothing. A typed project id can open a web page instead.
 */
package com.pelrarel.discovery

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.google.zxing.Result
import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.core.DeeplinkHandler
import com.pelrarel.base.extension.launchAppSettings
import com.pelrarel.base.extension.showToast
import com.pelrarel.base.helper.ActionHelper
import com.pelrarel.base.util.checkPermission
import com.pelrarel.discovery.databinding.ActivityQrScannerNewBinding
import kotlin.system.exitProcess

class QrScannerNewActivity: AppCompatActivity(){
    private lateinit var binding: ActivityQrScannerNewBinding
    /**
     * This stays null until initCameraScanner runs, which is why every use goes through a safe
     * call.
     */
    private var codeScanner: CodeScanner? = null
    private val CAMERA_PERMISSION_CODE = 1001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrScannerNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        if (checkPermission(this, Manifest.permission.CAMERA)) {
            initCameraScanner()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION_CODE
            )
        }

        binding.backIv.setOnClickListener { view -> onBackClick(this, view) }
        binding.proceedBtn.setOnClickListener { view -> onProceedClick(this, view) }
    }
    private fun initCameraScanner() {
        codeScanner = CodeScanner(this, binding.scannerView).apply {
            camera = CodeScanner.CAMERA_BACK
            formats = CodeScanner.ALL_FORMATS
            autoFocusMode = AutoFocusMode.SAFE
            scanMode = ScanMode.SINGLE
            isAutoFocusEnabled = true
            isFlashEnabled = false
            // Both callbacks post their work to the UI thread before showing toasts or starting
            // activities.
            decodeCallback = DecodeCallback { scanResult: Result ->
                runOnUiThread {
                    handleScanResult(scanResult, this@QrScannerNewActivity)
                }
            }
            errorCallback = ErrorCallback {
                runOnUiThread {
                    showCameraErrorToast(it)
                }

            }
        }
    }
    private fun showCameraErrorToast(e: Throwable) {
        Toast.makeText(this, "Camera initialization error: ${e.message}", Toast.LENGTH_LONG).show()
    }
    private fun handleScanResult(
        scanResult: Result,
        activity: QrScannerNewActivity
    ) {
        // The text must be non-empty and must pass both URLUtil's check and the WEB_URL pattern.
        // For example, a bare 12345 has no scheme, fails, and keeps the user on the scanner.
        if (scanResult.text.isNullOrEmpty()
            || !URLUtil.isValidUrl(scanResult.text)
            || !Patterns.WEB_URL.matcher(scanResult.text).matches()
        ) {
            val string = getString(com.pelrarel.base.R.string.qr_code_error)
            activity.showToast(string)
            // Single scan mode stops decoding after a result. The preview is restarted so the user
            // can scan again after a rejected code.
            activity.codeScanner?.startPreview()
        } else {
            when {
                // This is a substring match, so either host appearing anywhere in the text takes
                // this branch.
                scanResult.text.contains("l.qrlink.example") || scanResult.text.contains(
                    "brand.onelink.example"
                ) -> {
                    // Restart the app from the splash screen with the scanned link
                    val homeIntent = AppProvider.getInstance().splashIntent
                    homeIntent.data = Uri.parse(scanResult.text)
                    // NEW_TASK with CLEAR_TASK starts the splash screen in a fresh, cleared task.
                    // finishAffinity then closes this task's activities, and exitProcess ends the
                    // process.
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(homeIntent)
                    activity.finishAffinity()
                    exitProcess(0)
                }

                else -> {
                    // Any other valid link goes to DeeplinkHandler with screen id 10, and the
                    // scanner closes.
                    val intent = DeeplinkHandler.getIntentByScreenId(10, scanResult.text)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        }
    }

    override fun onPause() {
        // Releasing on pause and restarting the preview on resume keep the camera held only while
        // the activity is in the foreground.
        codeScanner?.releaseResources()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        codeScanner?.startPreview()
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty result array goes to the superclass. Otherwise every entry must differ from -1,
        // the denied value, or the app settings screen opens.
        if (grantResults.isNotEmpty()) {
            val isGranted = grantResults.all { result -> result != -1 }
            if (isGranted) {
                initCameraScanner()
                codeScanner?.startPreview()
            } else {
                launchAppSettings()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
   companion object{

       @JvmStatic
       fun onCodeScanned(result: Result, activity: QrScannerNewActivity) {
           // Posts handling of a decoded result to the UI thread, the same path the decode
           // callback takes.
           activity.runOnUiThread { activity.handleScanResult(result, activity) }
       }

       @JvmStatic
       fun onCameraError(activity: QrScannerNewActivity, e: Throwable) {
           activity.runOnUiThread { activity.showCameraErrorToast(e) }
       }

       @JvmStatic
       fun onBackClick(activity: QrScannerNewActivity, v: View) {
           activity.onBackPressed()
       }

       @JvmStatic
       fun onProceedClick(activity: QrScannerNewActivity, v: View) {
           // A blank project id does nothing; otherwise the text is encoded into the query string.
           if (activity.binding.projectIdET.text.isNullOrEmpty()) return
           // The typed id is percent-encoded before it goes into the query, so an id of "A B" is
           // sent as projectId=A%20B.
           activity.startActivity(
               ActionHelper.openWebView(
                   "https://m.app-service.example/society-home?projectId=${Uri.encode(activity.binding.projectIdET.text.toString())}",
                   "",
                   false
               )
           )
       }

   }
}
