/*
 * Runs one payment or account-linking attempt that arrives as JSON in the launching intent, and
 * ends by reporting success or error to whoever started it. onCreate parses the
 * PAYMENT_RESPONSE_KEY extra into flutterPaymentDetails. It then picks a route from EVENT_NAME and
 * the payment partner: a web view, an external app reached by an ACTION_VIEW intent, or a flow of
 * events from DortarixBridge. Before most hand-offs a paymentJourneySteps analytics event is sent,
 * with card and bank fields masked. finishWithStatus and finishWithLinkStatus return the outcome
 * as an activity result when FROM_WEB is present, or otherwise through
 * FlutterBridgeHelper.eventSink, and then finish the activity.
 */
package com.pelrarel.flutterHelper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import com.pelrarel.base.DortarixBridge
import com.pelrarel.base.core.BaseActivity
import com.pelrarel.base.extension.getUserID
import com.pelrarel.base.extension.isEmptyOrNull
import com.pelrarel.base.extension.showToast
import com.pelrarel.base.extension.startWithoutAnimation
import com.pelrarel.base.helper.ActionHelper
import com.pelrarel.base.helper.AnalyticsEventFactory
import com.pelrarel.base.util.fromJson
import com.pelrarel.base.util.toJson
import com.pelrarel.models.PaymentDetailFromFlutter
import com.pelrarel.models.RazorpayDataForPWA

import java.net.URLEncoder

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

import timber.log.Timber

class PaymentHelperActivity : BaseActivity<FlutterViewModel>(), DIAware {

    /**
     * Set only by setUpDortarixCallback in this class, so it stays null on the web-view and
     * external-app routes.
     */
    internal var dortarixBridge: DortarixBridge? = null
    internal var linkOtpSheet: LinkOtpBottomSheet? = null

