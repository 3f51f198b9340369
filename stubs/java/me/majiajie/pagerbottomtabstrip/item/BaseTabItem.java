/*
 * Stand-in for PagerBottomTabStrip's BaseTabItem (library not served here): one tab of the
 * bottom strip, which can be checked and can show a message number or a dot.
 */
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);

    /**
     * A number above 0 is shown; 0 or less hides it.
     */
    public abstract void setMessageNumber(int number);

    public abstract void setHasMessage(boolean hasMessage);
}
