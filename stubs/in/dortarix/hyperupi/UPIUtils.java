// Stand-in for the payment SDK's UPIUtils (device, SIM and SMS helpers of the UPI bridge); the SDK is not served.
// It reads the platform services; sendSms sends through SmsManager and answers the callback with the send result.
package in.dortarix.hyperupi;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import in.dortarix.hyper.core.BridgeComponents;
import in.dortarix.hyper.core.JsCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.function.Consumer;

public abstract class UPIUtils {
    private static final String SMS_SENT = "in.dortarix.hyperupi.SMS_SENT";
    private final Context context;
    private final BridgeComponents.TrackerInterface tracker;
    private final JSONObject sdkConfig;

    public UPIUtils(Context context, BridgeComponents.TrackerInterface tracker, JSONObject sdkConfig) {
        this.context = context;
        this.tracker = tracker;
        this.sdkConfig = sdkConfig;
    }

    public abstract JsCallback getJSInterface();

    public String getDeviceDetails() {
        JSONObject o = new JSONObject();
        try {
            o.put("manufacturer", Build.MANUFACTURER);
            o.put("model", Build.MODEL);
            o.put("os", "ANDROID");
            o.put("os_version", Build.VERSION.RELEASE);
            o.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            o.put("package_name", context.getPackageName());
        } catch (Exception ignored) {
        }
        return o.toString();
    }

    public boolean isAirplaneModeOn() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public boolean isSimActive(int slot) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) return false;
        int state = Build.VERSION.SDK_INT >= 26 ? tm.getSimState(slot) : (slot == 0 ? tm.getSimState() : TelephonyManager.SIM_STATE_ABSENT);
        return state == TelephonyManager.SIM_STATE_READY;
    }

    public String getSIMOperators() {
        JSONArray ops = new JSONArray();
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return ops.toString();
        }
        SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        List<SubscriptionInfo> subs = sm == null ? null : sm.getActiveSubscriptionInfoList();
        if (subs != null) {
            for (SubscriptionInfo s : subs) {
                try {
                    JSONObject o = new JSONObject();
                    o.put("slot", s.getSimSlotIndex());
                    o.put("subscription_id", s.getSubscriptionId());
                    o.put("carrier_name", String.valueOf(s.getCarrierName()));
                    ops.put(o);
                } catch (Exception ignored) {
                }
            }
        }
        return ops.toString();
    }

    public void sendSms(String slot, String[] destinations, String message, String type, final String callback, Consumer<ResetCallback> onPending) {
        if (context.checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            answer(callback, "PERMISSION_DENIED");
            return;
        }
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                context.unregisterReceiver(this);
                answer(callback, getResultCode() == -1 ? "SUCCESS" : "FAILURE");
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, new IntentFilter(SMS_SENT), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(SMS_SENT));
        }
        onPending.accept(() -> {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
        });
        SmsManager smsManager = SmsManager.getDefault();
        try {
            int slotIndex = Integer.parseInt(slot);
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            SubscriptionInfo info = sm == null ? null : sm.getActiveSubscriptionInfoForSimSlotIndex(slotIndex);
            if (info != null) smsManager = SmsManager.getSmsManagerForSubscriptionId(info.getSubscriptionId());
        } catch (Exception ignored) {
        }
        PendingIntent sent = PendingIntent.getBroadcast(context, 0, new Intent(SMS_SENT).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        for (String destination : destinations) {
            smsManager.sendTextMessage(destination, null, message, sent, null);
        }
        tracker.trackAction("system", "info", "sms", "sendSms", type);
    }

    private void answer(String callback, String status) {
        JsCallback js = getJSInterface();
        if (js != null) js.addJsToWebView("window.callUICallback(" + JSONObject.quote(callback) + "," + JSONObject.quote(status) + ");");
    }
}
