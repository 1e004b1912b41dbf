/*
 * Binding-variable id table for this module; only the catch-all id 0 exists.
 */
package com.pelrarel.base.network;

public class BR {
    public static final int _all = 0;
}
