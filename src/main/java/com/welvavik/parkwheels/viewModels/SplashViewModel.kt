/*
 * Drives the splash screen and web view. App details and onboarding data are read from cached
 * preferences or bundled asset files, and fresh copies are then requested through AppRepo. It
 * builds the URL the web view opens, adding auth, device, user and layout query parameters, and
 * merges UPI app lists from the device with a list passed in. Uploads, acknowledgements and
 * pre-signed URL requests go to helper objects and two top-level extension functions, which get
 * this view model and reach AppRepo through it. Video compression events are posted through
 * dispatchOnMain, so the callback wrappers run on the main dispatcher.
 */
package com.welvavik.parkwheels.viewModels

import android.app.Application
import android.content.pm.PackageManager
import android.location.Address
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.abedelazizshe.lightcompressorlibrary.config.SaveLocation
import com.abedelazizshe.lightcompressorlibrary.config.SharedStorageConfiguration
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.welvavik.parkwheels.repo.AppRepo
import com.pelrarel.base.core.BaseViewModel
import com.pelrarel.base.extension.appLaunchCount
import com.pelrarel.base.extension.encodeToBase64String
import com.pelrarel.base.extension.getCityFromSharedPref
import com.pelrarel.base.extension.getPinCodeFromSharedPref
import com.pelrarel.base.extension.getStateFromSharedPref
import com.pelrarel.base.extension.getUserFirstName
import com.pelrarel.base.extension.getUserLastName
import com.pelrarel.base.extension.getUserMobileNo
import com.pelrarel.base.extension.showToast
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.getValue
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.network.util.getVersionCode
import com.pelrarel.base.network.util.getVersionName
import com.pelrarel.base.util.PaymentUtil
import com.pelrarel.base.util.Resource
import com.pelrarel.base.util.WebViewEventHelper
import com.pelrarel.base.util.checkIfUPIMethodInstalled
import com.pelrarel.base.util.fromJson
import com.pelrarel.base.util.getDeviceId
import com.pelrarel.base.util.toJson
import com.pelrarel.models.AppDetailResponse
import com.pelrarel.models.AvailableUpiApps
import com.pelrarel.models.AvailableUpiPayload
import com.pelrarel.models.GeneralResponse
import com.pelrarel.models.ReferralLogReqForFitBit
import com.pelrarel.models.SplashRebrandingData
import com.pelrarel.models.UserCurrentLatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.io.InputStream
import java.net.URLEncoder
import java.util.UUID

