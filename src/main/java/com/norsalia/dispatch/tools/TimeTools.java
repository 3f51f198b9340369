/*
 * Formats a millisecond duration as zero-padded hours, minutes and seconds.
 */
package com.norsalia.dispatch.tools;

import java.util.Locale;

public class TimeTools {

    /** A duration in milliseconds as "HH:mm:ss". */
    public static String getCountTimeByLong(long millis) {
        // Whole seconds only: 3725900 ms gives "01:02:05".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
