/*
 * Builds two ordinal lookup tables when the class loads. DisplaySize maps FULLSCREEN to 1 and
 * MINIMISED to 2. InAppPosition maps TOP to 1, BOTTOM to 2, BOTTOM_LEFT to 3 and BOTTOM_RIGHT to
 * 4. Any constant not listed keeps 0.
 */
package com.moengage.inapp.internal.engine.nudges;

import com.moengage.inapp.internal.model.enums.DisplaySize;
import com.moengage.inapp.model.enums.InAppPosition;

public abstract class NudgeSwitchMaps {
  public static final int[] $SwitchMap$com$moengage$inapp$internal$model$enums$DisplaySize;
  public static final int[] $SwitchMap$com$moengage$inapp$model$enums$InAppPosition;

  static {
    int[] displaySizeOrdinals = new int[DisplaySize.values().length];
    try {
      displaySizeOrdinals[DisplaySize.FULLSCREEN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      displaySizeOrdinals[DisplaySize.MINIMISED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$moengage$inapp$internal$model$enums$DisplaySize = displaySizeOrdinals;
    // This table is independent of the DisplaySize table above. Each try block fails on its own,
    // so one missing position constant does not stop the others from being set.
    int[] positionOrdinals = new int[InAppPosition.values().length];
    try {
      positionOrdinals[InAppPosition.TOP.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      positionOrdinals[InAppPosition.BOTTOM.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      positionOrdinals[InAppPosition.BOTTOM_LEFT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      positionOrdinals[InAppPosition.BOTTOM_RIGHT.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$moengage$inapp$model$enums$InAppPosition = positionOrdinals;
  }
}
