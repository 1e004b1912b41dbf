/*
 * Builds a table from SupportedEncryptionDataType ordinal to case number: STRING 1, STRING_SET 2,
 * INT 3, FLOAT 4, LONG 5 and BOOLEAN 6. The numbers follow the order listed here, not the enum's
 * own ordinals, so reordering the enum leaves them unchanged.
 */
package com.moengage.core.internal.storage.preference;

import com.moengage.core.internal.model.storage.SupportedEncryptionDataType;

public abstract class SupportedEncryptionDataTypeSwitchMap {
  public static final int[] $SwitchMap$com$moengage$core$internal$model$storage$SupportedEncryptionDataType;

  static {
    // The array is sized from values(), so each ordinal is in range. A constant missing at run
    // time raises NoSuchFieldError, which is caught below and leaves that slot at 0.
    int[] ordinals = new int[SupportedEncryptionDataType.values().length];
    try {
      ordinals[SupportedEncryptionDataType.STRING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[SupportedEncryptionDataType.STRING_SET.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[SupportedEncryptionDataType.INT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[SupportedEncryptionDataType.FLOAT.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[SupportedEncryptionDataType.LONG.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[SupportedEncryptionDataType.BOOLEAN.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$moengage$core$internal$model$storage$SupportedEncryptionDataType = ordinals;
  }
}
