/*
 * Defines one Feature, moduleinstall at 7, and a one-element array holding it.
 */
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

public abstract class f_2 {
    public static final Feature a = new Feature("moduleinstall", 7L);
    public static final Feature[] b = {f_2.a};
}
