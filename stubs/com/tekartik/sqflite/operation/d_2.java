// Stand-in for the sqflite Flutter plugin's QueuedOperation (obfuscated; Flutter plugin not served): a is the work.
package com.tekartik.sqflite.operation;

public class d_2 {
    public final Runnable a;

    public d_2(Runnable runnable) {
        this.a = runnable;
    }
}
