package com.nj.baijiayun.module_main.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Keeps a text field to at most maxLength characters; typing beyond it is cut and the user told.
 */
public class TextLengthFilter implements InputFilter {
    private final int maxLength;
    private final Context context;

    public TextLengthFilter(int maxLength, Context context) {
        this.maxLength = maxLength;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        Toast.makeText(context, "最多输入" + maxLength + "个字", Toast.LENGTH_SHORT).show();
        return keep <= 0 ? "" : source.subSequence(start, start + keep);
    }
}
