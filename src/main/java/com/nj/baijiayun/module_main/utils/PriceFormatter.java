package com.nj.baijiayun.module_main.utils;

import java.math.BigDecimal;

/**
 * Prices arrive in fen (1/100 yuan); shown in yuan without trailing zeros: 1990 gives "19.9".
 */
public class PriceFormatter {
    public static String format(long priceFen) {
        return BigDecimal.valueOf(priceFen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    public static String formatPrice(long priceFen) {
        return format(priceFen);
    }
}
