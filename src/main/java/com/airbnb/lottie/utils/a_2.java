/*
 * Gives each thread its own lazily created scratch object, with the object's type fixed by the
 * integer kind passed to the constructor. Callers can then reuse paths, measures, arrays, buffers,
 * flags, deques, builders and formatters without allocating on each call or sharing mutable state
 * across threads.
 */
package com.airbnb.lottie.utils;

import android.graphics.Path;
import android.graphics.PathMeasure;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Locale;
import java.util.Stack;

import okhttp3.internal.Util;

public final class a_2 extends ThreadLocal implements org.mp4parser.aspectj.runtime.internal.cflowstack.a_2, org.mp4parser.aspectj.runtime.internal.cflowstack.b_2 {
    /**
     * Kind read by initialValue. Kinds 1 and 2 both yield a Path, but as separate ThreadLocal
     * instances they give a thread two distinct paths.
     */
    public final int a;

    public a_2(int type) {
        this.a = type;
    }

    // The initial value depends on the kind this instance was created for.
    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        switch (this.a) {
            case 0:
                return new PathMeasure();
            case 1:
                return new Path();
            case 2:
                return new Path();
            case 3:
                return new float[4];
            case 4:
                return ByteBuffer.allocate(32);
            case 5:
                return Boolean.FALSE;
            case 6:
                return 0L;
            case 7:
                return Boolean.TRUE;
            case 8:
                return new ArrayDeque();
            case 9:
                return Boolean.FALSE;
            case 10:
                return new StringBuilder("Picasso-");
            case 11:
                // Parsing is strict and in UTC. Each thread owning its own formatter matters
                // because SimpleDateFormat is not safe for concurrent use.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(Util.UTC);
                return simpleDateFormat;
            case 12:
                return new com.moengage.pushbase.b_2();
            // Any kind outside 0 to 12, including negative kinds, ends up here.
            default:
                return new Stack();
        }
    }
}
