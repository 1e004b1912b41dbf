// Stand-in for the payment SDK's CLUtils, its wrapper around the NPCI UPI CL library (neither is served). No CL
// service runs here: every operation that needs it answers its callback with a failure (app not registered
// with CL); only local work (random bytes, Base64 key decoding) is done.
package in.dortarix.hyperupi;

import android.util.Base64;

import in.dortarix.hyper.core.BridgeComponents;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class CLUtils {
    public interface CLTask {
        String runOnInit();
    }

    private final BridgeComponents bridgeComponents;

    public CLUtils(BridgeComponents bridgeComponents) {
        this.bridgeComponents = bridgeComponents;
    }

    private String notRegistered(String callback, String operation) {
        String answer = "{}";
        try {
            answer = new JSONObject().put("status", "FAILURE").put("operation", operation).put("error", "CL_NOT_REGISTERED").toString();
        } catch (Exception ignored) {
        }
        if (callback != null) bridgeComponents.getCallbackInvoker().invokeCallbackInDUIWebview(callback, answer);
        return answer;
    }

    public static String d(CLUtils u, String a, String b, String c, String d, String e) { return u.notRegistered(a, "registerApp"); }
    public static String e(CLUtils u, String a, String b, String c, String d, String e) { return u.notRegistered(a, "getCredentials"); }
    public static String l(CLUtils u, String a, String b, String c, String d, String e) { return u.notRegistered(a, "getChallenge"); }

    public void unbindNPCICL(String callback) { notRegistered(callback, "unbindNPCICL"); }
    public void registerApp(String a, String b, String c, String d, String e) { new CLTaskDispatcher(this, a, b, c, d, e, 0).runOnInit(); }
    public void unbindDevice(String a, String b, String c, String d) { notRegistered(a, "unbindDevice"); }
    public void getCredentials(String a, String b, String c, String d, String e, String f, String g, String h, String i) { new CLTaskDispatcher(this, a, b, c, d, e, 1).runOnInit(); }
    public void getChallenge(String a, String b, String c) { new CLTaskDispatcher(this, a, b, c, null, null, 2).runOnInit(); }
    public String populateHMAC(String a, String b, String c, String d) { return ""; }
    public String generateTrustCred(String a, String b) { return ""; }
    public String getCLVersion() { return ""; }

    public String generateRandom() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public void getUPILiteBalance(String function, String data, String randomKey, String cb) { notRegistered(cb, "getUPILiteBalance"); }
    public void registerUPILiteOnboarding(String function, String txnId, String data, String randomKey, String cb) { notRegistered(cb, "registerUPILiteOnboarding"); }
    public void registerUPILiteState(String function, String txnId, String data, String randomKey, String cb) { notRegistered(cb, "registerUPILiteState"); }
    public void isUpiLiteBound(String randomKey, String a, String b, String cb) { notRegistered(cb, "isUpiLiteBound"); }
    public void isUpiLiteSupported(String cb) { notRegistered(cb, "isUpiLiteSupported"); }

    public String decodeNPCIXmlKeys(String encodedKeys) {
        return new String(Base64.decode(encodedKeys, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
