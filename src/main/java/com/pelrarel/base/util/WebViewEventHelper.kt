/*
 * Turns named events from a web page shown in a WebView into native Android actions and reports
 * each outcome back by evaluating a callback script. The script's placeholders are filled with the
 * results. fireJavaScriptEvent is the single entry point: it picks a handler by event name, and
 * most handlers parse a JSON payload, use webEventHelper for activity, permission, launcher and
 * script access, and answer through evaluateJavascript with controllerTag. Media upload is the one
 * multi-step flow. handleUploadFile stores uploadOutputData, type and allIntents. A granted
 * permission leads to onRecordEvent and the chooser, then uploadFileLauncher, then cropping or
 * trimming, then compressUploadData, and finally FileUploadService bound through mConnection, with
 * sendUploadCallBack reporting each stage.
 */
package com.pelrarel.base.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.os.Parcelable
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.ContactsContract
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.google.android.gms.common.api.ResolvableApiException
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.pelrarel.base.R
import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.extension.clearUserTagInfraCahce
import com.pelrarel.base.extension.getRootDirPath
import com.pelrarel.base.extension.getScreenshot
import com.pelrarel.base.extension.getUserEmailID
import com.pelrarel.base.extension.getUserMobileNo
import com.pelrarel.base.extension.isEmptyOrNull
import com.pelrarel.base.extension.isNotNullAndEmpty
import com.pelrarel.base.extension.refreshHomePageFromExternal
import com.pelrarel.base.extension.showAppRatingDialog
import com.pelrarel.base.extension.showToast
import com.pelrarel.base.helper.ActionHelper
import com.pelrarel.base.helper.AnalyticsEventFactory
import com.pelrarel.base.helper.FileUtils
import com.pelrarel.base.helper.PermissionHelperUtil
import com.pelrarel.base.helper.WebCacheUtil
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.flutterHelper.FileUploadService
import com.pelrarel.flutterHelper.FileUploadServiceBinder
import com.pelrarel.flutterHelper.FlutterBridgeHelper
import com.pelrarel.flutterHelper.PaymentHelperActivity
import com.pelrarel.models.BackBtn
import com.pelrarel.models.ContactData
import com.pelrarel.models.FeatureOpenModel
import com.pelrarel.models.PaymentDetailFromFlutter
import com.pelrarel.models.Popup
import com.pelrarel.models.QrCodeCallbackData
import com.pelrarel.models.QrCodeData
import com.pelrarel.models.RazorpayDataForPWA
import com.pelrarel.models.VibrationPayload
import com.pelrarel.models.YoutubeSort
import com.theartofdev.edmodo.cropper.CropImage

import io.flutter.plugin.common.MethodChannel

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URISyntaxException

import kotlinx.coroutines.Job

import org.apache.commons.io.FilenameUtils
import org.json.JSONObject

import timber.log.Timber

/**
 * Every script this class evaluates goes to webEventHelper.evaluateJavascript together with
 * controllerTag, so results reach the web view that sent the event; the class keeps no reference
 * to an activity of its own and reaches it through webEventHelper each time.
 */
class WebViewEventHelper(var webEventHelper: WebEventHelper, val controllerTag: String? = null) {

    /**
     * Upload type chosen by the page; set in handleUploadFile, read by onRecordEvent to build the
     * picker intent, and set back to null right after the picker is launched.
     */
    private var type: String? = null
    /**
     * Extra intents, such as camera capture, shown next to the picker; a fresh list is made per
     * upload request and dropped in onRecordEvent once the chooser has been built.
     */
    private var allIntents: ArrayList<Intent>? = null

    /**
     * Bound upload service, set in onServiceConnected and cleared on disconnect; while it is set,
     * compressUploadData hands uploads to it directly instead of starting and binding again.
     */
    private var customService: FileUploadService? = null
    /**
     * Upload task waiting for the service connection; onServiceConnected runs it with the bound
     * service, and it stays stored after it runs.
     */
    private var cbUploadService : ((FileUploadService) -> Unit)? = null
    /**
     * Statuses passed to download callbacks; handleDownloadData writes the enum name, for example
     * "SUCCESS", into the page's {{status}} placeholder, so renaming a constant changes what the
     * page receives.
     */
    enum class DownloadStatusCode {
        PERMISSION, FAILED, QUEUE, DOWNLOADING, PROCESSING, FAILED_OPEN, SUCCESS
    }


    /**
     * Shows a progress dialog while the download is running. For a granted request the statuses
     * arrive as QUEUE (dialog stays hidden), then DOWNLOADING (dialog shown), then SUCCESS or
     * FAILED (dialog dismissed). The isShowing checks make repeated statuses harmless.
     */
    private fun downloadFilePermission(fileUrl: String?) {
        val dialog = ProgressDialog(webEventHelper.getActivity(), R.style.AppCompatAlertDialogStyle)
        dialog.setMessage("Downloading")
        downloadFilePermission(fileUrl) { status ->
            // The progress dialog is visible only while the file is being fetched.
            when (status) {
                DownloadStatusCode.DOWNLOADING, DownloadStatusCode.PROCESSING -> if (!dialog.isShowing) dialog.show()
                else -> if (dialog.isShowing) dialog.dismiss()
            }
        }
    }

