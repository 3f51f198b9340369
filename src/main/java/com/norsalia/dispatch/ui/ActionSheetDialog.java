/*
 * Bottom sheet with an optional title, a list of items and a cancel row. Tapping an item closes
 * the sheet and passes the item's 1-based position to its listener.
 */
package com.norsalia.dispatch.ui;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.dispatch.R;

public class ActionSheetDialog {
    private Context context;
    /**
     * Created in the constructor after the click listeners are set up; those only run on taps, by
     * which time it is assigned.
     */
    private BottomSheetDialog dialog;
    private TextView titleTv;
    private LinearLayout itemsLl;

    /**
     * Told the 1-based position of the tapped item.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
        titleTv = view.findViewById(R.id.sheet_title_tv);
        itemsLl = view.findViewById(R.id.sheet_items_ll);
        // The cancel row only closes the sheet and calls no item listener.
        view.findViewById(R.id.sheet_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
    }

    /**
     * Also makes the title row visible; Tools skips this call for an empty title.
     */
    public ActionSheetDialog setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, OnSheetItemClickListener listener) {
        return addSheetItem(text, 0, listener);
    }

    /**
     * A colour of 0 keeps the layout's item colour.
     */
    public ActionSheetDialog addSheetItem(String text, @ColorRes int color, final OnSheetItemClickListener listener) {
        // The position is counted from the items already added, so the first gets 1 and the third
        // gets 3.
        final int which = itemsLl.getChildCount() + 1;
        // Inflated against the list so its layout params apply, but attached by addView below
        // rather than here.
        TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.view_action_sheet_item, itemsLl, false);
        item.setText(text);
        if (color != 0) {
            item.setTextColor(ContextCompat.getColor(context, color));
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs, and still closes when no listener was
                // given.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        itemsLl.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