    /**
     * All five launchers are registered in property initialisers, during construction. AndroidX
     * requires registration before the activity reaches STARTED, so moving them into a later call
     * would throw. They differ only in the integer passed to PaymentResultCallback.
     */
    private val linkLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PaymentResultCallback(this, 0))

    /**
     * Used by launchPayU for the intent aimed at a named package.
     */
    private val packageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PaymentResultCallback(this, 2))

    /**
     * Used by the cred branch for its package-restricted intent.
     */
    private val credLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PaymentResultCallback(this, 3))

    /**
     * Used by the razorpay branch; the intent it launches carries the unmasked order bundle.
     */
    private val razorpayLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PaymentResultCallback(this, 4))

    // PayU answers with its "response" extra, whose Status decides the result.
    private val payuLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PaymentResultCallback(this, 1))

    /**
     * Null until onCreate parses the JSON extra. The branches and launchPayU read it only through
     * safe calls, so a missing nested field yields null instead of throwing.
     */
    internal var flutterPaymentDetails: PaymentDetailFromFlutter? = null

    /**
     * DI.lazy builds the container on the first access to di, not when the activity is
     * constructed.
     */
    override val di: DI = DI.lazy(init = PaymentHelperDiInitializer(this))

    /**
     * Resolves the view model from the container on the first read of viewModel, so the container
     * and the view model are both created on demand.
     */
    internal val viewModelDelegate: Lazy<FlutterViewModel> = lazy { di.direct.instance<FlutterViewModel>() }

    override val viewModel: FlutterViewModel by viewModelDelegate

    /**
     * Returns null, so this activity declares no layout resource of its own.
     */
    override fun getLayoutRes(): Int? = null

    override fun bindUsingDataBinding(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or empty payload ends the attempt at once as an error, before anything is
        // parsed or launched.
        val paymentResponse = intent.getStringExtra("PAYMENT_RESPONSE_KEY")
        if (paymentResponse.isNullOrEmpty()) {
            finishWithStatus(false)
            return
        }

        flutterPaymentDetails =
            paymentResponse.fromJson(PaymentDetailFromFlutter::class.java)
        // Defaults to an empty string, which selects the payment branch below rather than the
        // linking flow.
        eventName = intent.getStringExtra("EVENT_NAME") ?: ""

        // In the linking flow, "simpl" (matched case-insensitively) opens a web view. Any other
        // partner, including a null one, goes to the dortarix event flow.
        if(eventName == "payment_linking" ){
            if( flutterPaymentDetails?.paymentPartner?.equals("simpl",true) == true)
            {
                // A missing web-view or redirect URL falls back to an empty string.
                val linkingWebViewUrl = flutterPaymentDetails?.data?.paymentPayload?.webViewUrl
                    ?: ""
                val redirectUrl = flutterPaymentDetails?.data?.paymentPayload?.redirectionUrl
                    ?: ""


                val args = ActionHelper.openWebView(
                    url = linkingWebViewUrl,
                    title = "Link",
                    notForPWA = true,
                    simplCallbackUrl = redirectUrl
                )
                // The result comes back through PaymentResultCallback with integer 0.
                linkLauncher.launch(args)

            }
            else setUpDortarixCallback()
        }
        else{
            // Partner names in the when below match exactly and case-sensitively. An unknown
            // non-empty name falls through to launchPayU.
            val paymentPartner = flutterPaymentDetails?.paymentPartner ?: ""
            if (paymentPartner.isEmpty()) {
                showToast("Something went wrong")
                finishWithStatus(false)
            } else {
                when (paymentPartner) {
                    "dortarix" -> {
                        // No screen is launched here; the activity stays open while events arrive
                        // from the bridge flow.
                        setUpDortarixCallback()


                    }
                    "payu" -> {
                        val paymentDetail = flutterPaymentDetails?.data?.paymentDetail
                        val additionalDetails =
                            flutterPaymentDetails?.data?.additionalPaymentDetails

                        val paymentMethod = paymentDetail?.paymentMethod

                        // This runs before the null check on paymentDetail. equals on a null
                        // String? returns false, so a null method falls through to the form-post
                        // path. Both UPI methods leave through launchPayU and skip the rest of
                        // this branch.
                        if (paymentMethod.equals("upi", true) || paymentMethod.equals("upi_intent", true)
                        ) {
                            launchPayU()
                            return
                        }

                        if (paymentDetail == null) {
                            finishWithStatus(false)
                            return
                        }

                        val paymentUrl = paymentDetail.paymentUrl
                        // Only the success and failure URLs are URL-encoded, as UTF-8; the other
                        // fields enter the form body as they are. Any null field is written as the
                        // text "null" by the string template.
                        val surl = URLEncoder.encode(paymentDetail.surl, "UTF-8")
                        val furl = URLEncoder.encode(paymentDetail.furl, "UTF-8")
                        val key = paymentDetail.merchantKey
                        val txnid = paymentDetail.orderId
                        val amount = paymentDetail.amount
                        val productinfo = paymentDetail.productInfo
                        val firstname = paymentDetail.firstName
                        val email = paymentDetail.customerEmail
                        val phone = paymentDetail.phoneNumber
                        val userCredential = paymentDetail.userCredentials
                        val hash = paymentDetail.hash
                        // The form body is shared by the data that is sent and by the analytics
                        // copy; each one appends its own card part.
                        val postData = StringBuilder()
                            .append("surl=$surl")
                            .append("&furl=$furl")
                            .append("&key=$key")
                            .append("&txnid=$txnid")
                            .append("&amount=$amount")
                            .append("&productinfo=$productinfo")
                            .append("&firstname=$firstname")
                            .append("&email=$email")
                            .append("&phone=$phone")
                            .append("&user_credentials=$userCredential")
                            .append("&hash=$hash").toString()

                        // Matches "card" case-sensitively, unlike the UPI test above. There are
                        // three layouts: a raw card number with no token, a stored-card token, or
                        // the pg and bankcode pair for non-card methods.
                        val card = if (paymentMethod.equals("card", false)) {
                            var cardExpiryMonth = additionalDetails?.cardExpiryMonth
                            var cardExpiryYear = additionalDetails?.cardExpiryYear
                            // The raw-number path runs when a card number is present and no token
                            // is. Without the token payload, ccexpyr gets a "20" prefix:
                            // cardExpiryYear "27" becomes ccexpyr=2027. With the payload, its own
                            // expYear is sent as is. store_card is 1 only when saveCardConsent
                            // equals 1, and 0 otherwise, null included.
                            if (!additionalDetails?.cardNumber.isNullOrEmpty() && additionalDetails?.cardToken.isNullOrEmpty()) {
                                // The token payload is kept only if every listed field passes
                                // isEmptyOrNull. A single empty field drops it, and the plain
                                // ccnum layout is used instead.
                                val cp = paymentDetail.cp?.let {
                                    if (it.tavv.isEmptyOrNull() || it.last4Digit.isEmptyOrNull() || it.tokenReferenceId.isEmptyOrNull() || it.par.isEmptyOrNull() || it.altID.isEmptyOrNull() || it.expMonth.isEmptyOrNull() || it.expYear.isEmptyOrNull() || it.altID.isEmptyOrNull()) null else it
                                }
                                // Sends alt_id plus an additional_info JSON object assembled by
                                // string templating from the payload fields.
                                val cpString = cp?.let {
                                    val altIdString = "&alt_id=${it.altID}"
                                    val additionalInfo =
                                        "&additional_info={\"tavv\": \"${it.tavv}\", \"last4Digits\": \"${it.last4Digit}\",\"tokenReferenceId\": \"${it.tokenReferenceId}\" ,\"par\": \"${it.par}\"}"
                                    // a complete card payload carries its own expiry
                                    cardExpiryMonth = it.expMonth
                                    cardExpiryYear = it.expYear
                                    altIdString + additionalInfo
                                }
                                (cpString
                                    ?: "&ccnum=${flutterPaymentDetails?.data?.additionalPaymentDetails?.cardNumber}") + "&pg=${paymentDetail.pg}" + "&bankcode=${paymentDetail.bankcode}" + "&ccname=${additionalDetails?.cardName}" + "&ccvv=${additionalDetails?.cardCvv}" + "&ccexpmon=$cardExpiryMonth" + "&store_card=${if (additionalDetails?.saveCardConsent == 1) 1 else 0}" + "&ccexpyr=${if (cpString == null) "20$cardExpiryYear" else cardExpiryYear}"
                            } else "&store_card_token=${additionalDetails?.cardToken}&ccvv=${additionalDetails?.cardCvv}"
                        } else {
                            "&pg=${paymentDetail.pg}" + "&bankcode=${paymentDetail.bankcode}"
                        }

                        // payloadMeta is appended after an '&' only when it is non-empty, and only
                        // to the data that is sent, not to the analytics copy.
                        var postFinalData = postData + card
                        paymentDetail.payloadMeta?.takeIf { it.isNotEmpty() }?.let {
                            postFinalData = "$postFinalData&$it"
                        }

                        // masking the data for firebase
                        val card_masking = if (paymentMethod.equals("card", false)) {
                            // Masking replaces every ASCII letter and digit with '*' and keeps all
                            // other characters, so length and separators survive; for example,
                            // "12" becomes "**".
                            val maskingCardMonth =
                                additionalDetails?.cardExpiryMonth?.replace("[A-Za-z0-9]".toRegex(), "*")

                            val maskingCardYear =
                                additionalDetails?.cardExpiryYear?.replace("[A-Za-z0-9]".toRegex(), "*")
                            // The masked copy uses the same number-versus-token test but always
                            // has the ccnum layout. Its year is a literal "20" followed by the
                            // masked year, for example "20**".
                            if (!additionalDetails?.cardNumber.isNullOrEmpty() && additionalDetails?.cardToken.isNullOrEmpty())
                                "&pg=${paymentDetail.pg}&bankcode=${paymentDetail.bankcode?.replace("[A-Za-z0-9]".toRegex(), "*")
                                }&ccnum=${additionalDetails?.cardNumber?.replace("[A-Za-z0-9]".toRegex(), "*")
                                }&ccname=${additionalDetails?.cardName}&ccvv=${additionalDetails?.cardCvv?.replace("[A-Za-z0-9]".toRegex(), "*")
                                }&ccexpmon=${maskingCardMonth}&store_card=${if (additionalDetails?.saveCardConsent == 1) 1 else 0}&ccexpyr=20${maskingCardYear}"
                            else "&store_card_token=${additionalDetails?.cardToken?.replace("[A-Za-z0-9]".toRegex(), "*")
                            }&ccvv=${additionalDetails?.cardCvv?.replace("[A-Za-z0-9]".toRegex(), "*")}"
                        } else {

                            "&pg=${paymentDetail.pg}" + "&bankcode=${
                                paymentDetail.bankcode?.replace(
                                    "[A-Za-z0-9]".toRegex(), "*"
                                )
                            }"


                        }


                        // The analytics payload is the shared form body plus the masked card part.
                        val backendPostDataForPayu = postData + card_masking

                        AnalyticsEventFactory.getInstance(this).fireEvent(
                            "paymentJourneySteps",
                            hashMapOf("step" to "psp_invoked", "data" to backendPostDataForPayu),
                            this
                        )
                        // Logs the masked form, not postFinalData.
                        Timber.e("Payu Post data = $backendPostDataForPayu")

                        // amount, orderId, surl and furl are passed as strings; a null value
                        // becomes "null" through toString.
                        val args = ActionHelper.openWebView(
                            url = paymentUrl ?: "", title = "Payment",
                            notForPWA = true, showToolBar = true,
                            amount = paymentDetail.amount.toString(),
                            orderId = paymentDetail.orderId.toString(),
                            postData = postFinalData,
                            sUrl = paymentDetail.surl.toString(),
                            fUrl = paymentDetail.furl.toString()
                        )

                        // The result comes back through PaymentResultCallback with integer 1.
                        payuLauncher.launch(args)

                        startWithoutAnimation()
                    }
                    "cred" -> {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // The analytics event fires before the launch attempt, so it is sent even
                        // when no app handles the intent.
                        AnalyticsEventFactory.getInstance(this).fireEvent(
                            "paymentJourneySteps",
                            hashMapOf(Pair("step", "psp_invoked"), Pair("data", flutterPaymentDetails?.data?.paymentDetail?.paymentUrl.toString())),
                            this
                        )
                        try {
                            intent.data =
                                Uri.parse(flutterPaymentDetails?.data?.paymentDetail?.paymentUrl)
                            // Restricts the intent to a single package. If that package has no
                            // matching activity, launch throws ActivityNotFoundException and the
                            // attempt ends as an error.
                            intent.setPackage("com.dreamplug.androidapp")
                            credLauncher.launch(intent)
                        } catch (e: ActivityNotFoundException) {
                            finishWithStatus(false)
                        }
                    }
                    "razorpay" -> {
                        // Holds the unmasked order data. amount, orderId, vendorId and product go
                        // through toString, so a missing value becomes the text "null".
                        val orderData = RazorpayDataForPWA(
                            customerId = flutterPaymentDetails?.data?.paymentDetail?.customerId,
                            amount = flutterPaymentDetails?.data?.paymentDetail?.amount.toString(),
                            orderId = flutterPaymentDetails?.data?.paymentDetail?.id.toString(),
                            paymentMethod = flutterPaymentDetails?.paymentInstrument,
                            vendorId = flutterPaymentDetails?.data?.additionalPaymentDetails?.vendorId.toString(),
                            product = flutterPaymentDetails?.data?.additionalPaymentDetails?.sku.toString(),
                            methodName = flutterPaymentDetails?.methodName,
                            paymentPartnerName = flutterPaymentDetails?.paymentPartner,
                            merchantKey = flutterPaymentDetails?.data?.paymentDetail?.merchantKey,
                            paymentIconUrl = flutterPaymentDetails?.data?.additionalPaymentDetails?.paymentPartnerIcon,
                            selectedCardType = flutterPaymentDetails?.data?.additionalPaymentDetails?.cardType,
                            saveCardUserConsent = flutterPaymentDetails?.data?.additionalPaymentDetails?.saveCardConsent
                        )
                        orderData.merchantKey =
                            flutterPaymentDetails?.data?.paymentDetail?.merchantKey

                        // At most one instrument is filled in. Netbanking with a bank code comes
                        // first, then a raw card number without a token, then a token alone;
                        // otherwise none of these fields is set.
                        if (flutterPaymentDetails?.paymentInstrument?.equals(
                                "netbanking",
                                true
                            ) == true
                            && !flutterPaymentDetails?.data?.additionalPaymentDetails?.bankCode.isNullOrEmpty()
                        ) {
                            orderData.bank =
                                flutterPaymentDetails?.data?.additionalPaymentDetails?.bankCode
                        } else if (!flutterPaymentDetails?.data?.additionalPaymentDetails?.cardNumber.isNullOrEmpty()
                            && flutterPaymentDetails?.data?.additionalPaymentDetails?.cardToken.isNullOrEmpty()
                        ) {
                            orderData.cardNumber =
                                flutterPaymentDetails?.data?.additionalPaymentDetails?.cardNumber
                            // A two-digit year gets a "20" prefix, so "27" becomes "2027".
                            orderData.cardExpiryYear =
                                "20${flutterPaymentDetails?.data?.additionalPaymentDetails?.cardExpiryYear}"
                            orderData.cardExpiryMonth =
                                flutterPaymentDetails?.data?.additionalPaymentDetails?.cardExpiryMonth
                            orderData.cardName =
                                flutterPaymentDetails?.data?.additionalPaymentDetails?.cardName
                            orderData.cardCvv =
                                flutterPaymentDetails?.data?.additionalPaymentDetails?.cardCvv
                        } else if (!flutterPaymentDetails?.data?.additionalPaymentDetails?.cardToken.isNullOrEmpty()) {
                            orderData.cardToken =
                                flutterPaymentDetails?.data?.additionalPaymentDetails?.cardToken
                            orderData.cardCvv =
                                flutterPaymentDetails?.data?.additionalPaymentDetails?.cardCvv
                        }

                        // copy leaves orderData itself unmasked; only this masked copy goes to
                        // analytics.
                        val orderDataFiltered = orderData.copy(
                            cardNumber = orderData.cardNumber?.replace("[A-Za-z0-9]".toRegex(), "*"),
                            cardExpiryMonth = orderData.cardExpiryMonth?.replace("[A-Za-z0-9]".toRegex(), "*"),
                            cardExpiryYear = orderData.cardExpiryYear?.replace("[A-Za-z0-9]".toRegex(), "*"),
                            cardToken = orderData.cardToken?.replace("[A-Za-z0-9]".toRegex(), "*"),
                            cardCvv = orderData.cardCvv?.replace("[A-Za-z0-9]".toRegex(), "*"),
                            cardName = orderData.cardName?.replace("[A-Za-z0-9]".toRegex(), "*"),
                            bank = orderData.bank?.replace("[A-Za-z0-9]".toRegex(), "*")
                        )

                        AnalyticsEventFactory.getInstance(this).fireEvent(
                            "paymentJourneySteps",
                            hashMapOf("step" to "psp_invoked", "data" to orderDataFiltered.toJson()),
                            this
                        )

                        // orderId here comes from additionalPaymentDetails.id, while orderData
                        // took paymentDetail.id; the two are read from separate fields.
                        val args = ActionHelper.openWebView(
                            url = flutterPaymentDetails?.data?.paymentDetail?.paymentUrl ?: "",
                            title = "Payment",
                            notForPWA = true,
                            showToolBar = true,
                            amount = flutterPaymentDetails?.data?.paymentDetail?.amount.toString(),
                            orderId = flutterPaymentDetails?.data?.additionalPaymentDetails?.id.toString(),
                        )

                        // The full unmasked order JSON is nested in a Bundle under
                        // RAZORPAY_DATA_FOR_PWA_BUNDLE for the launched screen to read.
                        val bundle = Bundle()
                        bundle.putString(
                            "RAZORPAY_DATA_FOR_PWA_JSON", orderData.toJson()
                        )
                        args.putExtra(
                            "RAZORPAY_DATA_FOR_PWA_BUNDLE",
                            bundle
                        )
                        razorpayLauncher.launch(args)
                    }
                    else -> {
                        // Any other partner name uses the external-app route.
                        launchPayU()
                    }
                }
            }
        }
    }

    // Opens the payment url in the app named by the payload's package name.
    fun launchPayU() {
        // The analytics event fires before validation, so a null URL is logged as "null".
        val paymentUrl = flutterPaymentDetails?.data?.paymentDetail?.paymentUrl
        AnalyticsEventFactory.getInstance(this).fireEvent(
            "paymentJourneySteps",
            hashMapOf(Pair("step", "psp_invoked"), Pair("data", paymentUrl.toString())),
            this
        )
        if (!paymentUrl.isNullOrEmpty()) {
            val appPackage = flutterPaymentDetails?.data?.paymentPayload?.packageName
            if (!appPackage.isNullOrEmpty()) {
                val uri = Uri.parse(paymentUrl).buildUpon().appendQueryParameter("cu", "INR").build()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                intent.setPackage(appPackage)
                try {
                    // Throws ActivityNotFoundException when the named package has no matching
                    // activity; that is caught and reported as an error.
                    packageLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    finishWithStatus(false)
                }
            } else {
                finishWithStatus(false)
            }
        } else {
            finishWithStatus(false)
        }
    }

    /**
     * Subscribes to the bridge's event flow for the current user's ID. Nothing in this method
     * finishes the activity. If getInstance or getCallback yields null, nothing is collected.
     */
    fun setUpDortarixCallback() {
        dortarixBridge = DortarixBridge.getInstance()
        // A single handler instance receives every non-null response, so any state it keeps is
        // shared across events.
        val eventHandler = PaymentEventCallback(this)
        // The flow is collected in lifecycleScope, so collection is cancelled when the activity is
        // destroyed. Each response is logged, and null ones are skipped.
        dortarixBridge?.getCallback(this,
            customerId = getUserID().toString()
        )?.onEach { response ->
            Timber.e(response.toString())
            response?.let { eventHandler.invoke(it) }
        }?.launchIn(lifecycleScope)
    }

    /**
     * Starts as an empty string; it is internal, so other code in the module may set or read it.
     */
    internal var statusText: String? = ""
    /**
     * Set from EVENT_NAME in onCreate; the value "payment_linking" selects the linking flow.
     */
    internal var eventName = ""

    /**
     * The activity that takes the OTP submitted on the link sheet.
     */
    fun onSubmitOtp(): PaymentHelperActivity = this

    /**
     * Back presses are ignored, so the screen does not close on back.
     */
    override fun onBackPressed() {
        //Do nothing
    }

    /**
     * First fires a psp_callback analytics event. It then reports once: as RESULT_OK or
     * RESULT_CANCELED when FROM_WEB is present, or else as "success" or "error" to eventSink,
     * which is skipped if the sink is null. Finally it finishes the activity.
     */
    fun finishWithStatus(result: Boolean) {
        val firebaseEventData = hashMapOf(
            "type" to "payment_callback",
            "category" to "payment",
            "data" to hashMapOf(
                "status" to if (result) "success" else "error"
            )
        )
        Timber.e("Payment status = $result")
        AnalyticsEventFactory.getInstance(this).fireEvent(
            "paymentJourneySteps",
            hashMapOf(Pair("step", "psp_callback"), Pair("data", if (result) "success" else "error")),
            this
        )
        // Only the presence of FROM_WEB decides the channel, not its value.
        if (intent.hasExtra("FROM_WEB")) {
            setResult(if (result) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        } else {
            FlutterBridgeHelper.eventSink?.success(if (result) "success" else "error")
        }
        finish()
    }

    /**
     * Reports the same way as finishWithStatus but sends no analytics event.
     */
    fun finishWithLinkStatus(result: Boolean) {
        val firebaseEventData = hashMapOf(
            "type" to "payment_link_callback",
            "category" to "payment",
            "data" to hashMapOf(
                "status" to if (result) "success" else "error"
            )
        )
        Timber.e("Payment status = $result")
        if (intent.hasExtra("FROM_WEB")) {
            setResult(if (result) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        } else {
            FlutterBridgeHelper.eventSink?.success(if (result) "success" else "error")
        }
        finish()
    }

    /**
     * Five fixed codes; the list is internal, so other code in the module can read it.
     */
    internal val dortarixErrorCodes =
        arrayListOf("JP_002", "JP_005", "JP_009", "JP_012", "JP_016")
}
