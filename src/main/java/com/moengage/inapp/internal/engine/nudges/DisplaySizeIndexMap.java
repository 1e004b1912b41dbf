/*
 * Builds a table indexed by DisplaySize ordinal that maps FULLSCREEN to 1 and MINIMISED to 2 for
 * switching on display size; any other ordinal keeps 0.
 */
package com.moengage.inapp.internal.engine.nudges;

import com.moengage.inapp.internal.model.enums.DisplaySize;

public abstract class DisplaySizeIndexMap {
  public static final int[] $SwitchMap$com$moengage$inapp$internal$model$enums$DisplaySize;

  static {
    int[] ordinals = new int[DisplaySize.values().length];
    try {
      ordinals[DisplaySize.FULLSCREEN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[DisplaySize.MINIMISED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$moengage$inapp$internal$model$enums$DisplaySize = ordinals;
  }
}
