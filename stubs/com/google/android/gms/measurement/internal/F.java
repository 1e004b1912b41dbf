// Stand-in for Google Analytics' measurement log channel (obfuscated; play-services-measurement-impl is served only
// obfuscated differently): one log priority; g/h/f log a message with one, two or three arguments, i the message alone.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public final class F {
    public final int priority;

    public F(int priority) {
        this.priority = priority;
    }

    public void i(String message) {
        Log.println(priority, "FA", String.valueOf(message));
    }

    public void g(Object arg, String message) {
        i(message + ": " + arg);
    }

    public void h(Object arg1, String message, Object arg2) {
        i(message + ": " + arg1 + ", " + arg2);
    }

    public void f(Object arg1, Object arg2, Object arg3, String message) {
        i(message + ": " + arg1 + ", " + arg2 + ", " + arg3);
    }
}
