// Stand-in for the Branch SDK (io.branch.sdk.android:library), which no registry here serves.
// No Branch service is reachable here: a session ends at once with the link's own query parameters as
// its referring data ("+clicked_branch_link" false, as for an organic open), and no error.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    /** Set by the app after a session starts (the SDK's "bypass current activity intent state" flag). */
    public static boolean q;
    private static Branch instance;
    private static boolean logging;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchUniversalReferralInitListener {
        void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error);
    }

    private Branch() {
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public static void enableLogging() {
        logging = true;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public static class InitSessionBuilder {
        private BranchReferralInitListener callback;
        private BranchUniversalReferralInitListener universalCallback;
        private Uri data;

        InitSessionBuilder(Activity activity) {
            if (activity != null && activity.getIntent() != null) data = activity.getIntent().getData();
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withCallback(BranchUniversalReferralInitListener callback) {
            this.universalCallback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri uri) {
            if (uri != null) data = uri;
            return this;
        }

        public void init() {
            JSONObject params = new JSONObject();
            try {
                params.put("+clicked_branch_link", false);
                if (data != null && data.isHierarchical()) {
                    for (String key : data.getQueryParameterNames()) params.put(key, data.getQueryParameter(key));
                }
            } catch (JSONException ignored) {
            }
            if (callback != null) callback.onInitFinished(params, null);
            if (universalCallback != null) universalCallback.onInitFinished(null, null, null);
        }

        public void reInit() {
            init();
        }
    }
}
