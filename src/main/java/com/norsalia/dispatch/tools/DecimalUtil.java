package com.norsalia.dispatch.tools;

public class DecimalUtil {

    /** The integer part of the number in the text; empty or non-numeric text gives 0. */
    public static int stringToInt(String value) {
        return MoneyUtils.getBigDecimal(value).intValue();
    }
}