    /**
     * Below API 33, if the storage permission is missing, this requests it and reports PERMISSION
     * straight away. Once the user answers, it either starts the download or reports PERMISSION a
     * second time. In every other case it reports QUEUE and starts the download at once. So a
     * caller may see PERMISSION followed by DOWNLOADING and SUCCESS.
     */
    private fun downloadFilePermission(fileUrl: String?, function: (DownloadStatusCode) -> Unit) {
        if (!webEventHelper.getContext().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            && Build.VERSION.SDK_INT < 33) {
            webEventHelper.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                if (it) {
                    downloadFile(fileUrl, function)
                } else {
                    function(DownloadStatusCode.PERMISSION)
                }
            }
            function(DownloadStatusCode.PERMISSION)
        } else {
            function(DownloadStatusCode.QUEUE)
            downloadFile(fileUrl, function)
        }
    }

    /**
     * Calls back true at once when the status string equals "permission_granted" or the device
     * runs API 33 or later. Otherwise it asks for the storage permission and passes the user's
     * answer to callback unchanged.
     */
    private fun checkAndAskStoragePermission(callback: (Boolean) -> Unit) {
        if (PermissionHelper().checkPermissionStatus(webEventHelper.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            "permission_granted"
            || Build.VERSION.SDK_INT >= 33
        ) {
            callback(true)
        } else {
            webEventHelper.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, callback)
        }
    }

    /**
     * Returns whether both the media or storage permission and the camera permission are granted
     * right now: READ_MEDIA_IMAGES from Tiramisu on, WRITE_EXTERNAL_STORAGE before. If either is
     * missing it fires a request with code 1 and still returns false, so the caller does not wait
     * for the user's answer.
     */
    private fun checkFilePermission(): Boolean {
        val isGranted: Boolean
        val permissionRequest: Array<String>
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isGranted = ContextCompat.checkSelfPermission(
                webEventHelper.getContext(), Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                webEventHelper.getContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
            permissionRequest = arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA
            )
        } else {
            isGranted = ContextCompat.checkSelfPermission(
                webEventHelper.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                webEventHelper.getContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
            permissionRequest = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
            )
        }

        if (!isGranted) ActivityCompat.requestPermissions(
            webEventHelper.getActivity(), permissionRequest, 1
        )
        return isGranted
    }


    /**
     * Reports the current grant state of one permission to the page, without asking for it. The
     * payload holds permission_name and callback_script. Short names map to platform permissions,
     * for example "location" checks ACCESS_FINE_LOCATION. Any other name is checked as given, and
     * the word GRANTED or DENY replaces {{status}}. A null payload sends nothing; a missing key
     * throws and lands in the catch.
     */
    private fun checkPermissionForPWA(it: String?) {
        try {
            val json = it?.let { JSONObject(it) }
            val pName = json?.getString("permission_name")
            // Unknown names are checked as raw permission names.
            var permission: String? = pName
            // DENY is the default; it is overwritten only by the notification case below or by a
            // real permission check.
            var permissionResult = "DENY"
            when (pName) {
                "storage" -> permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
                "location" -> permission = Manifest.permission.ACCESS_FINE_LOCATION
                "contact" -> permission = Manifest.permission.READ_CONTACTS
                "contact_write" -> permission = Manifest.permission.WRITE_CONTACTS
                "record_audio" -> permission = Manifest.permission.RECORD_AUDIO
                "notification" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permission =
                    Manifest.permission.POST_NOTIFICATIONS else {
                    // Before Tiramisu there is no runtime notification permission, so no check is
                    // made and the page is told GRANTED.
                    permission = null
                    permissionResult = "GRANTED"
                }
            }

            if (permission != null) {
                permissionResult = if (!webEventHelper.getContext().checkPermission(permission)) "DENY"
                else "GRANTED"
            }

            // getString throws when callback_script is absent, and the catch then ends the method
            // without sending anything.
            val scriptToEvaluate = json?.getString("callback_script")
                ?.replace("{{status}}", permissionResult)

            if (scriptToEvaluate != null) {
                webEventHelper.evaluateJavascript(
                    scriptToEvaluate, controllerTag, ValueCallback { }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs after the upload permissions are denied. If no rationale would be shown for
     * READ_MEDIA_IMAGES, or else for CAMERA, the app settings page opens, and
     * uploadPermissionCheck reads the permissions again when the user comes back. If both would
     * show a rationale, the page gets the "permission" status at once.
     */
    private fun checkPermissionForUploadFile() {
        if (!webEventHelper.getActivity().shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
            webEventHelper.openAppSettings(19001) { uploadPermissionCheck() }
        } else if (!webEventHelper.getActivity().shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            webEventHelper.openAppSettings(19002) { uploadPermissionCheck() }
        } else {
            onUploadPermissionResult(false)
        }
    }

    /**
     * Re-reads the two upload permissions, split by API level as in handleUploadFile, and passes
     * true to onUploadPermissionResult only when both are granted. A true result therefore opens
     * the picker without asking again.
     */
    private fun uploadPermissionCheck() {
        val hasStoragePermission: Boolean
        val hasCameraPermission: Boolean
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            hasStoragePermission =
                webEventHelper.getContext().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            hasCameraPermission =
                webEventHelper.getContext().checkPermission(Manifest.permission.CAMERA)
            this.onUploadPermissionResult(hasStoragePermission && hasCameraPermission)

        } else {
            hasStoragePermission =
                webEventHelper.getContext().checkPermission(Manifest.permission.READ_MEDIA_IMAGES)
            hasCameraPermission =
                webEventHelper.getContext().checkPermission(Manifest.permission.CAMERA)
            this.onUploadPermissionResult(hasStoragePermission && hasCameraPermission)

        }
    }


    /**
     * The Flutter side is sent web_view_closed with an empty map before the activity finishes, so
     * it learns of the close even though this class holds no result to return.
     */
    private fun closeWebView() {
        FlutterBridgeHelper.sendEvent("web_view_closed", hashMapOf())
        webEventHelper.getActivity().finish()
    }

    /**
     * Central step once a file is ready. It first sends "picked". compressFileIfRequired then
     * reports progress p and a value j, and each report goes to the page as "compressing" with p
     * cut to an int, for example 42.7 becomes 42. A null p marks the end, and the upload is then
     * handed to FileUploadService.
     */
    fun compressUploadData(data: UploadFileData) {
        sendUploadCallBack(
            "picked", null, null, null, data, null
        )
        // compressJob is declared before callBack so that the callback reads the variable when it
        // runs. It therefore calls the function that compressFileIfRequired returns, which only
        // exists after that call returns; sendUploadCallBack invokes it when the page answers with
        // a cancel.
        var compressJob: (() -> Unit)? = null
        val callBack: () -> Unit = { compressJob?.invoke() }
        compressJob = webEventHelper.compressFileIfRequired(data) { p: Float?, j: String? ->
            sendUploadCallBack(
                "compressing", p?.toInt(), null, j, data, callBack
            )
            // Only the final report, where p is null, starts the upload; progress reports never
            // do.
            if (p == null) {
                data.uploadList?.let { uploadList ->
                    if (data.callBAckScript == null) return@compressFileIfRequired
                    // The upload needs the data, its file list, this helper for callbacks, and the
                    // cancel callback, so the service can report progress and let the page cancel.
                    val uploadingTask = { service: FileUploadService ->
                        service.startUpload(data, uploadList, this, callBack)
                    }
                    // An already bound service is reused, so several uploads in one session start
                    // and bind the service only once.
                    customService?.let {
                        uploadingTask(it)
                    } ?: run {
                        // Start and bind the upload service; the task runs once it is connected.
                        cbUploadService = uploadingTask
                        // The service is started in the foreground and also bound with
                        // BIND_AUTO_CREATE; the stored task runs when mConnection reports the
                        // connection.
                        val intent = Intent(webEventHelper.getContext(), FileUploadService::class.java)
                        webEventHelper.getContext().startForegroundService(intent)
                        webEventHelper.getContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
                    }
                }
            }
        }
    }


    /**
     * Casts the binder to FileUploadServiceBinder, so a binder of any other class throws here. It
     * stores the service for reuse and runs the waiting upload task with it.
     */
    val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder) {
            val binder: FileUploadServiceBinder = service as FileUploadServiceBinder
            customService = binder.service
            cbUploadService?.invoke(binder.service)
        }

        // Only the stored reference is cleared; the next compressUploadData sees null and starts
        // and binds the service again.
        override fun onServiceDisconnected(arg0: ComponentName?) {
            customService = null
        }
    }

    /**
     * Asks for both read and write contact permissions and sends the contact list only when both
     * are granted; when they are denied the page gets no callback at all. The block runs through
     * isNotNullAndEmpty.
     */
    private fun contactData(data: String?) {
        data.isNotNullAndEmpty {
            webEventHelper.multiplePermission(
                arrayOf(
                    Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS
                )
            ) { granted ->
                if (granted) {
                    gettingPhoneContacts2(data)
                }
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call, so no
     * call permission is needed; an empty number opens the dialer with "tel:".
     */
    private fun contactIntent(it: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$it")
        webEventHelper.getActivity().startActivity(intent)
    }

    /**
     * The single upload request in progress, shared by every upload step from the picker to the
     * service. Each nativeMediaUpload event replaces it, so only one upload flow can be in
     * progress at a time.
     */
    var uploadOutputData: UploadFileData? = null
    

    /**
     * Holds everything one upload request needs from the picker to the service, plus the page's
     * callback template and its last answer.
     */
    class UploadFileData {
        /**
         * Entry 0 is built from the page's request; uploadFileLauncher appends one entry per
         * further image for multiple_image.
         */
        var uploadList: ArrayList<UploadFileDetail>? = null
        var type: String? = null
        var trimVideo: Boolean = false
        /**
         * MediaStore row created for camera output. For pdf it is replaced with a file uri of the
         * resolved real path.
         */
        var uploadOutputFileUri: Uri?=null
        /**
         * Template with __status__, __progress__, __response__ and __thumbnail__ placeholders; it
         * is set to null when the page cancels, which also silences every later callback.
         */
        var callBAckScript: String? = null
        var contentType: String? = null
        var presignedApiMethod: String? = null
        var presignedApiUrl: String? = null
        var presignedApiPayload: JSONObject? = null
        /**
         * Maximum number of images for multiple_image; optInt yields 0 when the page sends no
         * limit.
         */
        var limit: Int?=null
        /**
         * The page's answer to a callback when its status is "create", kept for the upload step.
         */
        var callBackScriptResponse: CallBackScriptResponse? = null
        /**
         * Default 500, replaced by the page's "dimension" value in handleUploadFile.
         */
        var dimension: Int = 500
        var paramName: String = "file"
    }

    /**
     * One file to upload, with its target url, request body and picked or processed uri.
     */
    class UploadFileDetail {
        var body: JSONObject? = null
        var uploadUrl: String? = null
        /**
         * Uri of the picked, cropped or trimmed file; each later step overwrites it.
         */
        var result: Uri?=null
        /**
         * File path the video trimmer returned, stored next to its FileProvider uri.
         */
        var originalVideoPath: String?=null
    }

    /**
     * Inserts an empty MediaStore row and returns its uri, or null if the insert fails. A video
     * row is named video_ plus the current milliseconds with .mp4 and given a relative folder.
     * Every other type becomes a JPEG image row with no display name, so the provider chooses one.
     * handleUploadFile calls this for every type, pdf included.
     */
    private fun createFileUri(type: String): Uri? {
        val resolver: ContentResolver = webEventHelper.getContext().contentResolver
        val values = ContentValues()
        
        if (type == "video") {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "video_${System.currentTimeMillis()}.mp4")
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            // Store videos in a specific folder
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/MyAppVideos")
        } else {
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }
        
        return if (type == "video") {
            resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        } else {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
    }

    /**
     * On RESULT_OK the cropped uri replaces entry 0's result. On any other result entry 0 keeps
     * the picked uri. Compression runs in both cases, so a cancelled crop still uploads the
     * uncropped image.
     */
    private fun cropImageLauncher(resultLauncher: ActivityResult) {
        uploadOutputData?.let { uploadFileData ->

            if (resultLauncher.resultCode == Activity.RESULT_OK) {
                val uri = resultLauncher.data
                    ?.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)!!.uri
                Timber.e("uri = $uri and path = ${uri?.path}")
                uploadFileData.uploadList?.get(0)?.result = uri
            }
            compressUploadData(uploadFileData)
        }
    }

    /**
     * A non-OK result sends "cancelled" and stops. With data, the trimmed file path becomes a
     * FileProvider uri under the packageName.provider authority, stored in entry 0 with its path.
     * Without data, the upload goes on with the untrimmed uri already in entry 0.
     */
    private fun cropVideoLauncher(resultLauncher: ActivityResult) {
        uploadOutputData?.let { uploadFileData ->
            if (resultLauncher.resultCode != Activity.RESULT_OK) {
                sendUploadCallBack(
                    "cancelled", null, null, null, uploadFileData, null
                )
                return@let
            }
            resultLauncher.data?.let { intent ->
                val path = intent.extras?.getString("INTENT_VIDEO_FILE")
                // A result that carries no path ends the flow without a callback and without
                // compressing.
                path?.let {
                    try {
                        val file = File(it)
                        // getUriForFile throws IllegalArgumentException for a file outside the
                        // provider's configured paths; that case is caught below and the flow
                        // stops.
                        val uri = FileProvider.getUriForFile(
                            webEventHelper.getContext(),
                            "${webEventHelper.getContext().packageName}.provider",
                            file
                        )
                        uploadFileData.uploadList?.get(0)?.originalVideoPath = it
                        uploadFileData.uploadList?.get(0)?.result = uri
                        file.name
                        compressUploadData(uploadFileData)
                    } catch (ex: Throwable) {
                        ex.printStackTrace()
                    }
                }
            } ?: run {
                compressUploadData(uploadFileData)
            }
        }
    }

    /**
     * The payload is the preference key itself, not JSON. Storing null under it through setValue
     * is how the key is removed.
     */
    private fun deleteData(it: String?) {
        if (it != null && it.isNotEmpty()) {
            try {
                getSharedPreferenceInstance(webEventHelper.getContext())
                    .setValue(it, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The file name gets a fixed prefix, the current milliseconds and the url's extension, and is
     * saved under getRootDirPath. Completion is reported asynchronously: SUCCESS after
     * window.nativeDownloadSuccess is called with the file name, or FAILED. A null or empty url
     * reports FAILED at once.
     */
    fun downloadFile(fileUrl: String?, function: (DownloadStatusCode) -> Unit) {
        if (fileUrl != null && fileUrl.isNotEmpty()) {
            var extension = FilenameUtils.getExtension(fileUrl)
            // getExtension takes what follows the last dot, so ".../report.pdf?token=1" gives
            // "pdf?token=1", and the split keeps "pdf".
            if (extension.contains("?")) {
                extension = extension.split("?")[0]
            }
            Timber.e("Extension $extension")

            val filename = "vantora_" + System.currentTimeMillis() + '.' + extension
            val myDir =  webEventHelper.getContext().getRootDirPath()

            PRDownloader.download(fileUrl, myDir, filename).build()
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        webEventHelper.evaluateJavascript(
                            "window.nativeDownloadSuccess({\"file_name\" : \"$filename\"})", controllerTag, ValueCallback { }
                        )
                        function(DownloadStatusCode.SUCCESS)
                    }
                    override fun onError(error: Error?) {
                        function(DownloadStatusCode.FAILED)
                    }
                })
            // start() returns before the listener fires, so DOWNLOADING reaches the caller before
            // SUCCESS or FAILED.
            function(DownloadStatusCode.DOWNLOADING)
        } else {
            function(DownloadStatusCode.FAILED)
        }
    }

    /**
     * The payload is passed through unchanged, and passCurrentLatLong later reads its
     * callback_script.
     */
    private fun fetchLocation(it: String?) {
        initLocation(it)
    }

    /**
     * The payload is JSON with callback_script, callback_chunk_script and an optional
     * settingMessage. When permission is denied and no rationale would show, a popup appears; both
     * of its buttons run gettingPhoneContacts2. When a rationale would show, it runs directly.
     * Without the permission, gettingPhoneContacts2 reports FAILED in both cases.
     */
    fun fetchPhoneContacts(callbackScript: String?) {
        if (callbackScript != null && callbackScript.isNotEmpty()) {

            if (!webEventHelper.getContext().checkPermission(Manifest.permission.READ_CONTACTS)) {
                webEventHelper.permission(Manifest.permission.READ_CONTACTS) { granted ->
                    if (granted) {
                        this.gettingPhoneContacts2(callbackScript)
                    } else {
                        val function = { gettingPhoneContacts2(callbackScript) }
                        if (!webEventHelper.getActivity().shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                            // settingMessage falls back to a string resource when the page sends
                            // none.
                            val json = JSONObject(callbackScript)
                            val message: String = json.optString(
                                "settingMessage",
                                webEventHelper.getContext().getString(R.string.contact_permission_denied_msg)
                            )
                            val popup = Popup(
                                BackBtn(label = "Settings"),
                                BackBtn(label = "Deny"),
                                message,
                                "",
                            )
                            this.showPopFromBackClick(popup) { function() }
                        } else {
                            function()
                        }
                    }
                }
            } else {
                this.gettingPhoneContacts2(callbackScript)
            }
        }
    }

    /**
     * Flattens attrs into a string map, so nested objects or arrays arrive as their JSON text
     * through optString, and fires the event named by title. Text that is not valid JSON is caught
     * and the event is not fired.
     */
    private fun fireAnalyticEvent(eventName: String, attrs: String) {
        try {
            val o = JSONObject(attrs)
            val hash = hashMapOf<String, String>()
            val keysItr = o.keys()
            while (keysItr.hasNext()) {
                val key = keysItr.next()
                val value = o.optString(key)
                hash[key] = value
            }
            AnalyticsEventFactory.getInstance(webEventHelper.getContext()).fireEvent(
                eventName, hash, webEventHelper.getContext(), false
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getAddressFromGeoCode(it: String?) {
        if (it != null && it.isNotEmpty()) {
            try {
                val json = JSONObject(it)
                val lat: Double = json.getDouble("lat")
                val lng: Double = json.getDouble("lng")
                val callbackScript: String = json.getString("callback_script")
                webEventHelper.getCityFromLatLngForTrending(lat, lng)
                    .observe(webEventHelper.getActivity() as LifecycleOwner, Observer { res ->
                        when (res) {
                            is Resource.Success -> {
                                val js = res.data?.get(0)
                                // Each placeholder is matched together with its single quotes, so
                                // the template must quote it, and the value replaces the whole
                                // quoted token.
                                val finalScript = js?.let { it1 ->
                                    callbackScript.replace("'{{city}}'", it1.locality ?: "")
                                        .replace("'{{address}}'", it1.getAddressLine(0) ?: "")
                                        .replace("'{{pincode}}'", it1.postalCode ?: "")
                                        .replace("'{{state}}'", it1.adminArea ?: "")
                                }
                                if (finalScript != null) {
                                    webEventHelper.evaluateJavascript(
                                        finalScript, controllerTag, ValueCallback { }
                                    )
                                }

                            }
                            is Resource.Loading -> {
                            }
                            is Resource.Error -> {
                            }
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds a FileProvider uri for a new VID_ plus milliseconds .mp4 file in the app's own Movies
     * directory. The file is not created here, only its uri.
     */
    private fun getOutputMediaFileUri(): Uri {
        val mediaStorageDir = webEventHelper.getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        val videoName = "VID_${System.currentTimeMillis()}.mp4"
        
        val videoFile = File(mediaStorageDir, videoName)
        return FileProvider.getUriForFile(
            webEventHelper.getContext(),
            "${webEventHelper.getContext().packageName}.provider",
            videoFile
        )
    }


    /**
     * Reads every row of the phone table, one per number, so a person with two numbers appears
     * twice. Each row is serialised with toJson. Without READ_CONTACTS the list stays empty and
     * the page gets FAILED. With 250 rows the chunks hold 100, 100 and 50: callback_script gets
     * SUCCESS, chunk_count 3 and chunk_idx 0, and callback_chunk_script gets index 1, then 2.
     */
    fun gettingPhoneContacts2(callbackScript: String?) {
        if (callbackScript != null && callbackScript.isNotEmpty()) {
            try {
                val listOfPhoneContact: ArrayList<String> = arrayListOf()
                if (webEventHelper.getContext()
                        .checkPermission(Manifest.permission.READ_CONTACTS)
                ) {

                    val contentResolver: ContentResolver = webEventHelper.getContext()
                        .contentResolver
                    val cursorWithContact = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        arrayOf(
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER
                        ),
                        null,
                        null,
                        null
                    )
                    cursorWithContact?.let { cursor ->
                        if (cursor.count <= 0) {
                            webEventHelper.getContext().showToast("No Phone Contact Found..!")
                        } else {
                            while (cursor.moveToNext()) {
                                // getColumnIndex returns -1 for an unknown column; takeIf turns
                                // that into null, and such rows are skipped.
                                val phoneNumber =
                                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                        .takeIf { index -> index != -1 }
                                val name =
                                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                                        .takeIf { index -> index != -1 }
                                val contact = if (phoneNumber != null && name != null) {
                                    ContactData(
                                        cursor.getString(phoneNumber),
                                        cursor.getString(name)
                                    )
                                } else null
                                contact?.let { listOfPhoneContact.add(it.toJson()) }
                            }
                        }
                        cursor.close()
                    }
                }

                val json = JSONObject(callbackScript)
                val scriptTemplate: String = json.optString("callback_script")

                if (listOfPhoneContact.size > 0) {
                    // Contacts are sent in chunks of 100; the first chunk carries the status and chunk count.
                    val listChunks: List<List<String>> = listOfPhoneContact.chunked(100)
                    for ((index, list) in listChunks.withIndex()) {

                        if (index == 0) {
                            scriptTemplate.replace("{{status}}", "SUCCESS")
                                .replace("{{contact_list}}", list.toJson())
                                .replace("{{chunk_count}}", listChunks.size.toString())
                                .replace("{{chunk_idx}}", index.toString()).let { scriptToEvaluate ->
                                    Timber.e("Fetch contact final callback = $scriptToEvaluate")
                                    webEventHelper.evaluateJavascript(
                                        scriptToEvaluate, controllerTag, ValueCallback { }
                                    )
                                }
                        } else {
                            // getString throws when callback_chunk_script is missing, so chunks
                            // after the first are dropped, while the first chunk has already been
                            // sent.
                            val callbackChunkScript: String = json.getString("callback_chunk_script")
                            callbackChunkScript
                                .replace("{{contact_list}}", list.toJson())
                                .replace("{{chunk_idx}}", index.toString())
                                .let { scriptToEvaluate ->
                                    Timber.e("Fetch contact final callback = $scriptToEvaluate")
                                    webEventHelper.evaluateJavascript(
                                        scriptToEvaluate, controllerTag, ValueCallback { }
                                    )
                                }
                        }
                    }
                } else {
                    // On failure contact_list and chunk_idx become empty and {{chunk_count}} is
                    // left untouched in the script.
                    scriptTemplate.replace("{{contact_list}}", "")
                        .replace("{{chunk_idx}}", "")
                        .replace("{{status}}", "FAILED")
                        .let { scriptToEvaluate ->
                            webEventHelper.evaluateJavascript(
                                scriptToEvaluate, controllerTag, ValueCallback { }
                            )
                        }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only file_name is passed to AudioUtil.playSound. Whatever result it returns is written as
     * text into every __value__ of callback_script. A null payload does nothing.
     */
    private fun handleAudio(it: String?) {
        it?.let {
            val json = JSONObject(it)
            var callBackScript = json.optString("callback_script")
            val audioFile = json.optString("file_name")
            val audioMap = hashMapOf<String, Any>(
                "file_name" to audioFile
            )
            AudioUtil().playSound(audioMap) { result ->
                callBackScript = callBackScript.replace("__value__", result.toString())
                webEventHelper.evaluateJavascript(callBackScript, controllerTag, ValueCallback { })
            }
        }


    }

    /**
     * action defaults to "get". The script is read from callback_script, or else from
     * callbackScript. WebCacheUtil's result is turned into text and replaces __value__.
     */
    private fun handleCachePref(it: String?) {
        it?.let {
            val json = JSONObject(it)
            val action = json.optString("action", "get")
            val key = json.optString("key")
            val data = json.optString("data")
            var callbackScript = json.optString("callback_script",json.optString("callbackScript"))
            val webCache = WebCacheUtil.getInstance()
            webCache.handleCachePref(webEventHelper.getActivity(), key, data, action) { result ->
                callbackScript = callbackScript.replace("__value__", result.toString())
                webEventHelper.evaluateJavascript(callbackScript, controllerTag, ValueCallback { })
            }
        }
    }

    /**
     * The payload holds url and callback_script. Every status from the download goes to the page
     * as a separate callback, so a granted download usually sends QUEUE, DOWNLOADING and then
     * SUCCESS or FAILED. A missing url gives "" and a single FAILED.
     */
    private fun handleDownloadData(title: String?, it: String?) {
        if (it != null && it.isNotEmpty()) {
            try {
                val obj = JSONObject(it)
                val fileUrl = obj.optString("url")
                val callbackScript = obj.optString("callback_script")
                downloadFilePermission(fileUrl) { downloadStatus ->
                    webEventHelper.evaluateJavascript(
                        callbackScript.replace("{{status}}", downloadStatus.name), controllerTag, ValueCallback { }
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The Authorization value comes from the payload, else from the stored auth_token, else is
     * empty. SecurityUtil.getMySecureKey returns a pair: first fills {{hashValue}} and second
     * fills {{epochTime}}, and the same Authorization value fills its own placeholder. A null
     * payload still computes the key but sends no script.
     */
    private fun handleGetHeaderSecurityKey(it: String?) {
        try {
            // Prepare data.
            val json: JSONObject? = it?.let { JSONObject(it) }
            val auth: String = json?.takeIf { obj -> obj.has("Authorization") }?.getString("Authorization")
                ?: getSharedPreferenceInstance(webEventHelper.getContext())
                    .getString("auth_token", "") ?: ""
            // optString returns "" when path is absent, so getMySecureKey then receives an empty
            // path.
            val path = json?.optString("path")

            // Get secure key.
            val pair = SecurityUtil(webEventHelper.getContext()).getMySecureKey(auth, path)

            // Send data to PWA.
            json?.getString("callback_script")?.replace("{{hashValue}}", pair.first)
                ?.replace("{{Authorization}}", auth)?.replace("{{epochTime}}", pair.second.toString())
                ?.let { scriptToEvaluate ->
                    webEventHelper.evaluateJavascript(
                        scriptToEvaluate, controllerTag, ValueCallback { }
                    )
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes action, type, lat and lon to LocationHelperNew. optDouble yields NaN when a
     * coordinate is missing. The activity is cast to WebEventHelper, so the host activity must
     * implement it. The result text replaces __value__.
     */
    private fun handleLocation(it: String?,controllerTag: String?) {

        it?.let {
            val json = JSONObject(it)
            var callbackScript = json.optString("callback_script")
            val action = json.optString("action")
            val type = json.optString("type")
            val lat = json.optDouble("lat")
            val lon = json.optDouble("lon")
            val data = hashMapOf<String, Any>(
                "action" to action,
                "type" to type,
                "lat" to lat,
                "lon" to lon
            )
            LocationHelperNew(webEventHelper.getActivity(),webEventHelper.getActivity() as WebEventHelper).resolveAction(data) { result ->
                callbackScript = callbackScript.replace("__value__", result.toString())
                webEventHelper.evaluateJavascript(callbackScript, controllerTag, ValueCallback { })
            }
        }
    }

    /**
     * permission defaults to "", action to "check", and the script comes from callback_script or
     * callbackScript. The helper is registered with webEventHelper before permissionHandler runs.
     * The action is compared without case: "check" and "setting" each switch on their own flag,
     * and any other action leaves both off.
     */
    private fun handlePermission(it: String?) {
        it?.let {
            val json = JSONObject(it)
            val permission = json.optString("permission")
            val action = json.optString("action","check")
            var callbackScript = json.optString("callback_script",json.optString("callbackScript"))
            val helper  = PermissionHelperUtil()
            webEventHelper.registerForResult(helper)
            helper.permissionHandler(webEventHelper.getActivity(), listOf(permission),action.equals("check",true),{ result ->
                callbackScript = callbackScript.replace("__value__", result.toString())
                webEventHelper.evaluateJavascript(callbackScript, controllerTag, ValueCallback { })
            },action.equals("setting",true))
        }
    }

    /**
     * Reads a JSON payment object from the hosting activity's intent extras. It replaces mobile
     * number and email with the stored user values, clears the three display fields, and puts the
     * result into __json__. An empty script, or serialised text that comes out empty, sends
     * nothing.
     */
    private fun handleRazorpayData(script: String) {
        try {
            if (script.isEmpty()) {
                return
            }

            val intent = webEventHelper.getActivity().intent
            val razorpayData: RazorpayDataForPWA? = if (intent.hasExtra("RAZORPAY_DATA_FOR_PWA_BUNDLE")) {
                val bundle: Bundle? = intent.extras?.getBundle("RAZORPAY_DATA_FOR_PWA_BUNDLE")
                val jsonString = bundle?.getString("RAZORPAY_DATA_FOR_PWA_JSON")
                jsonString.fromJson<RazorpayDataForPWA>()
            } else null

            razorpayData?.apply {
                this.mobileNo = webEventHelper.getContext().getUserMobileNo()
                this.email = webEventHelper.getContext().getUserEmailID()
                this.paymentIconUrl = null
                this.selectedDrawable = null
                this.selectedCardType = null
            }

            val converted = razorpayData.toJson()
            if (converted.isEmpty()) return
            // Backticks make the JSON a JavaScript template literal, so its double quotes need no
            // escaping inside the page script.
            val newScript = script.replace("__json__", "`$converted`")
            Timber.e("Razropay script $newScript and script $script")
            webEventHelper.evaluateJavascript(
                newScript, controllerTag, ValueCallback { }
            )

        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * target becomes a list of strings that routes the event. Every field of eventData becomes a
     * string attribute, and its event_name names the event. Any error, such as invalid JSON or a
     * missing event_name, is swallowed by runCatching.
     */
    private fun handleTrackEvent(title: String?, it: String?) {
        runCatching {

            val o = JSONObject(it)
            var destination: ArrayList<String>? = null
            o.optJSONArray("target")?.toList()?.let { obj ->
                destination = ArrayList(obj.map { item -> item.toString() })
            }
            o.optJSONObject("eventData")?.let { data ->
                val hash = hashMapOf<String, String>()
                val keysItr = data.keys()
                while (keysItr.hasNext()) {
                    val key = keysItr.next()
                    val value = data.optString(key)
                    hash[key] = value
                }
                val appsFlyerEvent = data["event_name"].toString()
                AnalyticsEventFactory.getInstance(webEventHelper.getContext())
                    .fireEvent(appsFlyerEvent, hash, webEventHelper.getContext(), target = destination)
            }

        }

    }

    /**
     * RESULT_OK or result code 11 marks the payment completed, whether or not the result carries
     * data; any other code marks it failed. Only the status written to the page's localStorage
     * leaves this method.
     */
    private fun handleUpiResult(it: ActivityResult) {

        if (Activity.RESULT_OK == it.resultCode || it.resultCode == 11) {
            if (it.data != null) {
                val upiResponse = it.data!!.getStringExtra("response")
                val dataList = ArrayList<String>().apply { if (upiResponse != null) add(upiResponse) }
                setUpiPaymentStatus("PAYMENT_COMPLETED")
            } else {
                val dataList = ArrayList<String>()
                dataList.add("nothing")
                setUpiPaymentStatus("PAYMENT_COMPLETED")

            }
        } else {
            val dataList = ArrayList<String>()
            dataList.add("nothing")
            setUpiPaymentStatus("PAYMENT_FAILED")

        }
    }

    /**
     * The payload sets type (default "video"), callbackScript, uploadUrl, body, trimVideo,
     * dimension, paramName, limit and the presigned api fields. The request is stored in
     * uploadOutputData, a MediaStore target is created, and the matching permissions are
     * requested. A grant goes on to onUploadPermissionResult and the picker; a denial goes to
     * checkPermissionForUploadFile.
     */
    private fun handleUploadFile(it: String?) {
        if (it != null && it.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(it)
                val uploadType = jsonObject.optString("type", "video")
                val callBackScript = jsonObject.optString("callbackScript", "callbackScript")

                if (callBackScript != null && callBackScript.isNotEmpty()) {
                    val apiData = UploadFileDetail().apply {
                        uploadUrl = jsonObject.optString("uploadUrl")
                    }
                    val uploadFileData = UploadFileData().apply {
                        this.callBAckScript = callBackScript
                        type = uploadType
                        trimVideo = jsonObject.optBoolean("trimVideo", false)
                        apiData.body = jsonObject.optJSONObject("body")
                        uploadList = arrayListOf(apiData)
                        dimension = jsonObject.optInt("dimension", 500)
                        paramName = jsonObject.optString("paramName", "file")
                        // optInt gives 0 when limit is absent, and for multiple_image a 0 limit
                        // cuts the selection down to nothing.
                        limit = jsonObject.optInt("limit")
                        presignedApiMethod = jsonObject.optString("presignedApiMethod")
                        presignedApiUrl = jsonObject.optString("presignedApiUrl")
                        presignedApiPayload = jsonObject.optJSONObject("presignedApiPayload")

                    }
                    uploadOutputData = uploadFileData
                    // When the insert fails the output uri stays null, and capture intents then
                    // carry a null EXTRA_OUTPUT.
                    createFileUri(uploadType)?.let { uri ->
                        uploadOutputData?.uploadOutputFileUri = uri
                    }
                    // Kept for onRecordEvent, which reads type and allIntents after the permission
                    // callback returns.
                    type = uploadType
                    allIntents = ArrayList()

                    // From Tiramisu on, image access needs READ_MEDIA_IMAGES; earlier versions use
                    // the storage permission, each paired with CAMERA.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        webEventHelper.multiplePermission(
                            arrayOf(
                                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA
                            )
                        ) { granted: Boolean ->
                            if (!granted) {
                                checkPermissionForUploadFile()
                            } else {
                                this@WebViewEventHelper.onUploadPermissionResult(granted)
                            }
                        }
                    } else {
                        webEventHelper.multiplePermission(
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                            )
                        ) { granted: Boolean ->
                            if (!granted) {
                                checkPermissionForUploadFile()
                            } else {
                                this@WebViewEventHelper.onUploadPermissionResult(granted)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The intent is parsed from title with the intent: URI scheme, while the content only has to
     * be non-empty. When nothing resolves, a browser_fallback_url extra is opened with
     * ACTION_VIEW; if there is none, nothing happens. URI syntax errors are logged.
     */
    private fun handleUriIntentScheme(title: String?, it: String?) {
        if (it != null && it.isNotEmpty()) {
            try {
                val intent = Intent.parseUri(title, Intent.URI_INTENT_SCHEME)
                if (intent != null) {
                    // Links may only reach activities that accept browsable intents.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing component and selector means the parsed uri cannot name a target
                    // class, so resolution goes through intent filters only.
                    intent.component = null
                    intent.selector = null
                    val activity = webEventHelper.getActivity()
                    val pkgManager = activity.packageManager
                    if (pkgManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        activity.startActivity(intent)
                    } else {
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null) {
                            val i = Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl))
                            activity.startActivity(i)
                        }
                    }
                }
            } catch (e: URISyntaxException) {
                Timber.e("Can't resolve intent://$e")
            }
        }
    }

    /**
     * timings becomes the on and off durations in milliseconds and amplitudes, when present, the
     * strength of each step. repeatIndex defaults to -1, meaning no repeat. For example, timings
     * [0,100,50,100] with no repeat wait 0 ms, vibrate 100, pause 50, then vibrate 100 once.
     * Without timings nothing vibrates.
     */
    private fun hapticFeedback(vibrationJson: String?) {
        if(vibrationJson == null) return
        
        val data: VibrationPayload? = vibrationJson.fromJson()
        
        data?.let {
            if(it.timings != null){
                val timings: LongArray? = it.timings?.toLongArray()
                val amplitudes: IntArray? = it.amplitude?.toIntArray()

                val v = webEventHelper.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                val repeat = it.repeatIndex?.toInt()?:-1
                v.vibrate(
                    if (amplitudes != null) VibrationEffect.createWaveform(timings, amplitudes, repeat)
                    else VibrationEffect.createWaveform(timings, repeat)
                )
            }
        }
    }

    /**
     * With fine location granted, a LocationRequestHelper is created: a location reaches
     * passCurrentLatLong, and a resolvable settings error goes to startResolutionResult. Otherwise
     * permission is requested, the grant boolean is ignored and the status is read again; a grant
     * runs this method again, and anything else sends FAILED.
     */
    private fun initLocation(it: String?) {
        if (webEventHelper.getActivity().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The helper is declared before it is built so that the error lambda, created inside
            // its own constructor call, can reach the instance once it exists.
            var locationRequestHelper: LocationRequestHelper? = null
            locationRequestHelper = LocationRequestHelper(webEventHelper.getActivity(),
                { location: Location? ->
                    passCurrentLatLong(location, it)
                },
                { exception ->
                    locationRequestHelper?.let { helper -> startResolutionResult(helper, exception) }
                })
        }
         else {
            webEventHelper.permission(Manifest.permission.ACCESS_FINE_LOCATION) { _ ->
                val permResult = PermissionHelper().checkPermissionStatus(
                    webEventHelper.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                )
                if (permResult != "permission_granted") {
                    passCurrentLatLong(null, it)
                } else {
                    initLocation(it)
                }
            }
        }

    }

    private fun initiateUpiPayment(it: String?) {
        if (it != null && it.isNotEmpty()) {
            val uri = Uri.parse(it).buildUpon().appendQueryParameter("cu", "INR").build()

            // Create UPI Intent
            val upiPayIntent = Intent(Intent.ACTION_VIEW)
            upiPayIntent.data = uri

            // Create Chooser
            val chooser = Intent.createChooser(upiPayIntent, "Pay with")
            if (chooser.resolveActivity(webEventHelper.getContext().packageManager) != null) {
                setUpiPaymentStatus("PAYMENT_INITIATED")
                webEventHelper.launch(chooser) { result ->
                    handleUpiResult(result)
                }
            } else {
                Toast.makeText(
                    webEventHelper.getContext(),
                    "No UPI app found, please install one to continue",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toast.makeText(
                webEventHelper.getContext(),
                "Something went wrong!. Please try again later",
                Toast.LENGTH_SHORT
            ).show()
            setUpiPaymentStatus("PAYMENT_FAILED")
        }
    }

    /**
     * A single sharePlatform wins over the sharePlatforms list. With neither, packages is null and
     * ActionHelper builds the share intent without a package list. The launch result is ignored.
     */
    fun launchShareIntent(
        shareMessage: String, shareTitle: String, bmpUri: Uri?,
        sharePlatform: String, sharePlatforms: List<String>,
    ) {
        val packages = if (sharePlatform.isNotEmpty())
            getPackagesByPlatforms(listOf(sharePlatform))
        else if (sharePlatforms.isNotEmpty())
            getPackagesByPlatforms(sharePlatforms)
        else null

        val shareIntent = ActionHelper.getShareIntentByPlatform(shareMessage, shareTitle, bmpUri, packages)
        webEventHelper.launch(shareIntent) { }
    }

    /**
     * Builds the picker for the stored type. image_capture and video_capture go straight to the
     * camera, which writes to the MediaStore target. image and multiple_image open a gallery
     * picker with a camera option; pdf and video open a picker filtered to that type, and video
     * adds a camera option with no output uri. An unknown type opens ACTION_GET_CONTENT with no
     * type set. The result goes to uploadFileLauncher.
     */
    private fun onRecordEvent() {
        var chooserIntent = Intent(Intent.ACTION_GET_CONTENT)

        when(type) {
            "image_capture" -> {
                chooserIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The grant flags let the camera app write into the app's MediaStore uri passed as
                // EXTRA_OUTPUT.
                chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                chooserIntent.putExtra(MediaStore.EXTRA_OUTPUT, uploadOutputData?.uploadOutputFileUri)
                uploadOutputData?.contentType = "image"
            }
            "video_capture" -> {
                chooserIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                chooserIntent.putExtra(MediaStore.EXTRA_OUTPUT, uploadOutputData?.uploadOutputFileUri)
                uploadOutputData?.contentType = "video"
            }
            "image" -> {
                chooserIntent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
                chooserIntent.type = "image/*"
                allIntents?.let {
                    val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    pictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uploadOutputData?.uploadOutputFileUri)
                    it.add(pictureIntent)
                }
                uploadOutputData?.contentType = "image"
            }
            "multiple_image" -> {

                chooserIntent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
                chooserIntent.type = "image/*"
                chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                allIntents?.let {
                    val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    pictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uploadOutputData?.uploadOutputFileUri)
                    it.add(pictureIntent)
                }
                uploadOutputData?.contentType = "image"
            }
            "pdf" -> {
                chooserIntent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/pdf"))
                chooserIntent.type = "application/pdf"
                uploadOutputData?.contentType = "pdf"
            }
            "video" -> {
                chooserIntent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("video/*"))
                chooserIntent.type = "video/*"
                allIntents?.add(Intent(MediaStore.ACTION_VIDEO_CAPTURE))
                uploadOutputData?.contentType = "video"
            }
        }

        // The chooser wraps every variant, and EXTRA_INITIAL_INTENTS adds the camera intents from
        // allIntents as extra choices.
        chooserIntent = Intent.createChooser(chooserIntent, "Select source")
        allIntents?.let {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, it.toTypedArray<Parcelable>())
        }
        webEventHelper.launch(chooserIntent) { uploadFileLauncher(it) }

        // launch returns before the user picks, so clearing here does not affect the running
        // chooser; the result handler reads uploadOutputData instead.
        type = null
        allIntents = null
    }

    /**
     * The payload is parsed twice: FeatureOpenModel only decides whether a screenId exists, and
     * every JSON field, converted with toMap, becomes a parameter of the redirect intent.
     */
    private fun openFeature(contentJson: String) {
        val feature = contentJson.fromJson<FeatureOpenModel>()
        val params = JSONObject(contentJson).toMap()

        if (feature?.screenId != null) {
            webEventHelper.getContext().startActivity(
                FlutterBridgeHelper.createRedirectIntent(
                    HashMap(params),
                    webEventHelper.getContext()
                )
            )
        }
    }

    /**
     * The raw payload is passed as fitkit_pwa_data inside the parameters of a Flutter redirect
     * screen. When that screen returns, the screen is closed through okayAndCloseScreen only if
     * the stored FitKitFlowCompeted flag is true.
     */
    private fun openFitKit(data: String?) {
        if (data != null && data.isNotEmpty()) {
            try {
                val appContext = AppProvider.getInstance().app
                val params = hashMapOf<String, Any?>(
                    "is_from_notification" to false,
                    "is_from_native" to true,
                    "new_screen" to true,
                    "fitkit_pwa_data" to data,
                )
                FlutterBridgeHelper.createRedirectIntent(
                    hashMapOf("screen_id" to 70, "screen_data" to params),
                    appContext
                ).let {
                    webEventHelper.launch(it) {
                        if (getSharedPreferenceInstance(webEventHelper.getContext())
                                .getBoolean(
                                    "FitKitFlowCompeted",
                                    false
                                )
                        ) {
                            webEventHelper.okayAndCloseScreen()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun openInBrowser(it: String?) {
        try {
            if (it != null && it.isNotEmpty()) {
                var uri = Uri.parse(it)
                if (!it.startsWith("http://") && !it.startsWith("https://"))
                    uri = Uri.parse("http://$it")
                val openLink = Intent(Intent.ACTION_VIEW, uri)
                if (openLink.resolveActivity(webEventHelper.getContext().packageManager) != null) {
                    webEventHelper.getContext().startActivity(openLink)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The action string is the app-details settings screen for this package, opened for a result
     * under a fixed request code.
     */
    private fun openNotificationsSettings() {
        val context = webEventHelper.getContext()
        val packageName = context.packageName

        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:$packageName")
        webEventHelper.getActivity().startActivityForResult(intent, 19003)

    }

    /**
     * The whole payload goes to PaymentHelperActivity unchanged, and it2 chooses the event name
     * "make_payment" or "payment_linking". When the activity returns, RESULT_OK gives SUCCESS and
     * anything else gives FAILED, provided the payload had a callbackScript.
     */
    private fun openPaymentLinking(it: String?, it2: Boolean) {
        if (it != null && it.isNotEmpty()) {
            try {
                val paymentMethod = it.fromJson<PaymentDetailFromFlutter>()
                val callbackScript = paymentMethod?.callbackScript
                val intent = Intent(webEventHelper.getContext(), PaymentHelperActivity::class.java)
                intent.putExtra("PAYMENT_RESPONSE_KEY", it)
                intent.putExtra("EVENT_NAME", if (it2) "make_payment" else "payment_linking")
                intent.putExtra("FROM_WEB", true)
                webEventHelper.launch(intent) { activityResult ->
                    callbackScript?.let { script ->
                        val status = if (activityResult.resultCode == Activity.RESULT_OK) "SUCCESS" else "FAILED"
                        webEventHelper.evaluateJavascript(
                            script.replace("{{status}}", status), controllerTag, ValueCallback { }
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Starts a new web view activity for the url with an empty title and false as the third flag;
     * openWebView below passes true.
     */
    private fun openSeparateWebView(it: String) {
        if (it.isNotEmpty()) {
            webEventHelper.getContext().startActivity(
                ActionHelper.openWebView(it, "", false)
            )
        }
    }

    /**
     * An empty title is replaced with a fixed default name. Nothing starts for a null or empty
     * url.
     */
    private fun openWebView(webUrl: String?, title: String? = null) {
        if (!webUrl.isNullOrEmpty()) {
            val intent = ActionHelper.openWebView(
                webUrl, if (title.isNullOrEmpty()) "Vantora" else title, true
            )
            webEventHelper.getActivity().startActivity(intent)
        }
    }

    /**
     * Sends the text to one fixed package with ACTION_SEND; if that app is not installed nothing
     * resolves and nothing happens.
     */
    private fun openWhatsAppFromPWA(it: String) {
        val context = webEventHelper.getContext()
        val waIntent = Intent()
        waIntent.action = Intent.ACTION_SEND
        waIntent.putExtra(Intent.EXTRA_TEXT, it)
        waIntent.type = "text/plain"
        waIntent.setPackage("com.whatsapp")
        if (waIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(waIntent)
        }
    }

    /**
     * A model is launched only when it parses and its list holds at least one item. The screen's
     * results are handled by OpenYoutubeSortResultLambda, which gets this helper.
     */
    private fun openYoutubeSort(contentJson: String) {
        if (contentJson.isEmpty()) return

        val model = contentJson.fromJson<YoutubeSort>()
        val data = model?.list
        if (data.isNullOrEmpty() || model == null) return

        BaseApplication.baseApplication().intentHelper.getYouTubeShortIntent(model)
            .also {
                webEventHelper.launch(it, OpenYoutubeSortResultLambda(this))
            }
    }

    /**
     * Fills the FeatureOpenModel callbackScript with quoted strings. A found location gives
     * 'SUCCESS' and its coordinates; null gives 'FAILED' with '0.0' for both lat and lng.
     */
    private fun passCurrentLatLong(location: Location? = null, content: String?) {
        val featureObj = content?.fromJson<FeatureOpenModel>()
        featureObj?.callbackScript?.let {
            val scriptToEvaluate = it.replace("{{status}}", "'${if (location != null) "SUCCESS" else "FAILED"}'")
                .replace("{{lat}}", "'${location?.latitude ?: 0.0}'")
                .replace("{{lng}}", "'${location?.longitude ?: 0.0}'")
            Timber.e("Final location script = $scriptToEvaluate")
            webEventHelper.evaluateJavascript(
                scriptToEvaluate, controllerTag, ValueCallback { }
            )
        }
    }

    private fun passNumberAndNameToWeb(name: String, number: String) {
        // The contact is serialised and quoted so that its values cannot break out of the script.
        val phoneData = JSONObject().put("phone", number).put("name", name).toString()
        // With number 5551234567 and name A, the stored value is the string
        // {"phone":"5551234567","name":"A"} under vmsPhoneData.
        val script = "window.localStorage.setItem(\"vmsPhoneData\", ${JSONObject.quote(phoneData)})"
        webEventHelper.evaluateJavascript(
            script, controllerTag,
            ValueCallback { value -> Timber.e(value.toString()) }
        )
    }

    /**
     * A grant opens the picker through onRecordEvent. A denial sends "permission" to the page when
     * a request is stored.
     */
    private fun onUploadPermissionResult(granted: Boolean) {
        if (granted) {
            onRecordEvent()
        } else {
            uploadOutputData?.let {
                sendUploadCallBack(
                    "permission", null, null, null, it, null
                )
            }
        }
    }

    /**
     * key and callbackScript are both required, and a missing one throws into the catch. A key
     * that was never stored reads as "" because of the default, so __value__ is replaced with
     * empty text. The value goes in unquoted, so the template must add quotes itself.
     */
    private fun postData(it: String?) {
        if (it != null && it.isNotEmpty()) {
            try {
                val o = JSONObject(it)
                val key: String = o.getString("key")
                val callbackScript: String? = o.getString("callbackScript")
                if (callbackScript != null && callbackScript.isNotEmpty()) {
                    val pref = getSharedPreferenceInstance(webEventHelper.getContext())
                    val value: String? = pref.getString(key, "")
                    val replaced = callbackScript.replace("__value__", value ?: "null")
                    webEventHelper.evaluateJavascript(
                        replaced, controllerTag, ValueCallback { }
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stored deeplink data is cleared before the credentials are handed to the Flutter side as
     * credential_data.
     */
    private fun pwaToNativeAuth(it: String?) {
        if (!it.isEmptyOrNull()) {
            val pref = getSharedPreferenceInstance(webEventHelper.getContext())
            pref.setValue("DEEPLINK_DATA", null)
            FlutterBridgeHelper.sendEvent("credentials", hashMapOf("credential_data" to it))
        }
    }

    /**
     * Sets TAG_ADDED, clears the user tag cache, and then asks the home page to refresh through
     * extension functions on the context.
     */
    private fun refreshHomePage() {
        val context = webEventHelper.getContext()
        val pref = getSharedPreferenceInstance(context)
        pref.setValue("TAG_ADDED", true)
        context.clearUserTagInfraCahce()
        context.refreshHomePageFromExternal()
    }

    /**
     * Every field of the JSON payload is forwarded to the Flutter side as the refresh_page event;
     * invalid JSON is caught and nothing is sent.
     */
    private fun refreshPage(it: String?) {
        if (it != null && it.isNotEmpty()) {
            try {
                val data = JSONObject(it).toMap()
                FlutterBridgeHelper.sendEvent("refresh_page", HashMap(data))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both key and value must be present, or getString throws and nothing is stored.
     */
    private fun saveData(it: String?) {
        if (it != null && it.isNotEmpty()) {
            try {
                val o = JSONObject(it)
                val key: String = o.getString("key")
                val value: String = o.getString("value")
                val pref = getSharedPreferenceInstance(webEventHelper.getContext())
                pref.setValue(key, value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes the bitmap as a quality 100 JPEG to a subfolder of public Pictures, named with the
     * current milliseconds. If the folder cannot be made, or writing fails, the file uri is still
     * returned even though no file was written.
     */
    private fun saveImage(image: Bitmap): Uri {
        val timeStamp = System.currentTimeMillis()
        val imageFileName = "Vantora$timeStamp.jpg"
        val storageDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Vantora"
        )
        var success = true
        if (!storageDir.exists()) {
            success = storageDir.mkdirs()
        }
        val imageFile = File(storageDir, imageFileName)
        if (success) {
            imageFile.absolutePath
            try {
                val fOut: OutputStream = FileOutputStream(imageFile)
                image.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return Uri.fromFile(imageFile)
    }

    /**
     * The payload is itself the script. __value__ becomes the stored DEEPLINK_DATA, or "" when
     * none is stored.
     */
    private fun sendDeeplinkData(it: String?) {
        if (it != null && it.isNotEmpty()) {

            try {
                if (it.isNotEmpty()) {
                    val pref = getSharedPreferenceInstance(webEventHelper.getContext())
                    val value: String? = pref.getString("DEEPLINK_DATA", null)
                    if (value != null) {
                        val replaced = it.replace("__value__", value)
                        webEventHelper.evaluateJavascript(
                            replaced, controllerTag,
                            ValueCallback { }
                        )
                    } else {
                        val replaced = it.replace("__value__", "")
                        webEventHelper.evaluateJavascript(
                            replaced, controllerTag,
                            ValueCallback { }
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Forwards to the application's exception handler and ignores its completion callback; nothing
     * is returned to the page.
     */
    private fun sendFpData() {
        BaseApplication.baseApplication().exceptionHandler()
            ?.sendFpData { }
    }

    /**
     * Fills the upload template and reads the page's return value. A null progress or path turns
     * into the text "null" through string templates, so 42 gives "42". A reply containing "cancel"
     * runs the cancel function and clears the template. Otherwise the reply is parsed as
     * CallBackScriptResponse: "cancelled" does the same, and "create" is stored for the upload
     * step.
     */
    fun sendUploadCallBack(
        status: String,
        progress: Int?,
        path: String?,
        tumble: String?,
        data: UploadFileData,
        function: (() -> Unit)?,
    ) {
        data.callBAckScript?.let {
            var js = it.replace("__status__", status)
            js = js.replace("__progress__", "$progress")
            js = js.replace("__response__", "$path")
            // Both thumbnail placeholder spellings get the same value, so templates using either
            // one work.
            js = js.replace("__thamlain__", "$tumble")
            js = js.replace("__thumbnail__", "$tumble")
            runCatching {
                webEventHelper.evaluateJavascript(
                    js, controllerTag,
                    ValueCallback { value ->
                        if (value.contains("cancel")) {
                            function?.invoke()
                            // Clearing the template ends the flow: compressUploadData checks it
                            // before uploading, and every later sendUploadCallBack call skips it.
                            data.callBAckScript = null
                        } else {
                            try {
                                val response = value.fromJson<CallBackScriptResponse>()
                                when (response?.status) {
                                    "cancelled" -> {
                                        function?.invoke()
                                        data.callBAckScript = null
                                    }
                                    "create" -> {
                                        data.callBackScriptResponse = response
                                    }
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                        Timber.e("sendUploadCallBack return value = $value")
                    })
            }
        }

    }

    /**
     * The boolean is written as the text "true" or "false" in place of {{status}}; a null script
     * sends nothing.
     */
    fun setContactScript(status: Boolean, callbackScript: String?) {
        callbackScript?.replace("{{status}}", status.toString())?.let { scriptToEvaluate ->
            webEventHelper.evaluateJavascript(
                scriptToEvaluate, controllerTag, ValueCallback { }
            )
        }
    }

    /**
     * Each of the three fingerprint ids comes from the application object, and a missing id
     * becomes "".
     */
    private fun setFpData(callbackScript: String?) {
        callbackScript?.replace(
            "{{fingerprint_request_id}}",
            BaseApplication.baseApplication().getFpRequestId() ?: ""
        )
            ?.replace(
                "{{fingerprint_visitor_id}}",
                BaseApplication.baseApplication().visitorId ?: ""
            )
            ?.replace(
                "{{fingerprint_psk_id}}",
                BaseApplication.baseApplication().visitorInhouseId ?: ""
            )?.let { scriptToEvaluate ->
                webEventHelper.evaluateJavascript(
                    scriptToEvaluate,
                    controllerTag,
                    ValueCallback { }
                )
            }
    }

    /**
     * qrData wins when it is not null. Otherwise tagId is used, and otherwise "". An empty
     * callback template sends nothing.
     */
    fun setQrData(qrData: String? = null, tagId: String? = null, callbackData: String?) {
        callbackData?.let {
            if (it.isNotEmpty()) {
                val script = qrData?.let { it1 -> callbackData.replace("__qrdata__", it1) }?:callbackData.replace("__qrdata__", tagId?:"")
                webEventHelper.evaluateJavascript(
                    script, controllerTag,
                    ValueCallback { value -> Timber.e(value) }
                )

            }
        }
    }

    /**
     * __type__ and __value__ are replaced with "" when their argument is null.
     */
    fun setQrDataNew(qrData: String? = null, callbackData: String?, type: String?) {
        callbackData?.let {
            if (it.isNotEmpty()) {
                val script = it.replace("__type__", type ?: "")
                    .replace("__value__", qrData ?: "")
                webEventHelper.evaluateJavascript(
                    script, controllerTag,
                    ValueCallback { value -> Timber.e("dorvan $value") }
                )
            }
        }
    }

    /**
     * The status is stored in the page's localStorage under upi_payment_status as a single-quoted
     * string. The page reads it rather than receiving a callback.
     */
    private fun setUpiPaymentStatus(paymentStatus: String?) {
        val script = "window.localStorage.setItem('upi_payment_status', '$paymentStatus')"
        webEventHelper.evaluateJavascript(
            script, controllerTag,
            ValueCallback { value -> Timber.e(value.toString()) }
        )
    }

    /**
     * imageUrl comes first: it is shared as a parsed uri inside the lifecycle scope. Otherwise,
     * with withScreenshot and a storage grant, a screenshot is attached. Every other case shares
     * text only. shareTitle defaults to "Share" and the other fields to empty.
     */
    private fun shareGenericEvent(it: String?) {
        it?.apply {
            val jsonData = JSONObject(this)
            val withScreenshot = jsonData.optBoolean("withScreenshot", false)
            val shareMsg = jsonData.optString("shareMessage", "")
            val shareTitle = jsonData.optString("shareTitle", "Share")
            val sharePlatform = jsonData.optString("sharePlatform", "")
            val sharePlatforms = jsonData.optJSONArray("sharePlatforms")?.toList()
                ?.map { it.toString() } ?: emptyList()

            val imageUrl = jsonData.optString("imageUrl", "")
            if (imageUrl.isNotEmpty()) {
                webEventHelper.getLifeCycleScope {
                    this@WebViewEventHelper.launchShareIntent(
                        shareMsg, shareTitle, Uri.parse(imageUrl), sharePlatform, sharePlatforms
                    )
                }
            } else {
                if (withScreenshot) {
                    checkAndAskStoragePermission { granted ->
                        if (granted) {
                            webEventHelper.getContext().getScreenshot { screenshotUri ->
                                this@WebViewEventHelper.launchShareIntent(
                                    shareMsg, shareTitle, getLocalBitmapUri(screenshotUri, webEventHelper.getContext()), sharePlatform, sharePlatforms
                                )
                            }
                        } else launchShareIntent(
                            shareMsg, shareTitle, null, sharePlatform, sharePlatforms
                        )
                    }
                } else launchShareIntent(
                    shareMsg, shareTitle, null, sharePlatform, sharePlatforms
                )
            }
        }
    }

    /**
     * Always shares a screenshot. Below API 33, without the storage permission, it asks first, and
     * the screenshot is taken whatever the user answers.
     */
    private fun shareIntent(title: String?, it: String?) {
        val context = webEventHelper.getContext()
        if (!context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT < 33) {
            webEventHelper.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE) { _ ->
                context.getScreenshot { screenshotUri ->
                    context.startActivity(ActionHelper.getShareIntent(it.orEmpty(), title ?: "Share", getLocalBitmapUri(screenshotUri, context)))
                }
            }
        } else {
            context.getScreenshot { screenshotUri ->
                context.startActivity(ActionHelper.getShareIntent(it.orEmpty(), title ?: "Share", getLocalBitmapUri(screenshotUri, context)))
            }
        }
    }

    /**
     * Opens a text-only share intent with "Share" as the default title.
     */
    private fun shareWithoutScreenshotIntent(title: String?, it: String?) {
        ActionHelper.getShareIntent(it.orEmpty(), title ?: "Share").also {
            webEventHelper.getActivity().startActivity(it)
        }
    }

    private fun showPopFromBackClick(popup: Popup?, function: (Boolean) -> Unit) {
        // only show if the activity is not finishing or destroyed
        if (webEventHelper.getActivity().isFinishing || webEventHelper.getActivity().isDestroyed) return
        // Each button passes its choice to function, true for primary and false for secondary.
        // Because the dialog is cancelable, back or an outside tap closes it without calling
        // function.
        val builder = AlertDialog.Builder(webEventHelper.getContext())
            .setTitle(popup?.title)
            .setMessage(popup?.subtitle)
            .setPositiveButton(popup?.primaryBtn?.label) { _, _ -> function(true) }
            .setNegativeButton(popup?.secondaryBtn?.label) { _, _ -> function(false) }
        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.show()
    }


    /**
     * The picked phone row gives a number and a name. Spaces and dashes are removed and only the
     * last 10 characters are kept, so "+1 555-123-4567" becomes "+15551234567" and then
     * "5551234567". The pair is stored in the page by passNumberAndNameToWeb. A non-OK result does
     * nothing.
     */
    private fun startContactIntent() {
        val contactPickerIntent = Intent(
            Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        )
        webEventHelper.launch(contactPickerIntent) {
            if (it.resultCode == Activity.RESULT_OK) {
                var phoneNo: String
                val name: String
                val contactData: Uri? = it.data?.data
                val cursor = webEventHelper.getContext().contentResolver?.query(
                    contactData!!, null, null, null, null
                )
                if (cursor!!.moveToFirst()) {
                    cursor.moveToFirst()
                    val phoneIndex: Int = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val nameIndex: Int = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    phoneNo = cursor.getString(phoneIndex)
                    phoneNo = phoneNo.replace(" ", "").replace("-", "")
                    if (phoneNo.length > 10) {
                        phoneNo = phoneNo.substring(phoneNo.length - 10)
                    }
                    name = cursor.getString(nameIndex)
                    Timber.e("$phoneNo $name")
                    passNumberAndNameToWeb(name, phoneNo)
                } else {
                    Timber.e("cursor is null")
                }
                cursor.close()
            }
        }
    }

    /**
     * Sends the Flutter side a push_flutter_screen event whose nested parameters include the web
     * view's initial url, then finishes the activity.
     */
    private fun startLoginFLow() {
        val params = hashMapOf<String, Any?>(
            "screen_id" to 10,
            "web_url" to webEventHelper.getInitialWebUrl(),
        )

        FlutterBridgeHelper.sendEvent(
            "push_flutter_screen", hashMapOf(
                "screen_id" to 88,
                "screen_data" to params
            )
        )
        webEventHelper.getActivity().finish()
    }

    /**
     * The script comes from callback_script or callbackScript, and nothing launches without one.
     * The login screen is opened through a redirect intent, and RESULT_OK sends SUCCESS while
     * anything else sends FAILED.
     */
    private fun startLoginFlowNew(contentJson: String?) {
        if (!contentJson.isNullOrEmpty()) {
            val map = JSONObject(contentJson).toMap()
            val js = (map["callback_script"] ?: map["callbackScript"]) as? String
            js?.let {
                val app = AppProvider.getInstance().app
                webEventHelper.launch(
                    FlutterBridgeHelper.createRedirectIntent(
                        hashMapOf("screen_id" to 88, "screen_data" to hashMapOf("screen_id" to 0)),
                        app
                    )
                ) { activityResult ->
                    val status = if (activityResult.resultCode == Activity.RESULT_OK) "SUCCESS" else "FAILED"
                    webEventHelper.evaluateJavascript(
                        it.replace("{{status}}", status), controllerTag, ValueCallback { }
                    )
                }
            }
        }
    }

    /**
     * The parsed callback data goes both into the scanner intent as QR_CALLBACK_DATA and into
     * QrCodeCallbackAction, which gets this helper to send the scan result.
     */
    private fun startQrCodeScanner(it: String?) {
        BaseApplication.baseApplication().intentHelper.qrScannerIntent.also { intent ->
            val callBackData = it.fromJson<QrCodeCallbackData>()
            intent.putExtra("QR_CALLBACK_DATA", callBackData)
            webEventHelper.launch(intent, QrCodeCallbackAction(callBackData, this))
        }
    }

    /**
     * Location updates start again once the resolution dialog returns, whatever the user chose.
     */
    fun startResolutionResult(locationRequestHelper: LocationRequestHelper, resolvableApiException: ResolvableApiException) {
        webEventHelper.startResolutionForResult(resolvableApiException) { _ ->
            locationRequestHelper.startLocationUpdates()
        }
    }

    /**
     * Like startQrCodeScanner, but it parses QrCodeData and hands the result to SmartQrCodeAction.
     */
    private fun startSmartQrCodeScanner(it: String?) {
        BaseApplication.baseApplication().intentHelper.qrCodeScannerIntent.also { intent ->
            val callBackData = it.fromJson<QrCodeData>()
            intent.putExtra("QR_CALLBACK_DATA", callBackData)
            webEventHelper.launch(intent, SmartQrCodeAction(callBackData, this))
        }
    }

    /**
     * Shape of the page's reply to an upload callback. sendUploadCallBack acts on status
     * "cancelled" and stores replies whose status is "create".
     */
    data class CallBackScriptResponse(
        @SerializedName("status")
        val status: String?,
        @SerializedName("url")
        val url: String?,
        @SerializedName("payload")
        val payload: Map<String, Any>?,
    )

    /**
     * A non-OK result sends "cancelled". For multiple_image the selected images are re-saved as
     * JPEGs; the first fills entry 0, and each further one gets a presigned url before being
     * appended. Other types resolve one uri from the capture target or the returned data and then
     * go to crop, trim, path lookup or compression.
     */
    @SuppressLint("MissingPermission")
    private fun uploadFileLauncher(it: ActivityResult) {
        if (it.resultCode != Activity.RESULT_OK) {
            uploadOutputData?.let { it1 ->
                sendUploadCallBack(
                    "cancelled", null, null, null, it1, null
                )
            }
            return
        }
        val upUrl = uploadOutputData?.uploadList?.get(0)?.uploadUrl
        val result = it.data
        var uri: Uri? = null
        if (uploadOutputData?.type!= null && uploadOutputData?.type == "multiple_image") {
            if(result!=null){
                val clipData: ClipData? = result.clipData
                if (clipData != null) {
                    var count = clipData.itemCount
                    // With limit 5 and 7 images picked, only the first 5 are processed and a toast
                    // names the 5.
                    if (count > (uploadOutputData?.limit?:0)) {
                        count = uploadOutputData?.limit?:0
                        webEventHelper.getContext().showToast("You can only add $count images in a post")
                    }
                    val type = object : TypeToken<HashMap<String?, String?>?>() {}.type
                    val gson = Gson()
                    // When no presigned payload was sent, the text "null" makes Gson return null,
                    // so the requests go out without parameters.
                    val params: HashMap<String, Any>? = gson.fromJson(uploadOutputData?.presignedApiPayload?.toString()?:"null", type)
                    var idx = 1
                    // The first image reuses the existing upload entry; each further image first needs a presigned url.
                    for (item in 0..<count) {
                        Timber.e("Item = $item and item count = $count")
                        val imageUri = clipData.getItemAt(item).uri
                        val bitmap: Bitmap? = webEventHelper.getContext().contentResolver.openInputStream(
                            imageUri
                        )?.use { stream -> BitmapFactory.decodeStream(stream) }
                        // A uri that cannot be opened or decoded leaves bitmap null, and the !!
                        // throws.
                        val imagePath = saveImage(bitmap!!)
                        Timber.e("Image path for multiple = ${imagePath.path}")

                        if(item == 0){
                            uploadOutputData?.uploadList?.get(0)?.result = imagePath
                        }

                        // idx starts at 1 and rises once per presigned reply. With count 3, items
                        // 1 and 2 make requests, and the second reply brings idx to 3, which
                        // equals count, so compression runs once after the last entry is added.
                        if (item > 0) {
                            webEventHelper.getPreSignedUrls(
                                uploadOutputData?.presignedApiUrl, params
                            ) { preSignedUrl ->
                                idx += 1
                                uploadOutputData?.uploadList?.add(UploadFileDetail().apply {
                                    // When no presigned url comes back, the image reuses the
                                    // original upload url.
                                    uploadUrl = preSignedUrl?.toString() ?: upUrl
                                    this.result = imagePath
                                })
                                if (idx == count) {
                                    uploadOutputData?.let { u -> compressUploadData(u) }
                                }
                            }
                        } else{
                            if(count == 1){
                                uploadOutputData?.let { u ->
                                    if (u.type == "multiple_image") {
                                        compressUploadData(u)
                                    }
                                }
                            }
                        }

                    }
                }
            }
        } else {
            // A camera result may return no data or an intent with the capture action; in those
            // cases the file was written to the MediaStore target, not returned.
            val isCaptureResult = result == null ||
                    result.action == MediaStore.ACTION_IMAGE_CAPTURE ||
                    result.action == MediaStore.ACTION_VIDEO_CAPTURE

            if (isCaptureResult && uploadOutputData?.uploadOutputFileUri != null)
                uri = uploadOutputData?.uploadOutputFileUri
            else {
                val path = try {
                    result?.dataString
                } catch (ex: Exception) {
                    Timber.e("${ex.printStackTrace()} ${ex.message}")
                    null
                }
                // For picker results the returned data string is the picked uri, and the capture
                // target is only a fallback.
                if (path != null) uri = Uri.parse(path)

                if (uri == null){
                    uri = uploadOutputData?.uploadOutputFileUri
                }
            }

            Timber.e("RESULT $uri")
            // Without any uri the flow ends silently; the page gets no callback.
            uri ?: return
            uploadOutputData?.uploadList?.get(0)?.result = uri
        }
        uploadOutputData?.let { uploadFileData ->
            if (uploadFileData.type!= null && uploadFileData.type != "multiple_image") {
                // contains means "image_capture" is cropped too; multiple_image never reaches this
                // branch.
                if (uploadFileData.type?.contains("image") == true) {
                    val cropIntent = CropImage.activity(uri).getIntent(webEventHelper.getContext())
                    webEventHelper.launch(cropIntent) { cropImageLauncher(it) }
                } else if (uploadFileData.type?.contains("video") == true) {
                    // The trimmer opens unless the page sends "trimVideo": true.
                    if (!uploadFileData.trimVideo) {
                        val obj: Intent =
                            BaseApplication.baseApplication().intentHelper.videoTrimActivity
                        obj.putExtra("EXTRA_PATH", uri.toString())
                        webEventHelper.launch(obj) { cropVideoLauncher(it) }
                    } else {
                        compressUploadData(uploadFileData)
                    }
                } else {

                    if(uploadFileData.type?.contains("pdf") == true) {
                        uri?.let {
                            // The pdf's real file path replaces the output uri when
                            // FileUtils.getRealPath finds one; entry 0 keeps the picked uri.
                            val pathname = FileUtils.getRealPath(webEventHelper.getContext(), it)
                            pathname?.let {
                                uploadFileData.uploadOutputFileUri = Uri.fromFile(File(pathname))
                            }
                        }
                    }
                    compressUploadData(uploadFileData)
                }
            }
        }

    }


    /**
     * Dispatches one page event by name and returns true whenever the name is known, even if the
     * handler then does nothing; unknown names return false so the caller can handle them. Most
     * handlers get content, but openInBrowser uses title, and fireAnalyticEvent needs both to be
     * non-empty.
     */
    fun fireJavaScriptEvent(eventType: String, title: String?, content: String?): Boolean {
        when(eventType) {
            "fireRazorpayPayment" -> handleRazorpayData(content ?: "")
            "getFingerprint" -> setFpData(content)
            "fetchUserContactList" -> fetchPhoneContacts(content)
            "ekyc_done" -> webEventHelper.okayAndCloseScreen()
            "getSharedPreference" -> postData(content)
            "handleHeader" -> webEventHelper.handleHeader(content ?: "")
            "payment_make_payment" -> openPaymentLinking(content, true)
            "fireAnalyticEvent" -> if (!title.isNullOrEmpty() && !content.isNullOrEmpty()) fireAnalyticEvent(title, content)
            "fetchContact" -> startContactIntent()
            "appBar" -> webEventHelper.manageAppBarEvent(content)
            "refreshPage" -> refreshPage(content)
            "fetchLocation" -> fetchLocation(content)
            "openFeature" -> openFeature(content ?: "")
            "fireRefreshHome" -> refreshHomePage()
            "nativeMediaUpload" -> handleUploadFile(content ?: "{}")
            "updateStatusBar" -> webEventHelper.changeStatusBarColor(content)
            "showBackButton" -> webEventHelper.showFabBackBtn(content)
            "openInBrowser" -> openInBrowser(title)
            "getSecureKey" -> handleGetHeaderSecurityKey(content)
            "removeSharedPreference" -> deleteData(content)
            "nativeRazorpayCallback" -> webEventHelper.okayAndCloseScreen()
            "permission" -> handlePermission(content)
            "scriptEvent" -> webEventHelper.storeURLChangeScript(content ?: "")
            "genericShare" -> shareGenericEvent(content)
            "pwaToNativeAuth" -> pwaToNativeAuth(content)
            "openFitKit" -> openFitKit(content)
            "call" -> contactIntent(content ?: "")
            "cache_pref" -> handleCachePref(content)
            "enableNotifications" -> openNotificationsSettings()
            "login" -> startLoginFlowNew(content)
            "sendFpData" -> sendFpData()
            "share" -> shareIntent(title ?: "", content ?: "")
            "openWhatsapp" -> openWhatsAppFromPWA(content ?: "")
            "closeScreen" -> closeWebView()
            "openQrCode" -> startQrCodeScanner(content)
            "openShorts" -> openYoutubeSort(content ?: "")
            "openSeparateWebView" -> openSeparateWebView(content ?: "")
            "checkPermission" -> checkPermissionForPWA(content)
            "uri_intent_scheme" -> handleUriIntentScheme(title,content)
            "contact" -> contactData(content)
            "openWebView" -> openWebView(content, title)
            "hideBackButton" -> webEventHelper.hideFabBackBtn()
            "setSharedPreference" -> saveData(content)
            "downloadFile" -> downloadFilePermission(content)
            "trackEvent" -> handleTrackEvent(title, content)
            "deeplinkData" -> sendDeeplinkData(content)
            "openAppRating" -> webEventHelper.getContext().showAppRatingDialog("pwa")
            "reverseGeoCoding" -> getAddressFromGeoCode(content)
            "upiPayment" -> initiateUpiPayment(content)
            "download" -> handleDownloadData(title, content)
            "showInAppReview" -> FlutterBridgeHelper.sendEvent("show_in_appreview", hashMapOf())
            "payment_linking" -> openPaymentLinking(content, false)
            "share_without_screenshot" -> shareWithoutScreenshotIntent(title ?: "", content ?: "")
            "location" -> handleLocation(content,controllerTag)
            "play_audio" -> handleAudio(content)
            "scanner" -> startSmartQrCodeScanner(content)
            "hapticFeedback" -> hapticFeedback(content)
            else -> return false
        }

        return true
    }

    /**
     * Answers a Flutter method call with a JSON array of zero or one uri strings. Without
     * permission, or when the user cancels, it answers "[]". A MediaStore row is inserted up front
     * as the camera's target, so it exists even when the user picks a file instead.
     */
    fun showInputTagFileChooser(result: MethodChannel.Result) {

        if(checkFilePermission()) {

            val contentSelectionIntents = ArrayList<Intent>()

            val contentValues = ContentValues(1)
            // An empty ContentValues creates an image row with no metadata, and insert may return
            // null.
            val fileUri = webEventHelper.getActivity().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)

            val intent2 = Intent(Intent.ACTION_GET_CONTENT)
            intent2.addCategory(Intent.CATEGORY_OPENABLE)
            // EXTRA_MIME_TYPES, not this combined type string, lists the image, pdf and video
            // types the picker offers.
            intent2.type = "image/*|application/pdf"
            intent2.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf", "video/*"))

            contentSelectionIntents.add(intent)
            contentSelectionIntents.add(Intent(MediaStore.ACTION_VIDEO_CAPTURE))

            val chooserIntent = Intent.createChooser(intent2, "Select source")
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, contentSelectionIntents.toTypedArray<Parcelable>())

            webEventHelper.launch(chooserIntent) { chooser ->
                val results = ArrayList<String>()
                if (chooser.resultCode == Activity.RESULT_OK) {
                    // A picked item comes back as intent data; a camera capture is written to fileUri.
                    val pickedUri: Uri? = chooser.data?.data ?: fileUri
                    pickedUri?.let { results.add(it.toString()) }
                }
                result.success(Gson().toJson(results))
            }

        } else {

            result.success(Gson().toJson(ArrayList<String>()))

        }

    }

    companion object {
        // Entry points of the Java dispatcher WebViewDialogClickListener: the popup's buttons answer
        // true (primary) or false (secondary), as the inline listeners of showPopup do.
        @JvmStatic
        fun onPopupPrimaryClick(callback: (Boolean) -> Unit, dialog: android.content.DialogInterface?, which: Int) = callback(true)

        @JvmStatic
        fun onPopupSecondaryClick(callback: (Boolean) -> Unit, dialog: android.content.DialogInterface?, which: Int) = callback(false)

        // Entry points of the Java dispatcher WebViewValueCallback: the script-result callbacks
        // passed to evaluateJavascript by the function named in each comment.
        @JvmStatic fun onPermissionCheckResult(value: String?) {} // checkPermissionForPWA
        /**
         * Logs the returned value at error level with Timber; the handlers with empty bodies
         * ignore it.
         */
        @JvmStatic fun logQrData(value: String?) { Timber.e(value) } // setQrData
        @JvmStatic fun onPostDataResult(value: String?) {} // postData
        @JvmStatic fun onContactScriptResult(value: String?) {} // setContactScript
        @JvmStatic fun onLocationScriptResult(value: String?) {} // passCurrentLatLong
        @JvmStatic fun logUpiPaymentStatus(value: String?) { Timber.e(value.toString()) } // setUpiPaymentStatus
        @JvmStatic fun logPhoneNameResult(value: String?) { Timber.e(value.toString()) } // passNumberAndNameToWeb
        @JvmStatic fun onFingerprintResult(value: String?) {} // setFpData
        @JvmStatic fun onRazorpayScriptResult(value: String?) {} // handleRazorpayData
        @JvmStatic fun onContactFinalResult(value: String?) {} // gettingPhoneContacts2, first chunk
        @JvmStatic fun onContactSecondResult(value: String?) {} // gettingPhoneContacts2, no contacts
        @JvmStatic fun onContactChunkResult(value: String?) {} // gettingPhoneContacts2, later chunks
        @JvmStatic fun logQrDataNew(value: String?) { Timber.e("dorvan $value") } // setQrDataNew
        @JvmStatic fun onDeeplinkFallbackResult(value: String?) {} // sendDeeplinkData, no saved deeplink
        @JvmStatic fun onDeeplinkSentResult(value: String?) {} // sendDeeplinkData, saved deeplink sent
        @JvmStatic fun onSecureKeyResult(value: String?) {} // handleGetHeaderSecurityKey
    }
}

// Script-result callbacks of the lambdas in WebViewEventHelper, as the Java dispatcher WebViewValueCallback names them.
object `WebViewEventHelper$fetchPhoneContacts$1$cb$1` {
    /**
     * Ignores the value it receives.
     */
    @JvmStatic fun ignoreScriptResult(value: String?) {}
}

/**
 * All three handlers have empty bodies and discard the value; they differ only in name.
 */
object `WebViewEventHelper$getAddressFromGeoCode$1` {
    @JvmStatic fun onScriptEvaluatedEmpty(value: String?) {}
    @JvmStatic fun onScriptEvaluatedNoAddress(value: String?) {}
    @JvmStatic fun onScriptEvaluatedWithAddress(value: String?) {}
}

/**
 * Each handler from here on has an empty body and discards its value.
 */
object `WebViewEventHelper$handleAudio$1` {
    @JvmStatic fun invokeLambda(value: String?) {}
}

object `WebViewEventHelper$handleCachePref$1` {
    @JvmStatic fun invokeLambda(value: String?) {}
}

object `WebViewEventHelper$handleDownloadData$1` {
    @JvmStatic fun invokeLambda(value: String?) {}
}

object `WebViewEventHelper$handleLocation$1` {
    @JvmStatic fun invokeLambda(value: String?) {}
}

object `WebViewEventHelper$handlePermission$1` {
    @JvmStatic fun invokeLambda(value: String?) {}
}

object `WebViewEventHelper$openPaymentLinking$1` {
    @JvmStatic fun invokeLambda(value: String?) {}
}

// The two script callbacks of OpenYoutubeSortResultLambda (profile click, close).
object `WebViewEventHelper$openYoutubeSort$1$1` {
    /**
     * Both print the value with print, unlike the Timber logging used elsewhere in the file.
     */
    @JvmStatic fun logMessage(value: String?) { print(value) }
    @JvmStatic fun logOutput(value: String?) { print(value) }
}

/**
 * Ignores the script result, so the login status script's return value goes unread.
 */
object `WebViewEventHelper$startLoginFlowNew$2$1$1` {
    @JvmStatic fun discardScriptResult(value: String?) {}
}
