/*
 * Holds the same DisplaySize table as DisplaySizeIndexMap, with FULLSCREEN as 1 and MINIMISED as
 * 2, but builds its own array when this class loads; other ordinals keep 0.
 */
package com.moengage.inapp.internal.engine.nudges;

import com.moengage.inapp.internal.model.enums.DisplaySize;

public abstract class DisplaySizeSwitchMap {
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
