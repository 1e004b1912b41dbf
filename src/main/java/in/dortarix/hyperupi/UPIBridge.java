/*
 * Exposes device, network, sound, SMS and UPI common-library operations to JavaScript in a WebView
 * through @JavascriptInterface methods. Most CL calls are forwarded unchanged to a CLUtils built
 * from the shared BridgeComponents. Device and SIM queries go to a UPIUtils whose JS callback
 * comes from those same components. SMS sends register ResetCallback objects in a queue, and reset
 * drains that queue so each pending callback is told when the bridge resets.
 */
package in.dortarix.hyperupi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import in.dortarix.hyper.bridge.HyperBridge;
import in.dortarix.hyper.core.BridgeComponents;
import in.dortarix.hyper.core.JsCallback;

import java.util.LinkedList;
import java.util.Queue;

import org.npci.upi.security.services.CLRemoteResultReceiver;
import org.npci.upi.security.services.CLServices;

public class UPIBridge extends HyperBridge {

    private static final String LOG_TAG = "UPIBridge";

    /**
     * sendSMS fills this queue through the offer method reference it hands to UPIUtils.sendSms,
     * and reset empties it.
     */
    @NonNull
    private final Queue<ResetCallback> resetCallbackQueue = new LinkedList<>();

    @NonNull
    private final CLUtils clInterface;
    @NonNull
    private final UPIUtils upiInterface;

    /**
     * MediaPlayer volume runs from 0.0 to 1.0 per channel, so 0.1 plays both channels at one tenth
     * of full scale.
     */
    private static final float BEEP_VOLUME = 0.1f;

    public UPIBridge(final BridgeComponents bridgeComponents) {
        super(bridgeComponents);
        // UPIUtils is subclassed inline so that getJSInterface reads the callback from
        // bridgeComponents on every call instead of holding one fixed reference.
        upiInterface = new UPIUtils(bridgeComponents.getContext(), bridgeComponents.getTrackerInterface(), bridgeComponents.getSdkConfig()) {
            @Override
            public JsCallback getJSInterface() {
                return bridgeComponents.getJsCallback();
            }
        };
        clInterface = new CLUtils(bridgeComponents);
    }


    /**
     * Checked against the bridge context; any result other than PERMISSION_GRANTED counts as not
     * granted.
     */
    private boolean isPermissionGranted(final String permission) {
        return ContextCompat.checkSelfPermission(bridgeComponents.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true when both CL classes can be loaded. A missing library shows up as a
     * LinkageError such as NoClassDefFoundError, which is caught together with ordinary
     * exceptions, tracked as an eligibility debug event and reported as false.
     */
    @JavascriptInterface
    public boolean checkCLLibrary() {
        try {
            // Touching the CL classes verifies that the dependency is present
            int receiverValue = CLRemoteResultReceiver.a;
            int servicesValue = CLServices.a;
            return true;
        } catch (Exception | LinkageError e) {
            bridgeComponents.getTrackerInterface().trackAction("system", "debug", "jbridge", "Inapp Eligibility", "False : CL Dependencies are missing.");
            return false;
        }
    }

    /**
     * Classifies the active network as MOBILE_DATA_AND_WIFI, WIFI or MOBILE_DATA. It returns
     * NETWORK_PERMISSION_DENIED only when a ConnectivityManager exists but the permission is
     * missing. No manager, no active network or any other network type gives NETWORK_UNAVAILABLE.
     */
    @JavascriptInterface
    public String checkConnection() {
        Context context = bridgeComponents.getContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (connectivityManager != null) {
            if (!isPermissionGranted(Manifest.permission.ACCESS_NETWORK_STATE)) {
                return "NETWORK_PERMISSION_DENIED";
            }
            NetworkInfo wifiInfo = connectivityManager.getActiveNetworkInfo();
            if (wifiInfo != null) {
                if (wifiInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // The flag is true when the setting reads 0, that is when airplane mode is
                    // off; a missing setting also counts as 0.
                    boolean isAirPlaneModeOn = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 0;
                    boolean isNetworkOn = false;
                    // On API 29 and above the data state comes from isDataEnabled. Below that it
                    // is read from the mobile_data setting (default 1), but only when the SIM is
                    // ready; otherwise it stays false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        isNetworkOn = telephonyManager.isDataEnabled();
                    } else if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                        isNetworkOn = Settings.Global.getInt(context.getContentResolver(), "mobile_data", 1) == 1;
                    }
                    // Example: on API 28 with the SIM ready, mobile_data at 1 and airplane mode at
                    // 0, both flags are true and the result is MOBILE_DATA_AND_WIFI; switching
                    // airplane mode on gives WIFI.
                    if (isNetworkOn && isAirPlaneModeOn) return "MOBILE_DATA_AND_WIFI";
                    else return "WIFI";
                } else if (wifiInfo.getType() == ConnectivityManager.TYPE_MOBILE) return "MOBILE_DATA";
            }
        }
        return "NETWORK_UNAVAILABLE";
    }

    /**
     * These CL methods pass their arguments straight to CLUtils, which produces any result or
     * callback.
     */
    @JavascriptInterface
    public void unbindNPCICL(final String callback) {
        clInterface.unbindNPCICL(callback);
    }

    @JavascriptInterface
    public void registerApp(final String arg1, final String arg2, final String arg3, final String arg4, final String arg5) {
        clInterface.registerApp(arg1, arg2, arg3, arg4, arg5);
    }

    @JavascriptInterface
    public void unbindDevice(final String arg1, final String arg2, final String arg3, final String arg4) {
        clInterface.unbindDevice(arg1, arg2, arg3, arg4);
    }

