package com.bradanex.android.common.util;

import java.math.BigDecimal;

/** Amounts of money as text with two decimals, e.g. "300" gives "300.00"; formatPrice adds "¥". */
public class MoneyFormatUtil {

    public static String format(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return amount;
        }
    }

    public static String formatPrice(String amount) {
        return "¥" + format(amount);
    }
}
