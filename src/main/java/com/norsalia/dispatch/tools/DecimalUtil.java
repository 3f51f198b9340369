package com.norsalia.dispatch.tools;

public class DecimalUtil {

    /** The whole number in the text; empty or non-numeric text gives 0. */
    public static int stringToInt(String value) {
        return StrHelper.toInt(value, 0);
    }
}
