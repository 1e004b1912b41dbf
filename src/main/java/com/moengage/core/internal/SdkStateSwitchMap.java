/*
 * Builds a lookup table indexed by SdkState ordinal that maps ENABLED to 1 and DISABLED to 2, so a
 * switch can branch on these fixed numbers; any other ordinal keeps 0.
 */
package com.moengage.core.internal;

import com.moengage.core.model.SdkState;

public abstract class SdkStateSwitchMap {
  public static final int[] $SwitchMap$com$moengage$core$model$SdkState;

  static {
    int[] ordinals = new int[SdkState.values().length];
    // Each NoSuchFieldError is caught on its own, so a constant missing at run time leaves only
    // its slot at 0 and class loading still succeeds.
    try {
      ordinals[SdkState.ENABLED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[SdkState.DISABLED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$moengage$core$model$SdkState = ordinals;
  }
}
