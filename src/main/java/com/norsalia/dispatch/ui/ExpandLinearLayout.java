/*
 * LinearLayout that holds the activity area of a history row (HistoryListRecyclerAdapter).
 */
package com.norsalia.dispatch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandLinearLayout extends LinearLayout {

    public ExpandLinearLayout(Context context) {
        super(context);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
