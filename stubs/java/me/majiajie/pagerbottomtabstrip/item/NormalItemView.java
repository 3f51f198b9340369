/*
 * Stand-in for PagerBottomTabStrip's NormalItemView (library not served here): an icon above a
 * title, switching icon and title colour when checked, with a red badge at the top right that
 * shows a message number (99+ above 99) or a plain dot.
 */
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NormalItemView extends BaseTabItem {

    private final ImageView icon;
    private final TextView title;
    private final TextView badge;
    private int defaultDrawable;
    private int checkedDrawable;
    private int defaultColor = Color.GRAY;
    private int checkedColor = Color.BLACK;
    private boolean checked;
    private int messageNumber;
    private boolean hasMessage;

    public NormalItemView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        column.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        column.addView(title);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable red = new GradientDrawable();
        red.setColor(Color.RED);
        red.setCornerRadius(dp(8));
        badge.setBackground(red);
        badge.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.leftMargin = dp(20);
        lp.topMargin = dp(2);
        addView(badge, lp);
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String titleText) {
        defaultDrawable = drawableRes;
        checkedDrawable = checkedDrawableRes;
        title.setText(titleText);
        refresh();
    }

    public void setTextCheckedColor(int color) {
        checkedColor = color;
        refresh();
    }

    public void setTextDefaultColor(int color) {
        defaultColor = color;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    @Override
    public void setMessageNumber(int number) {
        messageNumber = number;
        refreshBadge();
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
        refreshBadge();
    }

    private void refresh() {
        int res = checked ? checkedDrawable : defaultDrawable;
        if (res != 0) {
            icon.setImageResource(res);
        }
        title.setTextColor(checked ? checkedColor : defaultColor);
    }

    /**
     * A number wins over the dot; with neither the badge is hidden.
     */
    private void refreshBadge() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) badge.getLayoutParams();
        if (messageNumber > 0) {
            badge.setText(messageNumber > 99 ? "99+" : String.valueOf(messageNumber));
            badge.setPadding(dp(4), 0, dp(4), 0);
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = dp(16);
            badge.setVisibility(View.VISIBLE);
        } else if (hasMessage) {
            badge.setText("");
            badge.setPadding(0, 0, 0, 0);
            lp.width = dp(8);
            lp.height = dp(8);
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setText("");
            badge.setVisibility(View.GONE);
        }
        badge.setLayoutParams(lp);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
