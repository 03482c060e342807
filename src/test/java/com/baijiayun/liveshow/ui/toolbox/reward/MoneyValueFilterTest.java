package com.baijiayun.liveshow.ui.toolbox.reward;

import static org.junit.Assert.assertEquals;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The amount input of the custom cash dialog and the recharge grid: at most 3 integer digits and 2
 * decimals, one dot, no leading zero, one typed character at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyValueFilterTest {

    /** The text after typing ch at the end of dest. */
    private static String type(String dest, String ch) {
        CharSequence kept = new MoneyValueFilter().filter(ch, 0, ch.length(), new SpannedString(dest),
                dest.length(), dest.length());
        return dest + kept;
    }

    @Test
    public void limitsIntegerDigitsAndDecimals() {
        assertEquals("123", type("12", "3"));
        assertEquals("123", type("123", "4"));
        assertEquals("123.", type("123", "."));
        assertEquals("12.34", type("12.3", "4"));
        assertEquals("12.34", type("12.34", "5"));
    }

    @Test
    public void dotLeadingZeroAndIllegalInput() {
        assertEquals("0.", type("", "."));
        assertEquals("1.2", type("1.2", "."));
        assertEquals("0", type("0", "5"));
        assertEquals("0.5", type("0.", "5"));
        assertEquals("1", type("1", "a"));
        assertEquals("1", type("1", "23"));
    }
}
