/*
 * Wraps the map inside a scroll view: while a finger is on the map the scroll view is told not to
 * intercept, so dragging moves the map instead of scrolling the page.
 */
package com.norsalia.dispatch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapContainer extends FrameLayout {
    private ViewGroup scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(ViewGroup scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollView != null) {
            int action = ev.getActionMasked();
            boolean released = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
            scrollView.requestDisallowInterceptTouchEvent(!released);
        }
        return false;
    }
}
