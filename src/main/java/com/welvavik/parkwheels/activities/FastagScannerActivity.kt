/*
 * Scans a FASTag barcode with the camera, or takes a typed ID, and either returns the raw value to
 * the caller (scan-only mode) or asks the view model to resolve it to a tag ID. onCreate builds
 * the camera views and a CameraSource on the graphic overlay, then checks the camera permission.
 * Once permission is granted, setUpWorkflowModel observes WorkflowModel state and detected
 * barcodes, and each onResume installs a BarcodeProcessor and moves the workflow to DETECTING. A
 * detected or typed value goes through handleBarcode, and the lookup result returns via
 * barCodeDataLD. That result goes to the error dialog, or to the manual bottom sheet's callback
 * when isManual is set.
 */
package com.welvavik.parkwheels.activities

import android.Manifest
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.chip.Chip
import com.welvavik.parkwheels.R
import com.welvavik.parkwheels.barcodedetection.BarcodeProcessor
import com.welvavik.parkwheels.camera.CameraSource
import com.welvavik.parkwheels.camera.CameraSourcePreview
import com.welvavik.parkwheels.camera.GraphicOverlay
import com.welvavik.parkwheels.camera.WorkflowModel
import com.welvavik.parkwheels.databinding.ActivityFastagScannerBinding
import com.welvavik.parkwheels.di.appDiModule
import com.welvavik.parkwheels.dialogues.FastagScanningErrorDialog
import com.welvavik.parkwheels.dialogues.ManualFastagIdBottomSheet
import com.welvavik.parkwheels.util.ServicesEventHolder
import com.welvavik.parkwheels.viewModels.FastagScannerVM
import com.pelrarel.base.core.BaseActivity
import com.pelrarel.base.extension.launchAppSettings
import com.pelrarel.base.extension.makeGone
import com.pelrarel.base.extension.makeVisible
import com.pelrarel.base.util.DebouncedOnClickListener
import com.pelrarel.base.util.ErrorType
import com.pelrarel.base.util.Resource
import com.pelrarel.base.util.checkPermission
import com.pelrarel.base.util.setImageFromUrl
import com.pelrarel.models.BarcodeScanningError
import com.pelrarel.models.ManualBarcodeScanning
import com.pelrarel.models.ServicesHeadingStaticData

import java.io.IOException

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.instance

import timber.log.Timber

/**
 * Implements FastagIdCallBack so the manual-entry bottom sheet can pass back a typed ID together
 * with a callback that reports the lookup result.
 */
