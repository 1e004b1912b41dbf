/*
 * Builds two ordinal lookup tables when the class loads. One maps CryptographyState.FAILURE to 1,
 * and the other maps SharedPrefState.NON_ENCRYPTED to 1. Every other constant in either enum keeps
 * 0, which a switch over these tables treats as matching no listed case.
 */
package com.moengage.core.internal.storage;

import com.moengage.core.internal.model.cryptography.CryptographyState;
import com.moengage.core.internal.model.storage.SharedPrefState;

public abstract class StorageStateSwitchMaps {
  public static final int[] $SwitchMap$com$moengage$core$internal$model$cryptography$CryptographyState;
  public static final int[] $SwitchMap$com$moengage$core$internal$model$storage$SharedPrefState;

  static {
    int[] cryptographyOrdinals = new int[CryptographyState.values().length];
    try {
      cryptographyOrdinals[CryptographyState.FAILURE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$moengage$core$internal$model$cryptography$CryptographyState = cryptographyOrdinals;
    // The array is sized from SharedPrefState.values(), so every ordinal of that enum is a valid
    // index.
    int[] prefStateOrdinals = new int[SharedPrefState.values().length];
    try {
      prefStateOrdinals[SharedPrefState.NON_ENCRYPTED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$moengage$core$internal$model$storage$SharedPrefState = prefStateOrdinals;
  }
}
