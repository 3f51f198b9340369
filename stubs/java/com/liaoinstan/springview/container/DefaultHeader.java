/*
 * Stand-in for SpringView's DefaultHeader (library not served here). Setting it on a SpringView
 * turns on pull to refresh; the spinner shown is the support SwipeRefreshLayout's.
 */
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultHeader {

    public DefaultHeader(Context context) {
    }
}
