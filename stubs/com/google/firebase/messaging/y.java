// Stand-in for Firebase Messaging's service bind request (obfuscated; firebase-messaging is not served): the
// intent a and the completion b of its processing.
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public class y {
    public final Intent a;
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();

    public y(Intent intent) {
        this.a = intent;
    }
}
