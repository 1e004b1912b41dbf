// Stand-in for the Amazon Pay hardened SDK's AmazonPayManager (not served). No payment service runs here:
// a charge is never completed, it comes back through the request's cancel intent; the authorization intent
// carries the request but nothing answers it, so no account is linked.
package com.amazon.apay.hardened.external;

import android.app.PendingIntent;
import android.content.Intent;

import com.amazon.apay.hardened.external.model.APayRequestContext;
import com.amazon.apay.hardened.util.ValidationUtil;

public final class AmazonPayManager {
    public static final String ACTION_AUTHORIZE = "com.amazon.apay.hardened.AUTHORIZE";

    private AmazonPayManager() {
    }

    public static void charge(APayRequestContext context, String payUrl) throws PendingIntent.CanceledException {
        ValidationUtil.b(payUrl);
        if (context.getCancelIntent() != null) context.getCancelIntent().send();
    }

    public static Intent getAuthorizationIntent(APayRequestContext context, String codeChallenge) {
        return new Intent(ACTION_AUTHORIZE)
                .putExtra("clientId", context.getClientId())
                .putExtra("codeChallenge", codeChallenge)
                .putExtra("requestId", context.getId());
    }
}