    @JavascriptInterface
    public void getCredentials(final String arg1, final String arg2, final String arg3, final String arg4, final String arg5, final String arg6, final String arg7, final String arg8, final String arg9) {
        clInterface.getCredentials(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    @JavascriptInterface
    public void getChallenge(final String arg1, final String arg2, final String arg3) {
        clInterface.getChallenge(arg1, arg2, arg3);
    }

    @JavascriptInterface
    public String populateHMAC(final String arg0, final String arg1, final String arg2, final String arg3) {
        return clInterface.populateHMAC(arg0, arg1, arg2, arg3);
    }

    @JavascriptInterface
    public String generateTrustCred(final String arg0, final String arg1) {
        return clInterface.generateTrustCred(arg0, arg1);
    }

    @JavascriptInterface
    public String generateRandom() {
        return clInterface.generateRandom();
    }

    @JavascriptInterface
    public String getDeviceDetails() {
        // getBytes uses the platform default charset. NO_WRAP keeps the Base64 output on one line
        // for the JavaScript side.
        return Base64.encodeToString(upiInterface.getDeviceDetails().getBytes(), Base64.NO_WRAP);
    }

    @JavascriptInterface
    public boolean isDualSIM() {
        return SimUtils.isDualSim(bridgeComponents.getContext());
    }

    @JavascriptInterface
    public boolean isAirplaneModeOn() {
        return upiInterface.isAirplaneModeOn();
    }

    @JavascriptInterface
    public boolean isSimActive(final int slot) {
        return upiInterface.isSimActive(slot);
    }

    @JavascriptInterface
    public String getSIMOperators() {
        // Encoded the same way as getDeviceDetails.
        return Base64.encodeToString(upiInterface.getSIMOperators().getBytes(), Base64.NO_WRAP);
    }

    @JavascriptInterface
    public String getCLVersion() {
        return clInterface.getCLVersion();
    }

    /**
     * The UPI Lite calls hand the JS function name, payload, random key and tracker callback to
     * CLUtils and return nothing here.
     */
    @JavascriptInterface
    public void getUPILiteBalance(String function, String bankAccountData, String randomKey, String trackerCallback) {
        clInterface.getUPILiteBalance(function, bankAccountData, randomKey, trackerCallback);
    }

    @JavascriptInterface
    public void registerUPILiteOnboarding(String function, String msgTxnId, String registerUPILiteData, String randomKey, String trackerCallback) {
        clInterface.registerUPILiteOnboarding(function, msgTxnId, registerUPILiteData, randomKey, trackerCallback);
    }

    @JavascriptInterface
    public void registerUPILiteState(String function, String msgTxnId, String registerUPILiteData, String randomKey, String trackerCallback) {
        clInterface.registerUPILiteState(function, msgTxnId, registerUPILiteData, randomKey, trackerCallback);
    }

    @JavascriptInterface
    public void isUpiLiteBound(String randomKey, String arg1, String arg2, String trackerCallback) {
      clInterface.isUpiLiteBound(randomKey, arg1, arg2, trackerCallback);
    }

    @JavascriptInterface
    public boolean isSimSupport() {
        return SimUtils.isSimSupport(bridgeComponents.getContext());
    }

    @JavascriptInterface
    public void isUpiLiteSupported(final String trackerCallback) {
        clInterface.isUpiLiteSupported(trackerCallback);
    }

    @JavascriptInterface
    public String decodeNPCIXmlKeys(final String encryptedKeys) {
        return clInterface.decodeNPCIXmlKeys(encryptedKeys);
    }

    /**
     * Plays an asset once at BEEP_VOLUME, preparing synchronously on the calling thread. The
     * completion listener releases the player after playback and the error listener after a
     * playback error. The catch block releases it if opening, setting up or preparing fails.
     */
    @JavascriptInterface
    public void playSound(String assetsName, String trackerCallback) {
        final MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(mp -> {
            releasePlayer(mp);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            return handlePlayerError(mp, what, extra);
        });
        try {
            // openFd throws for compressed assets, and that lands in the catch below. The
            // descriptor is closed as soon as setDataSource returns, because the player does not
            // need it open after that.
            try (final AssetFileDescriptor afd = bridgeComponents.getContext().getResources().getAssets().openFd(assetsName)) {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            player.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.w(LOG_TAG, e);
            player.release();
        }
    }

    /**
     * Runs on completion; once released, the player must not be touched again.
     */
    private static void releasePlayer(MediaPlayer mp) {
        mp.stop();
        mp.release();
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also fire the completion
     * listener, which would stop and release the already released player.
     */
    private static boolean handlePlayerError(MediaPlayer mp, int what, int extra) {
        Log.w(LOG_TAG, "Failed to play sound " + what + ", " + extra);
        mp.stop();
        mp.release();
        return true;
    }

    @JavascriptInterface
    public void sendSMS(final String cardSlot, final String message, final String destination, final String callback) {
        // The single-destination form wraps the number in a one-element array and fixes the type
        // argument to "1".
        sendSMS(cardSlot, new String[]{destination}, message, "1", callback);
    }

    @JavascriptInterface
    public void sendSMS(final String cardSlot, final String[] destinations, final String message, final String type, final String callback) {
        // The queue's offer method is the hook UPIUtils uses to register a ResetCallback for this
        // send, so reset can notify it later.
        upiInterface.sendSms(cardSlot, destinations, message, type, callback, resetCallbackQueue::offer);
    }

    @Override
    public void reset() {
        // Loops until the queue is empty, so each registered callback runs once and is removed;
        // poll returns null on an empty queue, hence the check.
        while (resetCallbackQueue.peek() != null) {
            final ResetCallback callback = resetCallbackQueue.poll();
            if (callback != null) {
                callback.reset();
            }
        }
    }

}
