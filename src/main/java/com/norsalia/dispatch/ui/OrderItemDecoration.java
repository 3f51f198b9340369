/*
 * Gap of 10dp between the order cards of a list, above every card after the first.
 */
package com.norsalia.dispatch.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OrderItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = (int) (10 * view.getResources().getDisplayMetrics().density);
        }
    }
}
