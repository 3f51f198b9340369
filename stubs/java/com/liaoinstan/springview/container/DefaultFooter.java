/*
 * Stand-in for SpringView's DefaultFooter (library not served here). Setting it on a SpringView
 * turns on load more at the end of the list.
 */
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultFooter {

    public DefaultFooter(Context context) {
    }
}
