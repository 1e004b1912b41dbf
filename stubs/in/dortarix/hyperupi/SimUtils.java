// Stand-in for the payment SDK's UPI SimUtils (SIM facts from the telephony service); the SDK is not served.
package in.dortarix.hyperupi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public final class SimUtils {
    private SimUtils() {
    }

    public static boolean isDualSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getPhoneCount() > 1;
    }

    public static boolean isSimSupport(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && tm != null && tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }
}
