/*
 * Builds a table indexed by SharedPrefState ordinal that maps NON_ENCRYPTED to 1 and ENCRYPTED_V1
 * to 2, so a switch can branch on fixed numbers; any other constant keeps 0.
 */
package com.moengage.core.internal.storage;

import com.moengage.core.internal.model.storage.SharedPrefState;

public abstract class SharedPrefStateSwitchMap {
  public static final int[] $SwitchMap$com$moengage$core$internal$model$storage$SharedPrefState;

  static {
    int[] ordinals = new int[SharedPrefState.values().length];
    try {
      ordinals[SharedPrefState.NON_ENCRYPTED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[SharedPrefState.ENCRYPTED_V1.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$moengage$core$internal$model$storage$SharedPrefState = ordinals;
  }
}
