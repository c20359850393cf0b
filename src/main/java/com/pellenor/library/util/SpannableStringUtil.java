/*
 * Wraps a string in a span that applies one text appearance style to all of it.
 */
package com.pellenor.library.util;

import android.content.Context;
import android.support.annotation.StyleRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

/**
 * Styled text pieces.
 */
public class SpannableStringUtil {

    /**
     * The whole text in the given text appearance style.
     */
    public static CharSequence get(Context context, String text, @StyleRes int styleRes) {
        SpannableString string = new SpannableString(text);
        // The span covers 0 to length, and EXCLUSIVE_EXCLUSIVE means text inserted later at either
        // end does not take the style.
        string.setSpan(new TextAppearanceSpan(context, styleRes), 0, string.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }
}