class SplashViewModel(internal val app: Application, internal val appRepo: AppRepo) :
    BaseViewModel(app) {
    fun getAppOccasionIcon(): String? {
        return appRepo.appOccasionIcon
    }

    /**
     * Collects the repo flow only so the request runs, and drops every emitted value.
     */
    fun notificationApiReq(acceptUrl: String) {
        viewModelScope.launch {
            appRepo.notificationApiReq(acceptUrl).collect {
            }
        }
    }

    internal var parkingDetailUrl: String? = null
    fun getParkingDetailUrl(): String? {
        return parkingDetailUrl
    }

    fun setParkingDetailUrl(parkingDetailUrl: String?) {
        this.parkingDetailUrl = parkingDetailUrl
    }

    /**
     * setAppDetailResponse replaces the whole LiveData, so observers attached to the old instance
     * stop receiving what getAppDetails posts.
     */
    internal var appDetailResponse: MutableLiveData<Resource<AppDetailResponse>> = MutableLiveData()

    fun getAppDetailResponse(): MutableLiveData<Resource<AppDetailResponse>> {
        return appDetailResponse
    }

    fun setAppDetailResponse(appDetailResponse: MutableLiveData<Resource<AppDetailResponse>>) {
        this.appDetailResponse = appDetailResponse
    }
    /**
     * Set by getAppDetails to true when a local response was posted and to false when neither
     * preferences nor assets gave one.
     */
    internal var mockSuccess : Boolean = true
    /**
     * Returns parsed JSON from preferences when cached and non-empty. Otherwise it reads
     * mobile_app_detail.json from assets, caches it and copies credentials and URLs into
     * preferences. It returns null when the asset is empty or any step throws.
     */
    private fun getMobileDetailFromMock(): AppDetailResponse? {
        var jsonString: String? = ""
        val appContext = app
        val pref = getSharedPreferenceInstance(appContext)
        if (pref.contains("app_detail_data_key")) {
            jsonString = pref.getString("app_detail_data_key", "")

            // A stored empty string is not parsed, so the method falls through to the asset read.
            if (!jsonString.isNullOrEmpty()) {
                return fromJson(jsonString, AppDetailResponse::class.java)
            }
        }

        try {
            val inputStream: InputStream? = app.assets?.open("mobile_app_detail.json")
            // The method takes available() as the length and fills the buffer with one read. A
            // null stream gives a zero-length buffer, which the empty check below turns into null.
            val size = inputStream?.available() ?: 0
            val buffer = ByteArray(size)
            inputStream?.read(buffer)
            inputStream?.close()
            jsonString = String(buffer, Charsets.UTF_8)

            if (jsonString.isEmpty()) return null

            // Caching before parsing means later calls take the preference path and skip the
            // asset.
            pref.setValue("app_detail_data_key", jsonString)

            val response = fromJson(jsonString, AppDetailResponse::class.java)

            // These keys are written only on the asset path, because a cached response returns
            // before reaching them.
            pref.setValue("client_id", response?.clientId)
            pref.setValue("client_secret", response?.clientSecret)
            pref.setValue("pwa_base_url", response?.appUrls?.pwaUrl)
            pref.setValue(
                "refresh_token_url",
                response?.appUrls?.userServiceUrls?.refreshTokenUrl
            )

            Timber.tag("Api-Opti").e("Mock response = $jsonString")
            Timber.tag("Api-Opti").e("Splash rebrand mock = ${response?.supportedUpiApps}")
            return response
        }catch (ex:Exception){
            
        }

        return null

    }

    /**
     * The order is fixed: onboarding data is prepared first, then any local copy is posted as
     * Success with message "Done", and only then is the network flow collected.
     */
    fun getAppDetails() {
        viewModelScope.launch {
            getOnboardingData()
            val response = getMobileDetailFromMock()
            if(response != null) {
                mockSuccess = true
                appDetailResponse.value = Resource.Success(response, "Done")
            }
            else{
                // With no local copy a toast is shown, and the network request below still runs.
                try {
                    mockSuccess = false
                    app.showToast("Something went wrong!!")
                }catch (e:Throwable){
                }
            }
            // This runs whether or not a local copy was posted. Each emission goes to
            // SplashViewModelGetAppDetails, built with this view model.
            appRepo.getAppDetails(
                "https://homepage.carhub.example/api/v1/user/b2c/home-page/mobile-app-details?package_name=com.welvavik.parkwheels"
            ).collect(SplashViewModelGetAppDetails(this@SplashViewModel))

        }
    }

    private var sendReferralRequest: MutableLiveData<Resource<GeneralResponse>> = MutableLiveData()

    fun getSendReferralRequest(): MutableLiveData<Resource<GeneralResponse>> {
        return sendReferralRequest
    }

    fun setSendReferralRequest(sendReferralRequest: MutableLiveData<Resource<GeneralResponse>>) {
        this.sendReferralRequest = sendReferralRequest
    }

    /**
     * Like notificationApiReq, this collects only to trigger the call, and nothing is posted to
     * the sendReferralRequest LiveData.
     */
    fun sendReferralRequest(referralLogReqForFitBit: ReferralLogReqForFitBit) {
        viewModelScope.launch {
            appRepo.sendReferralRequest(referralLogReqForFitBit).collect {
            }
        }
    }

    /**
     * Seeds NEW_ONBOARDING_RESPONSE from onboarding_mock.json when the stored value is missing or
     * empty. It then requests the live response only while no auth_token is stored, passing the
     * preferences to SplashViewModelGetOnboardingData.
     */
    private fun getOnboardingData() {
        val appContext = app
        val pref = getSharedPreferenceInstance(appContext)
        var jsonString = pref.getValue<String?>("NEW_ONBOARDING_RESPONSE", "")

        if (jsonString.isNullOrEmpty()) {
            try {
                val inputStream: InputStream? =
                    app.assets?.open("onboarding_mock.json")
                val size = inputStream?.available() ?: 0
                val buffer = ByteArray(size)
                inputStream?.read(buffer)
                inputStream?.close()
                jsonString = String(buffer, Charsets.UTF_8)

                // An empty read is not stored, so the asset is tried again on the next call.
                if (jsonString.isNotEmpty()) {
                    pref.setValue("NEW_ONBOARDING_RESPONSE", jsonString)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val authToken = pref.getValue<String?>("auth_token", "")
        if (authToken.isNullOrEmpty()) {
            // This is launched as its own coroutine, so getAppDetails goes on without waiting for
            // the onboarding request.
            viewModelScope.launch {
                appRepo.getOnboardingResponse("https://user-new.carhub.example/api/v1/user/onboarding")
                    .collect(SplashViewModelGetOnboardingData(pref))
            }

        }
    }

    fun getSplashImageUrl(): String? {
        return appRepo.splashImageUrl
    }

    fun getSplashLottieUrl(): String? {
        return appRepo.splashLottieUrl
    }

    fun getSplashRebrandData(): SplashRebrandingData? {
        return appRepo.splashRebrandData
    }

    /**
     * Each call starts a new coroutine on Dispatchers.Main outside viewModelScope, so the function
     * still runs after the view model is cleared.
     */
    private fun dispatchOnMain(function: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            function.invoke()
        }
    }


    fun uploadPwaFile(
        url: String,
        uploadUri: Uri,
        paramName: String,
        contentType: String?,
        body: JSONObject?,
        function: (Int?, String?) -> Unit
    ) {
        // GlobalScope keeps the upload running after the view model is cleared. uploadPwaFileWork
        // forwards all arguments plus this view model.
        GlobalScope.launch {
            uploadUri.uploadPwaFileWork(
                contentType,
                paramName,
                body,
                url,
                this@SplashViewModel,
                function
            )
        }
    }



    fun uploadPwaFileAck(data: WebViewEventHelper.CallBackScriptResponse) {
        // Uses the same GlobalScope pattern as uploadPwaFile. The extension returns early when the
        // url or payload is missing.
        GlobalScope.launch {
            data.uploadPwaFileAckWork(this@SplashViewModel)
        }
    }

    fun getPreSignedUrls(
        url: String?,
        payload: HashMap<String, Any>?,
        function: (String?) -> Unit
    ) {
        viewModelScope.launch {
            // The helper is built and invoked inside viewModelScope with this view model and the
            // caller's callback.
            SplashViewModelGetPreSignedUrls(url, payload, this@SplashViewModel, function)()
        }
    }

    fun compressFileIfRequired(
        data: WebViewEventHelper.UploadFileData,
        callBack: (Float?, String?) -> Unit,
    ): () -> Unit {
        // Keep the running job and the compressor's cancel action so the caller can stop both
        val job = Ref.ObjectRef<Job?>()
        val onCancel = Ref.ObjectRef<(() -> Unit)?>()
        // The helper fills the two boxes. CompressCancelAction reads them when it is invoked
        // rather than now, so a later cancel sees whatever job and cancel action were stored by
        // then.
        compressFileUploadList(data, job, this, onCancel, callBack)
        return CompressCancelAction(onCancel, job)
    }

    /**
     * Starts low-quality compression of one video into a subfolder of the shared Movies directory,
     * using a timestamped file name. Listener events are wrapped around callback and posted
     * through dispatchOnMain. Exceptions from start are printed, and CancelVideoCompression is
     * returned either way.
     */
    internal fun compressVideoIfRequired(
        uri: Uri,
        idx: Int,
        uploadData: WebViewEventHelper.UploadFileData,
        callback: (Float?) -> Unit
    ): () -> Unit {
        try {
            // folderName and videoName are captured by onFailure, which hands them to
            // VideoCompressFailed with this view model.
            val folderName = Environment.DIRECTORY_MOVIES + "/CarHub"
            val videoName = "output-video_${System.currentTimeMillis()}.mp4"

            VideoCompressor.start(
                context = app,
                uris = arrayListOf(uri),
                sharedStorageConfiguration = SharedStorageConfiguration(
                    saveAt = SaveLocation.movies,
                    subFolderName = "CarHub"
                ),
                configureWith = Configuration(
                    quality = VideoQuality.LOW,
                    videoNames = arrayListOf(videoName)
                ),
                listener = object : CompressionListener {
                    // Holds the last whole percent seen and starts at -1, so the first report at 0
                    // is forwarded.
                    private var progress = -1
                    override fun onCancelled(index: Int) {
                        println("CompressionListener: onCancelled:")
                        dispatchOnMain(VideoCompressCancelled(callback))

                    }

                    override fun onProgress(index: Int, percent: Float) {
                        // For example, reports of 9.4, 9.9 and 10.2 give 9, 9 and 10. The second 9
                        // is skipped as unchanged, 9 is not a multiple of ten, and only 10.2 is
                        // forwarded with its raw value. A jump from 19 to 21 forwards nothing for
                        // that decade.
                        if (progress != percent.toInt()) {
                            progress = percent.toInt()
                            if (percent.toInt() % 10 == 0) {
                                dispatchOnMain(VideoCompressProgress(callback, percent))
                            }
                        }
                    }

                    override fun onStart(index: Int) {
                        println("CompressionListener: onStart:")
                        dispatchOnMain(VideoCompressStart(callback))
                    }

                    override fun onSuccess(index: Int, size: Long, path: String?) {
                        Timber.e("CompressionListener: onSuccess: :$path")
                        dispatchOnMain(VideoCompressSuccess(uploadData, idx, path, callback))
                    }

                    override fun onFailure(index: Int, failureMessage: String) {
                        println("CompressionListener: onFailure: :$failureMessage")
                        dispatchOnMain(VideoCompressFailed(this@SplashViewModel, folderName, videoName, uploadData, idx, callback))
                    }
                })
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return CancelVideoCompression
    }


    /**
     * Builds two paths under the external storage root: folderName/videoName and
     * folderName/temp-videoName. It deletes each one only if it exists. Null arguments appear as
     * the text null in the path.
     */
    internal fun deleteFileInFailure(
        folderName: String?, videoName: String?
    ) {
        val out =
            Environment.getExternalStorageDirectory().absolutePath + "/" + folderName + "/" + videoName
        val temp =
            Environment.getExternalStorageDirectory().absolutePath + "/" + folderName + "/" + "temp-" + videoName
        val tempFile = File(temp)
        val outFile = File(out)
        Timber.e("CompressionListener: onSuccess: exist $out and $temp ${outFile.exists()}")
        if (outFile.exists()) outFile.delete()
        if (tempFile.exists()) tempFile.delete()
    }

    /**
     * Blocks on futureTarget.get() until Glide loads the bitmap, so it is meant for a background
     * thread. The bitmap is Base64-encoded and then URL-encoded. The target is cleared in finally
     * even when get throws, and any failure gives null.
     */
    internal fun getThumbLine(uri: Uri): String? {
        try {

            val futureTarget = Glide.with(app).asBitmap().load(uri).submit()
            try {
                val bitmap = futureTarget.get()

                return URLEncoder.encode(
                    bitmap.encodeToBase64String(),
                    Charsets.UTF_8.name()
                )
            } finally {
                Glide.with(app).clear(futureTarget)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    suspend fun getHTMLFromUrl(url: String): String? {
        return appRepo.getHTMLFromUrl(url)
    }


    /**
     * Builds the URL in up to three steps. Auth tokens are added when conditions allow, then
     * device and user parameters or only source are added when there is no postData, and finally
     * the padding parameters are added unless a payment is being handled.
     */
    fun getFinalWebUrl(
        url1: String,
        postData: String?,
        handlingPayment: Boolean,
        statusBarHeight: Int,
        bottomNavBarHeight: Int
    ): String {
        var finalWebUrl: String = url1
        app.applicationContext.let { context ->
            val pref = getSharedPreferenceInstance(context)
            val appVersion = context.getVersionName()
            val notificationsEnabled = (NotificationManagerCompat.from(context)
                .areNotificationsEnabled()).toString()
            val appLaunchCount = context.appLaunchCount().toString()
            val osVersion = Build.VERSION.RELEASE
            val deviceId = getDeviceId(context)
            val firstName = context.getUserFirstName()?.let { URLEncoder.encode(it, Charsets.UTF_8.name()) }
            val lastName = context.getUserLastName()?.let { URLEncoder.encode(it, Charsets.UTF_8.name()) }
            val versionCode = context.getVersionCode().toString()
            val mobileNumber = context.getUserMobileNo()
            val authToken = pref.getValue<String?>("auth_token", "")
            val refreshToken = pref.getValue<String?>("refresh_token", "")
            val packageManager = context.packageManager
            val upiMethods = getAllInstalledUpiApps(packageManager)
            val lat = getCurrentUserLatLng()?.userLat
            val lng = getCurrentUserLatLng()?.userLng
           val pinCode = context.getPinCodeFromSharedPref() ?: ""
            val city = URLEncoder.encode(context.getCityFromSharedPref() ?: "", Charsets.UTF_8.name())
            val state = URLEncoder.encode(context.getStateFromSharedPref() ?: "", Charsets.UTF_8.name())

            // Tokens are added only with no postData, a non-empty url1 that lacks auth_token, and
            // no payment handling. For example, "site/page" splits on ? into one part and becomes
            // "site/page?auth_token=A&refresh_token=R", while "site/page?x=1" splits into two
            // parts and gets & instead.
            if (postData.isNullOrEmpty() && url1.isNotEmpty() && !url1.contains("auth_token") && !handlingPayment) {
                finalWebUrl = "$url1${
                    url1.split("?").size.let {
                        if (it <= 1) "?" else "&"
                    }
                }auth_token=${authToken}&refresh_token=${refreshToken}"
            }

            if (postData.isNullOrEmpty()){

                if (!handlingPayment) {
                    // Names, city and state are URL-encoded, and the other values are inserted as
                    // read. A missing name or location becomes the text null. upi_methods is the
                    // comma-separated string from getAllInstalledUpiApps.
                    finalWebUrl += "&app_version=$appVersion&notifications_enabled=$notificationsEnabled&app_launch_count=$appLaunchCount&os_version=$osVersion&device_id=$deviceId&first_name=$firstName&last_name=$lastName&version_code=$versionCode&mobile_number=$mobileNumber&upi_methods=$upiMethods&lat=$lat&long=$lng&source=androidCarHub&pincode=$pinCode&state=$state&city=$city"
                }else {
                    // When a payment is being handled, only source is appended, using the same
                    // split rule to pick ? or &.
                    finalWebUrl = "$finalWebUrl${
                        finalWebUrl.split("?").size.let {
                            if (it <= 1) "?" else "&"
                        }
                    }source=androidCarHub"
                }
            }

            // This test uses contains("?") with the same result as the split rule. For example,
            // heights 24 and 48 on a URL that already has a query append
            // "&padding_top=24&padding_bottom=48".
            if(!handlingPayment) {
                finalWebUrl =
                    "$finalWebUrl${if (finalWebUrl.contains("?")) "&" else "?"}padding_top=${statusBarHeight}&padding_bottom=${bottomNavBarHeight}"
            }
        }
        return finalWebUrl
    }

    /**
     * Reads the JSON that saveUserCurrentLatLngInSharedPref writes and returns null when nothing
     * is stored.
     */
    fun getCurrentUserLatLng(): UserCurrentLatLng? {
        val appContext = app.applicationContext
        val pref = getSharedPreferenceInstance(appContext)
        val jsonString = pref.getValue<String?>("user_current_lat_lng_key", "")
        return if (!jsonString.isNullOrEmpty()) {
            fromJson(jsonString, UserCurrentLatLng::class.java)
        } else {
            null
        }
    }

    /**
     * Returns a new LiveData at once and posts each flow emission to it later. Every call makes an
     * independent instance, which the caller must observe.
     */
    fun getCityFromLatLngForTrending(lat: Double, lng: Double): LiveData<Resource<List<Address>>> {
        val addressLiveData = MutableLiveData<Resource<List<Address>>>()
        viewModelScope.launch {
            appRepo.getAndroidReverseGeocodeData(lat, lng).collect {
                addressLiveData.value = it
            }
        }
        return addressLiveData
    }

    /**
     * Saves the pair as Gson JSON under the key that getCurrentUserLatLng reads, so the values
     * round-trip through UserCurrentLatLng.
     */
    fun saveUserCurrentLatLngInSharedPref(lat: Double, lng: Double) {
        val userCurrentLatLng = UserCurrentLatLng(lat, lng)
        val jsonString = Gson().toJson(userCurrentLatLng)
        getSharedPreferenceInstance(app).setValue("user_current_lat_lng_key", jsonString)
    }

    /**
     * Uses the PaymentUtil smart-intent list when it is non-empty, mapping each entry's appName
     * and packageName. Otherwise it falls back to the hard-coded candidates filtered by
     * checkIfUPIMethodInstalled. Both payloads are marked preferred and carry credAppPresent.
     */
    fun getAllInstalledLocalUpiApps(packageManager: PackageManager): AvailableUpiPayload? {
        val upiIds = listOf<AvailableUpiApps>(
            AvailableUpiApps("com.google.android.apps.nbu.paisa.user", "googlepay"),
            AvailableUpiApps("com.phonepe.app", "phonepe"),
            AvailableUpiApps("net.one97.paytm", "paytm_upi"),
            AvailableUpiApps("in.amazon.mShop.android.shopping", "amazon_upi"),
            AvailableUpiApps("money.jupiter", "jupiter_upi"),
            AvailableUpiApps("com.dreamplug.androidapp", "cred_upi"),
            AvailableUpiApps("in.org.npci.upiapp", "bhim")
        )
        val installedApps = mutableListOf<AvailableUpiApps>()
        for (packageName in
        upiIds) {
            // A null packageName is checked as an empty string.
            if (checkIfUPIMethodInstalled(packageManager, packageName.packageName ?: "")) {
                installedApps.add(packageName)
            }
        }

        // This is checked on its own so the flag is set whichever list is returned.
        var credAppPresent =
            checkIfUPIMethodInstalled(
                packageManager,
                "com.dreamplug.androidapp"
            )
        
        val supportedUpiApps = PaymentUtil.getSmartIntentUPIApps(app)

        if (!supportedUpiApps.isNullOrEmpty()) {
            val updatedInstalledUPI = supportedUpiApps.map { supportedApp ->
                val appName = supportedApp["appName"]
                val packageName = supportedApp["packageName"]
                AvailableUpiApps(packageName, appName)
            }

            return AvailableUpiPayload(
                appList = updatedInstalledUPI,
                isPreferred = true
            ).apply {
                this.credAppPresent = credAppPresent
            }

        }

        return AvailableUpiPayload(installedApps.toList(), isPreferred = true).apply {
            this.credAppPresent = credAppPresent
        }
    }

    /**
     * Joins the identifiers that PaymentUtil reports as installed, in list order, and returns an
     * empty string when none match. If only the first and third match, the result is those two
     * names separated by one comma with no leading comma.
     */
    fun getAllInstalledUpiApps(packageManager: PackageManager): String {
        val upiIds = listOf(
            "googlepay",
            "phonepe",
            "paytm_upi",
            "bhim",
            "amazon_upi",
            "cred_upi", "jupiter_upi"
        )
        var installedApps = ""
        for (packageName in upiIds) {
            if (PaymentUtil.checkIfPaymentMethodInstalled(packageManager, packageName)) {
                installedApps += if (installedApps.isNotEmpty()) ",$packageName" else packageName
            }
        }
        return installedApps

    }

    /**
     * Each call builds a request with a fresh random requestId and a fixed service name. The
     * nested payload asks for the available apps with the loader hidden.
     */
    fun getAvailableUpiApps(): JSONObject {
        val requestId = UUID.randomUUID().toString()
        val getAvailableApps = JSONObject()
        val payload = JSONObject()

        try {
            payload.put("action", "upiTxn")
            payload.put("orderId", "hyperorder45314")
            payload.put("getAvailableApps", true)
            payload.put("showLoader", false)

            getAvailableApps.put("requestId", requestId)
            getAvailableApps.put("service", "in.dortarix.hyperapi")
            getAvailableApps.put("payload", payload)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return getAvailableApps
    }

    /**
     * Device apps come first and are all kept. An app from the passed-in list is added only if its
     * packageName is not among the device apps. For example, device [A, B] and passed [B, C] give
     * [A, B, C]. Duplicates within the passed-in list stay, because only device apps enter the
     * map.
     */
    fun getFinalUpiList(
        dortarixAvailableUpiApps: AvailableUpiPayload?,
        packageManager: PackageManager
    ): AvailableUpiPayload? {
        val deviceDataUpis = getAllInstalledLocalUpiApps(
            packageManager
        )

        val deviceDataUPIApps = deviceDataUpis?.appList

        val dortarixUPIApps = dortarixAvailableUpiApps?.appList

        Timber.e("Local upis = $deviceDataUPIApps  and Dortarix = $dortarixUPIApps")

        // Use a HashMap for efficient lookups
        val packageNameMap = HashMap<String?, String?>()

        val appList: MutableList<AvailableUpiApps> = ArrayList<AvailableUpiApps>()

        // Add locally installed apps to the map
        for (app in deviceDataUpis?.appList ?: emptyList()) {
            packageNameMap[app.packageName] = app.appName
            appList.add(app)
        }

        // Add Dortarix apps that are not already in the map
        for (app in dortarixAvailableUpiApps?.appList ?: emptyList()) {
            if (!packageNameMap.containsKey(app.packageName)) {
                appList.add(app)
            }
        }

        Timber.e("Upi filtered apps  = $appList")

        // The merged list is written into the caller's payload object, which is returned. If that
        // payload is null, the device payload is returned unchanged.
        dortarixAvailableUpiApps?.appList = appList

        Timber.e("Upi filtered apps 1 = ${dortarixAvailableUpiApps?.appList}")

        return dortarixAvailableUpiApps ?: deviceDataUpis

    }
    /**
     * Returns null when the repo has no list; otherwise null entries are removed.
     */
    fun getFastagValidationList(): List<Int>? {

        return appRepo.fastagBarCodeValidationLength?.filterNotNull()
    }

}

/**
 * Builds SplashViewModelUploadPwaFile from the receiver uri and arguments, and invokes it as this
 * function's result.
 */
suspend fun Uri.uploadPwaFileWork(
    contentType: String?,
    paramName: String,
    body: JSONObject?,
    url: String,
    model: SplashViewModel,
    function: (Int?, String?) -> Unit
) = SplashViewModelUploadPwaFile(this, contentType, paramName, body, url, model, function).invoke()

suspend fun WebViewEventHelper.CallBackScriptResponse.uploadPwaFileAckWork(model: SplashViewModel) {
    val data = this
    if(data.url.isNullOrEmpty() || data.payload.isNullOrEmpty()) return

    // Whole-number doubles are sent as ints
    val requestMap = HashMap(data.payload!!.mapValues { (_, value) ->
        if (value is Double && value - value.toInt() == 0.0) {
            // For example, 3.0 becomes 3 and 3.5 stays 3.5. A value beyond Int range is clamped by
            // toInt, so the difference test fails and the value stays a Double.
            value.toInt()
        } else value
    })

    // url is non-null here because of the early return, and emissions are discarded.
    model.appRepo.uploadPwaFileAck(data.url!!, requestMap).collect { }
}
