/*
 * Exposes Amazon Pay charging, account linking and SDK checks to a JavaScript webview, and each
 * method answers by invoking a named callback in the DUI webview. A charge registers a result
 * receiver, then hands AmazonPayManager.charge a black-toolbar Custom Tab and two PendingIntents
 * aimed at CompletionActivity: one for completion, one for cancellation. Linking launches an
 * authorization activity built from a code challenge and returns the matching verifier to
 * JavaScript. The link callback is kept in a field so that duiAmazonLinkStatus can answer it
 * later. terminate releases the receiver.
 */
package in.dortarix.hyperapay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import com.amazon.apay.hardened.external.AmazonPayManager;
import com.amazon.apay.hardened.external.model.APayRequestContext;
import com.amazon.identity.auth.device.AuthError;

import in.dortarix.hyper.bridge.HyperBridge;
import in.dortarix.hyper.core.BridgeComponents;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class APayBridge extends HyperBridge {

    private static final String LOG_TAG = "APayBridge";
    /**
     * Name of the JavaScript callback for the link flow. Each linkAmazonPay call overwrites it, so
     * only the latest caller is answered. Before any link call it still holds its initial value.
     */
    private String amazonLinkCallback = "";

    public APayBridge(BridgeComponents bridgeComponents) {
        super(bridgeComponents);
    }

    @JavascriptInterface
    public void amazonPayProcessCharge(String buttonId, String merchantId, String callback) {
        try {
            // The receiver and listener mapping are set up first so that a later
            // "amazonpay-result" can be routed to this callback. Each failure path below
            // unregisters the receiver again.
            bridgeComponents.getReceiverInterface().registerReceiver("amazonpay-result");
            bridgeComponents.getReceiverInterface().addToListenerMap("amazonpay-result-cb", callback);
            Intent intent = new Intent(bridgeComponents.getActivity(), CompletionActivity.class);
            intent.putExtra("action", "COMPLETION");
            Intent cancelIntent = new Intent(bridgeComponents.getActivity(), CompletionActivity.class);
            cancelIntent.putExtra("action", "CANCEL");
            // Below Android 12 (API 31) the flags stay 0. From API 31 on, a PendingIntent must
            // declare its mutability, so FLAG_IMMUTABLE is set.
            int flags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = PendingIntent.FLAG_IMMUTABLE;
            }
            Activity activity = bridgeComponents.getActivity();
            // Without an activity the receiver is undone and the callback gets "{}", so JavaScript
            // is not left waiting.
            if (activity == null) {
                bridgeComponents.getReceiverInterface().unRegisterReceiver();
                bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(callback, "{}");
            } else {
                // Request codes 0 and 1 keep the two PendingIntents distinct. Both target
                // CompletionActivity and differ only in an extra, which PendingIntent matching
                // ignores, so with equal codes the second call would return the first intent.
                PendingIntent completionIntent = PendingIntent.getActivity(bridgeComponents.getContext(), 0, intent, flags);
                PendingIntent cancellationIntent = PendingIntent.getActivity(bridgeComponents.getContext(), 1, cancelIntent, flags);
                CustomTabColorSchemeParams customTabColorSchemeParams =
                        new CustomTabColorSchemeParams.Builder().setToolbarColor(Color.BLACK).build();


                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                        .setDefaultColorSchemeParams(customTabColorSchemeParams)
                        .build();
                JSONObject events = new JSONObject();
                events.put("method", "amazonPayProcessCharge");
                // buttonId is logged under the "url" key.
                events.put("url", buttonId);
                events.put("seller_id", merchantId);
                bridgeComponents.getTrackerInterface().trackLifecycle("hypersdk", "info", "third_party_sdk", "amazon_utils", events.toString());
                AmazonPayManager.charge(
                        APayRequestContext.create(
                                activity, merchantId, completionIntent, cancellationIntent, customTabsIntent), buttonId);
            }
        } catch (Exception e) {
            bridgeComponents.getTrackerInterface().trackAndLogException(LOG_TAG, "api_call", "external_sdk", "amazon_utils", "Process Charge Exception", e);
            bridgeComponents.getReceiverInterface().unRegisterReceiver();
            // After any failure the callback still gets an object with all five fields set to
            // empty strings, so JavaScript sees the same shape. If building or sending that object
            // fails, the error is only logged.
            try {
                JSONObject amazonPayChargePermissionResponse = new JSONObject();
                amazonPayChargePermissionResponse.put("signature", "");
                amazonPayChargePermissionResponse.put("status", "");
                amazonPayChargePermissionResponse.put("transactionId", "");
                amazonPayChargePermissionResponse.put("verificationOperationName", "");
                amazonPayChargePermissionResponse.put("verificationParameters", "");
                bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(callback, amazonPayChargePermissionResponse.toString());
            } catch (Exception ex) {
                bridgeComponents.getTrackerInterface().trackAndLogException(LOG_TAG, "api_call", "external_sdk", "amazon_utils", "JSON Exception", ex);
            }
        }
    }

    @JavascriptInterface
    public void checkAmazonSdk(String cb) {
        // Returns the result of the boolean overload to the callback as the string "true" or
        // "false".
        bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(cb, String.valueOf(checkAmazonSdk()));
    }

    @JavascriptInterface
    public boolean checkAmazonSdk() {
        // Both checks must pass: the api_key.txt asset must exist, and the AuthError class must
        // load. A missing library surfaces as a LinkageError, which is caught and yields false.
        if (checkAmazonApiKey()) {
            try {
                // Touching an SDK class confirms the Amazon auth library is on the classpath
                String errorCode = AuthError.AUTH_ERROR_EXECEPTION;
                return true;
            } catch (Exception | LinkageError e) {
                return false;
            }
        } else {
            return false;
        }
    }

    @JavascriptInterface
    public boolean checkAmazonApiKey() {
        try {
            // list("") lists only the root of the assets folder, so an api_key.txt placed in a
            // subfolder is not found. An IOException is logged and counts as absent.
            List<String> files = Arrays.asList(bridgeComponents.getContext().getResources().getAssets().list(""));
            return files.contains("api_key.txt");
        } catch (IOException e) {
            bridgeComponents.getTrackerInterface().trackAndLogException(LOG_TAG, "api_call", "external_sdk", "amazon_utils", "Check Api Key Exception", e);
        }
        return false;
    }

    @JavascriptInterface
    public void duiAmazonLinkStatus(String response) {
        // Passes response to the callback saved by the most recent linkAmazonPay call.
        bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(amazonLinkCallback, response);
    }

    @JavascriptInterface
    public void linkAmazonPay(String merchantId, String duiCallback, String cb) {
        // The callback is saved before anything else so that the catch block below can reply
        // through it.
        amazonLinkCallback = duiCallback;
        // Only the challenge derived from this verifier goes to Amazon. The raw verifier reaches
        // JavaScript through cb, and only after the authorization activity has been launched.
        String codeVerifier = APayUtils.getCodeVerifier();
        CustomTabColorSchemeParams customTabColorSchemeParams =
                new CustomTabColorSchemeParams.Builder().setToolbarColor(Color.BLACK).build();

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(customTabColorSchemeParams)
                .build();
        Activity activity = bridgeComponents.getActivity();
        if (activity == null) {
            bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(cb, "Activity Context is null");
        } else {
            try {
                JSONObject events = new JSONObject();
                events.put("method", "linkAmazonPay");
                events.put("seller_id", merchantId);
                bridgeComponents.getTrackerInterface().trackLifecycle("hypersdk", "info", "third_party_sdk", "amazon_utils", events.toString());
                Intent intent = AmazonPayManager.getAuthorizationIntent(APayRequestContext.create(activity, merchantId, customTabsIntent), APayUtils.generateCodeChallenge(codeVerifier));
                // Starts the authorization screen through the fragment hooks with request code
                // 111, which the receiver of the activity result must match.
                bridgeComponents.getFragmentHooks().startActivityForResult(intent, 111, null);
                bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(cb, codeVerifier);
            } catch (Exception e) {
                bridgeComponents.getTrackerInterface().trackAndLogException(LOG_TAG, "api_call", "external_sdk", "amazon_utils", "Error linking amazon pay", e);
                // Errors go to the saved link callback, not to cb, so cb receives no verifier when
                // linking fails.
                bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(amazonLinkCallback, e.toString());
            }
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void terminate() {
        // Releases any result receiver that a charge left registered.
        bridgeComponents.getReceiverInterface().unRegisterReceiver();
    }

}
