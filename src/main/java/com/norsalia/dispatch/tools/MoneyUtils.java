package com.norsalia.dispatch.tools;

import android.text.TextUtils;

import java.math.BigDecimal;

public class MoneyUtils {

    /** The number in the text; empty or non-numeric text gives 0. */
    public static BigDecimal getBigDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
