// Stand-in for the sqflite Flutter plugin's Database (obfuscated; Flutter plugin not served): f is the queue of
// operations waiting for the database to open, l the open error that stops the queue (null while none).
package com.tekartik.sqflite;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<Object> f = new ArrayList<>();
    public Object l;
}
