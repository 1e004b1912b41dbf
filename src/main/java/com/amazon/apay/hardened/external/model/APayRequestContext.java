/*
 * Holds the inputs of one payment request: the calling activity, a client id, optional completion
 * and cancel pending intents, an optional custom tabs intent, and a random UUID drawn per instance
 * that getId returns as text. The create overloads differ only in which intents they pass,
 * supplying null for the rest. All fields are final, so a context cannot change once built.
 */
package com.amazon.apay.hardened.external.model;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;

import com.amazon.apay.hardened.util.ValidationUtil;

import java.util.UUID;

public final class APayRequestContext {

    /**
     * The client ID.
     */
    public final String b;

    /**
     * Null when built by the create overloads that take no completion intent.
     */
    public final PendingIntent d;

    /**
     * Set only through the create overload that takes it or through the constructor. The other
     * overloads leave it null.
     */
    public final PendingIntent e;

    /**
     * The two-argument create leaves this null.
     */
    public final CustomTabsIntent f;

    public final Context c;

    /**
     * Drawn fresh in the constructor, so two contexts built from identical arguments still report
     * different ids.
     */
    public final UUID a;

    public APayRequestContext(final Activity context, final String clientId,
                              PendingIntent completionIntent,
                              PendingIntent cancelIntent,
                              CustomTabsIntent customTabsIntent) {
        // Only the activity is checked at runtime. The @NonNull annotations on the create
        // parameters are not enforced here, so a null client id or intent is stored as given.
        ValidationUtil.a(context, "Context");
        this.a = UUID.randomUUID();
        this.c = context;
        this.b = clientId;
        this.d = completionIntent;
        this.e = cancelIntent;
        this.f = customTabsIntent;
    }

    public static APayRequestContext create(@NonNull final Activity context,
                                              @NonNull final String clientId,
                                              @NonNull final CustomTabsIntent customTabsIntent) {
        return new APayRequestContext(context, clientId,null, null, customTabsIntent);
    }

    public static APayRequestContext create(@NonNull final Activity context,
                                            @NonNull final String clientId,
                                            @NonNull PendingIntent completionIntent,
                                            @NonNull final CustomTabsIntent customTabsIntent) {
        return new APayRequestContext(context, clientId, completionIntent, null, customTabsIntent);
    }

    public static APayRequestContext create(@NonNull final Activity context,
                                            @NonNull final String clientId,
                                            @NonNull PendingIntent completionIntent,
                                            @NonNull PendingIntent cancelIntent,
                                            @NonNull final CustomTabsIntent customTabsIntent) {
        return new APayRequestContext(context, clientId, completionIntent, cancelIntent, customTabsIntent);
    }

    public static APayRequestContext create(@NonNull final Activity context,
                                            final String clientId) {
        return new APayRequestContext(context, clientId, null, null, null);
    }

    public PendingIntent getCancelIntent() {
        return e;
    }

    public String getClientId() {
        return b;
    }

    public PendingIntent getCompletionIntent() {
        return d;
    }

    public Context getContext() {
        return c;
    }

    public CustomTabsIntent getCustomTabsIntent() {
        return f;
    }

    public String getId() {
        return a.toString();
    }
}
