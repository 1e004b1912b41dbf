/*
 * Android InputFilter that passes every edit, with the same arguments, to filterEmojiCharacters
 * and returns that result as the replacement text.
 */
package com.pelrarel.base.extension;

import android.text.InputFilter;
import android.text.Spanned;

public final class AnyExtensionInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
        return AnyExtensionKt.filterEmojiCharacters(charSequence, start, end, dest, dstart, dend);
    }
}
