/*
 * Robolectric tests that call the payment SDK's UPIBridge and APayBridge methods directly, as the
 * SDK page would, on a plain Application and a plain Activity. setUp builds fresh BridgeComponents
 * around that pair for every test. Results are checked in two ways: through shadows (the SMS that
 * was sent, the intents that were started) or through the list the callback invoker records.
 * lastCallback reads the newest entry of that list as the callback name followed by its JSON
 * payload.
 */
package in.dortarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import in.dortarix.hyper.core.BridgeComponents;
import in.dortarix.hyperapay.APayBridge;
import in.dortarix.hyperapay.CompletionActivity;
import in.dortarix.hyperupi.UPIBridge;

import java.security.MessageDigest;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

/** Drives the payment SDK's JavaScript bridges the way the SDK page calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentBridgesTest {
    private Application app;
    private Activity activity;
    private BridgeComponents components;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A bare Activity that has been through setup, so bridges can start activities for a
        // result from a live host.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        components = new BridgeComponents(app, activity, new JSONObject(), null);
    }

    /**
     * Index 0 is the callback name that was passed to the bridge, and index 1 is its payload. If
     * no callback has been recorded, get(-1) throws IndexOutOfBoundsException.
     */
    private String[] lastCallback() {
        List<String[]> invoked = components.getCallbackInvoker().invoked;
        return invoked.get(invoked.size() - 1);
    }

    @Test
    public void sendSmsGoesToTheDestinationWithTheMessage() {
        // The permission is granted before the bridge sends anything.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        new UPIBridge(components).sendSMS("0", "BIND 1234", "+919876543210", "cb_sms");
        // Reads the parameters of the last text that was sent through the shadow of the default
        // SmsManager.
        ShadowSmsManager.TextSmsParams sent = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+919876543210", sent.getDestinationAddress());
        assertEquals("BIND 1234", sent.getText());
    }

    @Test
    public void clOperationsAnswerNotRegisteredWithoutTheClLibraryService() throws Exception {
        UPIBridge bridge = new UPIBridge(components);
        // The library check reports true, yet the registration that follows still fails; the
        // failure arrives as a FAILURE payload on the callback, not as an exception.
        assertTrue(bridge.checkCLLibrary());
        bridge.registerApp("cb_register", "key", "9876543210", "device", "app");
        assertEquals("cb_register", lastCallback()[0]);
        assertEquals("FAILURE", new JSONObject(lastCallback()[1]).getString("status"));
    }

    @Test
    public void amazonPayChargeIsNotCompletedAndComesBackAsCancel() throws Exception {
        new APayBridge(components).amazonPayProcessCharge("https://amazonpay.amazon.in/pay?id=1", "seller-1", "cb_charge");
        // The bridge starts the completion screen with action CANCEL straight away.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CompletionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("CANCEL", started.getStringExtra("action"));

        // Creating CompletionActivity from that intent and idling the looper delivers the callback
        // with a CANCEL action.
        Robolectric.buildActivity(CompletionActivity.class, started).create();
        ShadowLooper.idleMainLooper();
        assertEquals("cb_charge", lastCallback()[0]);
        assertEquals("CANCEL", new JSONObject(lastCallback()[1]).getString("action"));
    }

    @Test
    public void amazonPayChargeWithAForeignUrlAnswersEmptyFields() throws Exception {
        // When the URL does not belong to the expected payment host, the callback is answered
        // right away with empty status and transaction fields.
        new APayBridge(components).amazonPayProcessCharge("https://pay.example/x", "seller-1", "cb_charge");
        JSONObject answer = new JSONObject(lastCallback()[1]);
        assertEquals("", answer.getString("status"));
        assertEquals("", answer.getString("transactionId"));
    }

    @Test
    public void linkAmazonPaySendsTheS256ChallengeAndReturnsTheVerifier() throws Exception {
        new APayBridge(components).linkAmazonPay("seller-1", "cb_dui", "cb_link");
        // The link callback's payload is the code verifier itself.
        String verifier = lastCallback()[1];
        assertEquals("cb_link", lastCallback()[0]);
        // The auth screen is started for a result from the activity, not from the application.
        Intent auth = shadowOf(activity).getNextStartedActivityForResult().intent;
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes("US-ASCII"));
        // The S256 challenge is the SHA-256 of the ASCII verifier, in URL-safe Base64 with no
        // padding and no line wrap.
        assertEquals(Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), auth.getStringExtra("codeChallenge"));
        assertEquals("seller-1", auth.getStringExtra("clientId"));
    }

    @Test
    public void amazonSdkCheckNeedsTheApiKeyAsset() {
        // There is no API key asset in the test resources, so the check answers false.
        assertFalse(new APayBridge(components).checkAmazonSdk());
    }
}
