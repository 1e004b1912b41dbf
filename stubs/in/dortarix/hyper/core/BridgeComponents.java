// Stand-in for the payment SDK core's BridgeComponents (what a JavaScript bridge reaches of the SDK); the SDK is
// not served. Callbacks to the SDK page are kept in order in `invoked` (and run through the JsCallback, if set).
package in.dortarix.hyper.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeComponents {
    private final Context context;
    private final Activity activity;
    private final JSONObject sdkConfig;
    private final JsCallback jsCallback;
    private final TrackerInterface tracker = new TrackerInterface();
    private final CallbackInvoker callbackInvoker = new CallbackInvoker();
    private final ReceiverInterface receiverInterface = new ReceiverInterface();
    private final FragmentHooks fragmentHooks = new FragmentHooks();

    public BridgeComponents(Context context, Activity activity, JSONObject sdkConfig, JsCallback jsCallback) {
        this.context = context;
        this.activity = activity;
        this.sdkConfig = sdkConfig;
        this.jsCallback = jsCallback;
    }

    public Context getContext() { return context; }
    public Activity getActivity() { return activity; }
    public JSONObject getSdkConfig() { return sdkConfig; }
    public JsCallback getJsCallback() { return jsCallback; }
    public TrackerInterface getTrackerInterface() { return tracker; }
    public CallbackInvoker getCallbackInvoker() { return callbackInvoker; }
    public ReceiverInterface getReceiverInterface() { return receiverInterface; }
    public FragmentHooks getFragmentHooks() { return fragmentHooks; }

    public class TrackerInterface {
        public final List<String> events = new ArrayList<>();

        public void trackLifecycle(String category, String level, String label, String key, String value) {
            events.add(category + "|" + label + "|" + key + "|" + value);
        }

        public void trackAction(String category, String level, String label, String key, String value) {
            events.add(category + "|" + label + "|" + key + "|" + value);
        }

        public void trackAndLogException(String tag, String label, String subLabel, String key, String message, Throwable t) {
            events.add(tag + "|" + key + "|" + message + "|" + t);
            Log.w(tag, message, t);
        }
    }

    public class CallbackInvoker {
        public final List<String[]> invoked = new ArrayList<>();

        public void invokeCallbackInDUIWebview(String callback, String data) {
            invoked.add(new String[]{callback, data});
            if (jsCallback != null) {
                jsCallback.addJsToWebView("window.callUICallback(" + JSONObject.quote(callback) + "," + JSONObject.quote(data) + ");");
            }
        }
    }

    /** Delivers a registered broadcast's extras, as JSON, to the callbacks named in the listener map. */
    public class ReceiverInterface {
        private final Map<String, String> listeners = new HashMap<>();
        private BroadcastReceiver receiver;

        public void registerReceiver(final String action) {
            unRegisterReceiver();
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    JSONObject result = new JSONObject();
                    Bundle extras = intent.getExtras();
                    try {
                        if (extras != null) for (String k : extras.keySet()) result.put(k, String.valueOf(extras.get(k)));
                    } catch (Exception ignored) {
                    }
                    String cb = listeners.get(action + "-cb");
                    if (cb != null) callbackInvoker.invokeCallbackInDUIWebview(cb, result.toString());
                }
            };
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, new IntentFilter(action));
            }
        }

        public void addToListenerMap(String key, String callback) {
            listeners.put(key, callback);
        }

        public void unRegisterReceiver() {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }

    public class FragmentHooks {
        public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
            activity.startActivityForResult(intent, requestCode, options);
        }
    }
}
