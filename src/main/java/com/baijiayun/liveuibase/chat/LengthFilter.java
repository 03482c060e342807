package com.baijiayun.liveuibase.chat;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.baijiayun.liveuibase.utils.ToastUtil;

/**
 * Keeps an input to at most maxLength characters. What is typed or pasted beyond the limit is cut,
 * and the tip (when set) is shown.
 */
public class LengthFilter implements InputFilter {

    private final Context context;
    private final int maxLength;
    private String tip;

    public LengthFilter(Context context, int maxLength) {
        this.context = context;
        this.maxLength = maxLength;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        if (!TextUtils.isEmpty(tip)) {
            new ToastUtil(context).setText(tip).show();
        }
        return keep <= 0 ? "" : source.subSequence(start, start + keep);
    }
}
