/*
 * Stand-in for PagerBottomTabStrip's PageNavigationView (library not served here): a horizontal
 * bottom strip whose tabs, added through custom().addItem(...).build(), share the width equally.
 * The first tab starts selected; a tap on a tab selects it through the NavigationController.
 */
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class PageNavigationView extends LinearLayout {

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    public class CustomBuilder {

        private final List<BaseTabItem> items = new ArrayList<>();

        public CustomBuilder addItem(BaseTabItem item) {
            items.add(item);
            return this;
        }

        public NavigationController build() {
            final NavigationController controller = new NavigationController(items);
            removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                BaseTabItem item = items.get(i);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controller.setSelect(index);
                    }
                });
                addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            if (!items.isEmpty()) {
                controller.check(0);
            }
            return controller;
        }
    }
}
