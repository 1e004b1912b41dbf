/*
 * Receives the results of WebView script evaluation and routes each one to a single
 * WebViewEventHelper handler, chosen by the index fixed at construction. Indices 0 to 27 each name
 * a handler, and any other index reaches onSecureKeyResult. The value is cast to String before
 * dispatch, so every handler takes the raw string result.
 */
package com.pelrarel.base.util;

import android.webkit.ValueCallback;

public final class WebViewValueCallback implements ValueCallback {
    /**
     * Set once by the creator; renumbering a case changes which handler runs for every creator
     * that passes that number.
     */
    public final int index;

    public WebViewValueCallback(int index) {
        this.index = index;
    }

    @Override
    public final void onReceiveValue(Object t) {
        int index = this.index;
        // A non-String value makes this cast throw ClassCastException; a null value passes through
        // as null to the handler.
        String result = (String) t;
        // Cases 1 to 3 reach three handlers on the same getAddressFromGeoCode class, and 10 and 11
        // both reach the openYoutubeSort class, so only the index tells those paths apart.
        switch (index) {
            case 0:
                WebViewEventHelper$fetchPhoneContacts$1$cb$1.ignoreScriptResult(result);
                break;
            case 1:
                WebViewEventHelper$getAddressFromGeoCode$1.onScriptEvaluatedEmpty(result);
                break;
            case 2:
                WebViewEventHelper$getAddressFromGeoCode$1.onScriptEvaluatedNoAddress(result);
                break;
            case 3:
                WebViewEventHelper$getAddressFromGeoCode$1.onScriptEvaluatedWithAddress(result);
                break;
            case 4:
                WebViewEventHelper$handleAudio$1.invokeLambda(result);
                break;
            case 5:
                WebViewEventHelper$handleCachePref$1.invokeLambda(result);
                break;
            case 6:
                WebViewEventHelper$handleDownloadData$1.invokeLambda(result);
                break;
            case 7:
                WebViewEventHelper$handleLocation$1.invokeLambda(result);
                break;
            case 8:
                WebViewEventHelper$handlePermission$1.invokeLambda(result);
                break;
            case 9:
                WebViewEventHelper$openPaymentLinking$1.invokeLambda(result);
                break;
            case 10:
                WebViewEventHelper$openYoutubeSort$1$1.logMessage(result);
                break;
            case 11:
                WebViewEventHelper$openYoutubeSort$1$1.logOutput(result);
                break;
            case 12:
                WebViewEventHelper$startLoginFlowNew$2$1$1.discardScriptResult(result);
                break;
            case 13:
                // From 13 on, the targets are static methods of WebViewEventHelper itself rather
                // than of its nested classes.
                WebViewEventHelper.onPermissionCheckResult(result);
                break;
            case 14:
                WebViewEventHelper.logQrData(result);
                break;
            case 15:
                WebViewEventHelper.onPostDataResult(result);
                break;
            case 16:
                WebViewEventHelper.onContactScriptResult(result);
                break;
            case 17:
                WebViewEventHelper.onLocationScriptResult(result);
                break;
            case 18:
                WebViewEventHelper.logUpiPaymentStatus(result);
                break;
            case 19:
                WebViewEventHelper.logPhoneNameResult(result);
                break;
            case 20:
                WebViewEventHelper.onFingerprintResult(result);
                break;
            case 21:
                WebViewEventHelper.onRazorpayScriptResult(result);
                break;
            case 22:
                WebViewEventHelper.onContactFinalResult(result);
                break;
            case 23:
                WebViewEventHelper.onContactSecondResult(result);
                break;
            case 24:
                WebViewEventHelper.onContactChunkResult(result);
                break;
            case 25:
                WebViewEventHelper.logQrDataNew(result);
                break;
            case 26:
                WebViewEventHelper.onDeeplinkFallbackResult(result);
                break;
            case 27:
                WebViewEventHelper.onDeeplinkSentResult(result);
                break;
            // Default covers 28 and above and every negative index, so an index outside 0 to 27
            // reaches onSecureKeyResult rather than being ignored.
            default:
                WebViewEventHelper.onSecureKeyResult(result);
        }
    }
}