class FastagScannerActivity : BaseActivity<FastagScannerVM>(),
    View.OnClickListener, DIAware, ManualFastagIdBottomSheet.FastagIdCallBack {

    /**
     * Reset to empty whenever the tag lookup fails.
     */
    private var tid = ""
    /**
     * Built lazily from the AndroidX module and appDiModule, and viewModel is resolved from it on
     * first access.
     */
    override val di: DI = DI.lazy {
        import(androidXModule(application))
        import(appDiModule)
    }

    override val viewModel: FastagScannerVM by instance()

    override fun bindUsingDataBinding(): Boolean {
        return true
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_fastag_scanner
    }

    private var cameraSource: CameraSource? = null
    private var preview: CameraSourcePreview? = null
    private var graphicOverlay: GraphicOverlay? = null
    private var flashButton: View? = null
    private var promptChip: Chip? = null
    private var promptChipAnimator: AnimatorSet? = null
    private var workflowModel: WorkflowModel? = null
    private var currentWorkflowState: WorkflowModel.WorkflowState? = null
    private val title by lazy { intent?.getStringExtra("title") }
    private val button by lazy { intent?.getStringExtra("button") }
    /**
     * Defaults to false when the intent or the extra is missing, so the lookup flow is the
     * default.
     */
    private val scanOnly by lazy { intent?.getBooleanExtra("scanOnly", false) ?: false }

    /**
     * Null whenever dataBinding is not this binding type, which is why every view access through
     * it is null-safe.
     */
    private val binding: ActivityFastagScannerBinding?
        get() = dataBinding as? ActivityFastagScannerBinding

    /**
     * Shared by onCreate and the "allow access" button, so a retry follows the same path. With
     * permission it hides the permission group and starts the workflow; otherwise it shows the
     * group and requests CAMERA with request code 1001.
     */
    private fun checkCameraPermission() {
        val hasPermission =
            checkPermission(this, Manifest.permission.CAMERA)
        if (hasPermission) {
            binding?.grpCameraPermission?.makeGone()
            setUpWorkflowModel()
            startCameraPreview()
        } else {
            binding?.grpCameraPermission?.makeVisible()
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1001)
        }
    }

    fun fireActivateEvents(eventName: String) {
        ServicesEventHolder.fireClickAndLoadedEvents(
            eventName, hashMapOf(
                "category" to "fastag",
                "subcategory" to "activate_fastag"
            ), this
        )
    }

    private var handler = Handler()

    override fun onPostResume() {
        super.onPostResume()
    }

    private var barCodeScannedValue = ""

    /**
     * In scan-only mode a null value still finishes with RESULT_OK but without a "barcode" extra,
     * which is what the manual-entry button does in that mode. Otherwise the value is kept in
     * barCodeScannedValue for the analytics event and sent for lookup, and a null value does
     * nothing.
     */
    private fun handleBarcode(fastagCode: String?) {
        if (scanOnly) {
            // In scan-only mode the scanned value is handed back to the caller
            val intent = Intent()
            if (fastagCode != null) {
                intent.putExtra("barcode", fastagCode)
            }
            setResult(RESULT_OK, intent)
            finish()
        } else {
            if (fastagCode != null) {
                barCodeScannedValue = fastagCode
                viewModel.getTagIdFromBarCode(fastagCode)
            }
        }
    }

    private var barcodeValid = false
    private fun setClickListeners() {
        binding?.btnAllowAccess?.setOnClickListener {
            checkCameraPermission()
        }

        // Clicks closer than 1000 ms apart are dropped. isManual is set so the lookup result goes
        // to the bottom sheet's callback, not the error dialog.
        binding?.btnManual?.setOnClickListener(object : DebouncedOnClickListener(1000L) {
            override fun onDebouncedClick(v: View) {
                fireActivateEvents("ft_activate_enter_manually_clicked")
                isManual = true
                showManualEntryBottomSheet()
            }
        })
    }

    private var manualFastagStaticData: ManualBarcodeScanning? = null
    private var errorFastagStaticData: BarcodeScanningError? = null
    /**
     * Starts as null because errorFastagStaticData is still null here; setHeadingData fills it. It
     * keeps the original subtitle, because failed lookups overwrite errorFastagStaticData.subtitle
     * with the server message and rejected scans need the default back.
     */
    private var defaultErrorSubtitle = errorFastagStaticData?.subtitle

    private fun setHeadingData(data: ServicesHeadingStaticData?) {
        data?.bodyContent?.cameraBarcodeScanning?.let {
            binding?.imgManualScan?.setImageFromUrl(it.imageUrl)
            binding?.tvBottomDesc?.text = it.title
            binding?.btnManual?.text = it.cta?.ctaName

        }
        manualFastagStaticData = data?.bodyContent?.manualBarcodeScanning
        errorFastagStaticData = data?.bodyContent?.barcodeScanningError
        defaultErrorSubtitle = errorFastagStaticData?.subtitle
    }

    /**
     * Registered after checkCameraPermission in onCreate; both observers are bound to this
     * activity's lifecycle.
     */
    private fun setObservers() {
        viewModel.headersData.observe(this) {
            when (it) {
                is Resource.Error -> {
                    handleError(
                        it.errorType ?: ErrorType.UnknownError,
                        it.errorMsg, it.apiPath, it.errorCode
                    )
                }
                is Resource.Loading -> {

                }
                is Resource.Success -> {
                    setHeadingData(it.data)
                }
            }

        }

        viewModel.barCodeDataLD.observe(this) {
            when (it) {
                is Resource.Error -> {
                    showLoading(false)
                    if (isManual)
                        // Manual entry sends the error text to the bottom sheet's callback, while
                        // a camera scan shows it as the error dialog's subtitle.
                        verifyManualTag?.invoke(it.errorMsg)
                    else {
                        errorFastagStaticData?.subtitle = it.errorMsg
                        showErrorScanDialogue()
                    }

                    barcodeValid = false
                    tid = ""
                    ServicesEventHolder.fireClickAndLoadedEvents(
                        "ft_activate_scanned",
                        hashMapOf(
                            "category" to "fastag",
                            "subcategory" to "activate_fastag",
                            "tag_id" to tid,
                            "status" to "Failure",
                            "error_message" to it.errorMsg,
                            "is_manual" to isManual.toString(),
                            "bar_code_id" to barCodeScannedValue,
                            "epc_code" to "",
                            "api_url" to viewModel.getTagIdFromBarCodeUrl()
                        ), this
                    )
                }
                is Resource.Loading -> {
                    showLoading(true)
                }
                is Resource.Success -> {
                    // A null argument tells the bottom sheet the typed ID was accepted. For camera
                    // scans a success only hides the loader here.
                    if (isManual)
                        verifyManualTag?.invoke(null)
                    showLoading(false)
                }
            }
        }
    }

    /**
     * Sets workFlowStarted, which gates onResume's startWorkFlow and the dialog's scan-again
     * restart. The WorkflowModel is scoped to this activity through ViewModelProvider.
     */
    private fun setUpWorkflowModel() {
        workFlowStarted = true
        workflowModel = ViewModelProvider(this).get(WorkflowModel::class.java)

        workflowModel?.workflowState?.observe(this, androidx.lifecycle.Observer { workflowState ->
            if (workflowState == null || currentWorkflowState == workflowState) {
                return@Observer
            }

            currentWorkflowState = workflowState
            Log.d(TAG, "Current workflow state: ${currentWorkflowState!!.name}")

            // Read before the when so the entering animation plays only on a GONE to VISIBLE
            // change. For example, SEARCHED to DETECTING plays it, but DETECTING to CONFIRMING
            // does not.
            var wasPromptChipGone = promptChip?.visibility == View.GONE

            when (workflowState) {
                WorkflowModel.WorkflowState.DETECTING -> {
                    promptChip?.visibility = View.VISIBLE
                    promptChip?.setText(R.string.prompt_point_at_a_barcode)
                    startCameraPreview()
                }
                WorkflowModel.WorkflowState.CONFIRMING -> {
                    promptChip?.visibility = View.VISIBLE
                    promptChip?.setText(R.string.prompt_move_camera_closer)
                    startCameraPreview()
                }
                WorkflowModel.WorkflowState.SEARCHING -> {
                    promptChip?.visibility = View.VISIBLE
                    promptChip?.setText(R.string.prompt_searching)
                    stopCameraPreview()
                }
                // Freezing the preview stops further detections while the found code is handled;
                // scan-again or resume restarts it.
                WorkflowModel.WorkflowState.DETECTED, WorkflowModel.WorkflowState.SEARCHED -> {
                    promptChip?.visibility = View.GONE
                    stopCameraPreview()
                }
                else -> promptChip?.visibility = View.GONE
            }

            var shouldPlayPromptChipEnteringAnimation =
                wasPromptChipGone && promptChip?.visibility == View.VISIBLE
            promptChipAnimator?.let {
                if (shouldPlayPromptChipEnteringAnimation && !it.isRunning) {
                    it.start()
                }
            }
        })

        workflowModel?.detectedBarcode?.observe(this, androidx.lifecycle.Observer { barcode ->
            if (barcode != null) {
                val qrData = barcode.rawValue
                // Empty values and values starting with "http" are rejected, and the dialog's
                // subtitle is restored to the default in case an earlier server error replaced it.
                if (qrData.isNullOrEmpty() || qrData.startsWith("http")) {
                    errorFastagStaticData?.subtitle = defaultErrorSubtitle
                    showErrorScanDialogue()
                } else {
                    Timber.e("QR data is $barcode")
                    isManual = false
                    handleBarcode(qrData)
                }
            }
        })
    }

    private fun showErrorScanDialogue() {
        FastagScanningErrorDialog.newInstance(object :
            FastagScanningErrorDialog.OnManualActivate {
            override fun onManualActivateButtonClick() {
                isManual = true
                showManualEntryBottomSheet()

            }

            override fun onScanAgainClicked() {
                // Restarts only if the workflow was set up, i.e. after camera permission was
                // granted.
                if (workFlowStarted) {
                    startCameraPreview()
                }

            }

        },errorFastagStaticData)
            .show(supportFragmentManager, "ScanningErrorDialogue")
    }

    var isManual = false

    /**
     * Stops the preview first so the camera is not detecting behind the sheet. In scan-only mode
     * no sheet is shown and the activity finishes through handleBarcode(null).
     */
    fun showManualEntryBottomSheet() {
        stopCameraPreview()
        if (scanOnly) {
            handleBarcode(null)
        } else
            ManualFastagIdBottomSheet.show(supportFragmentManager,
                manualFastagStaticData?.title ?: "",
                manualFastagStaticData?.subtitle ?: "",
                manualFastagStaticData?.imageUrl ?: "")
    }



    /**
     * Set by manualFastagCall and invoked from the barCodeDataLD observer: with null on success,
     * with the error message on failure.
     */
    private var verifyManualTag : ((String?) -> Unit?)? = null
    companion object {
        private const val TAG = "LiveBarcodeActivity"
    }

    /**
     * The callback is kept so the later lookup result, delivered through barCodeDataLD, can be
     * reported back to the bottom sheet.
     */
    override fun manualFastagCall(fastagId: String, verifyCallBack: (String?) -> Unit) {
        handleBarcode(fastagId)
        verifyManualTag = verifyCallBack
    }

    /**
     * The flash button's selected state doubles as the torch state, so each tap switches between
     * TORCH and OFF. stopCameraPreview clears the selection.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.close_button) {
            onBackPressed()
        } else if (id == R.id.flash_button) {
            if (flashButton != null) {
                if (flashButton!!.isSelected) {
                    flashButton!!.isSelected = false
                    cameraSource?.updateFlashMode(Camera.Parameters.FLASH_MODE_OFF)
                } else {
                    flashButton!!.isSelected = true
                    cameraSource?.updateFlashMode(Camera.Parameters.FLASH_MODE_TORCH)
                }
            }
        }
    }

    /**
     * The CameraSource is created on the overlay before checkCameraPermission, because
     * startCameraPreview returns early while cameraSource is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fireActivateEvents("ft_activate_page_loaded")


        preview = findViewById(R.id.camera_preview)
        graphicOverlay = findViewById<GraphicOverlay>(R.id.camera_preview_graphic_overlay)?.apply {
            setOnClickListener(this@FastagScannerActivity)
            cameraSource = CameraSource(this)
        }
        promptChip = findViewById(R.id.bottom_prompt_chip)


        promptChipAnimator = (AnimatorInflater.loadAnimator(
            this,
            R.animator.bottom_prompt_chip_enter
        ) as AnimatorSet).apply {
            setTarget(promptChip)
        }

        findViewById<View>(R.id.close_button)?.setOnClickListener(this)
        flashButton = findViewById<View>(R.id.flash_button)?.apply {
            setOnClickListener(this@FastagScannerActivity)
        }


        checkCameraPermission()

        setClickListeners()
        setObservers()
    }

    /**
     * Does nothing until both the workflow model and the camera source exist, or while the camera
     * is already marked live. On an IOException the source is released and set to null;
     * cameraSource is only assigned in onCreate, so later calls in this activity return early.
     */
    private fun startCameraPreview() {
        val workflowModel = this.workflowModel ?: return
        val cameraSource = this.cameraSource ?: return
        if (!workflowModel.isCameraLive) {
            try {
                workflowModel.markCameraLive()
                preview?.start(cameraSource)
            } catch (e: IOException) {
                Log.e(TAG, "Failed to start camera preview!", e)
                cameraSource.release()
                this.cameraSource = null
            }
        }
    }

    private var workFlowStarted = false
    /**
     * Marks the camera frozen and resets currentWorkflowState to NOT_STARTED. The DETECTING state
     * set at the end then passes the duplicate filter, and its startCameraPreview finds the camera
     * not live and starts it. The BarcodeProcessor gets the scanOnly flag.
     */
    private fun startWorkFlow() {
        workflowModel?.markCameraFrozen()

        settingsButton?.isEnabled = true
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        if (graphicOverlay != null && workflowModel != null && cameraSource != null) {
            cameraSource!!.setFrameProcessor(
                BarcodeProcessor(
                    graphicOverlay!!,
                    workflowModel!!,
                    scanOnly
                )
            )
        }
        workflowModel?.setWorkflowState(WorkflowModel.WorkflowState.DETECTING)
    }

    private var settingsButton: View? = null
    /**
     * Acts only while the camera is marked live, so repeated calls are harmless. It also clears
     * the flash button's selected state.
     */
    private fun stopCameraPreview() {
        val workflowModel = this.workflowModel ?: return

        if (workflowModel.isCameraLive) {
            workflowModel.markCameraFrozen()
            flashButton?.isSelected = false
            preview?.stop()
        }
    }

    /**
     * Releases the camera and removes any pending handler messages.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (cameraSource != null)
            cameraSource!!.release()
        handler.removeCallbacksAndMessages(null)
        cameraSource = null
    }

    /**
     * Clears the remembered state so the DETECTING state set on the next resume is not filtered
     * out as a repeat.
     */
    override fun onPause() {
        super.onPause()
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        stopCameraPreview()
    }

    /**
     * The request code is not checked. Any denied entry marks the request as failed, and if the
     * system will not show a rationale, app settings are opened. An empty result array goes to
     * super, and grantResults is empty when the request is interrupted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (grantResults.isNotEmpty()) {
            var permissionGranted = true
            for (i in grantResults.indices)
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        launchAppSettings()
                    }
                    permissionGranted = false
                }
            if (permissionGranted) {
                binding?.grpCameraPermission?.makeGone()
                setUpWorkflowModel()
                startCameraPreview()
            }
            Timber.e("request code = $requestCode and perform click $permissionGranted")
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Only after permission led to setUpWorkflowModel; before that there is no workflow to
     * restart.
     */
    override fun onResume() {
        super.onResume()
        if (workFlowStarted)
            startWorkFlow()

    }

    /**
     * Restarts the preview after the manual-entry sheet is dismissed, and only if the workflow has
     * been set up.
     */
    fun startCameraOnManualBottomSheetDismiss() {
        if (workFlowStarted)
            startCameraPreview()
    }


}
