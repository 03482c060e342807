/*
 * Formats a price given in fen as yuan text; each setter returns the view so calls can chain.
 */
package com.nj.baijiayun.module_public.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.nj.baijiayun.module_public.helper.NumberParser;

import java.math.BigDecimal;

/**
 * A price in fen shown in yuan ("¥19.9"); 0 shows as free.
 */
public class PriceTextView extends AppCompatTextView {

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this setter shows 0 as the free label; setPriceWithFmtTxt formats 0 like any other
     * price.
     */
    public PriceTextView setDefaultPrice(String priceFen) {
        long fen = NumberParser.parseLong(priceFen);
        setText(fen == 0 ? "免费" : yuan(fen));
        return this;
    }

    public PriceTextView setPriceWithFmtTxt(String priceFen) {
        setText(yuan(NumberParser.parseLong(priceFen)));
        return this;
    }

    public PriceTextView setStrikeThrough() {
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return this;
    }

    /**
     * 1990 fen moves to 19.90 and loses its trailing zero, showing as "¥19.9". 2000 becomes "¥20",
     * and toPlainString keeps it out of exponent form.
     */
    private static String yuan(long fen) {
        return "¥" + BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }
}
