package com.norsalia.dispatch.fragments;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.AppTestBase;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.MainTabAct;

import org.robolectric.shadows.ShadowView;

/** Starts the app as a rider, taps the 我 tab, and reads the screens its entries open. */
public abstract class MineTestBase extends AppTestBase {
    protected MainTabAct main;
    protected View mine;

    protected void mine(String phone) {
        main = startLoggedIn(phone, MainTabAct.class);
        ((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(2).performClick();
        mine = main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView();
        waitUntil("profile", () -> text(mine, R.id.nickname_tv).length() > 0);
    }

    /** Taps an entry and waits for the screen it opens. */
    protected <T extends Activity> T open(View entry, Class<T> screen) {
        entry.performClick();
        return waitFor(screen);
    }

    protected <T extends Activity> T open(int mineEntry, Class<T> screen) {
        top = main;
        return open(mine.findViewById(mineEntry), screen);
    }

    /** The shown texts of a view and everything in it, space-separated. */
    protected static String text(View root, int id) {
        return texts(root.findViewById(id));
    }

    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String t = texts(((ViewGroup) view).getChildAt(i));
            all.append(all.length() > 0 && !t.isEmpty() ? " " : "").append(t);
        }
        return all.toString();
    }

    /** Row index of a list, once the list shows it. */
    protected View row(View root, int list, int index) {
        RecyclerView rv = root.findViewById(list);
        waitUntil("row " + index, () -> rv.getChildCount() > index);
        return rv.getChildAt(index);
    }

    protected boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The items of a list's adapter (0 before it has one). */
    protected static int items(View list) {
        RecyclerView rv = (RecyclerView) list;
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** A finger dragging across the view by dy pixels: down pulls to refresh, up scrolls towards the list's end. */
    protected static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = dy > 0 ? 1 : view.getHeight() - 1;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Runs a test whose windows are drawn each frame as on a device, so that view animations advance (Robolectric's
     * stand-in runner never calls the view's onAnimationEnd, where a pulled spinner starts the refresh). Needs @GraphicsMode(NATIVE).
     */
    protected static void drawingFrames(Runnable test) {
        ShadowView.setUseRealDrawTraversals(true);
        try {
            test.run();
        } finally {
            ShadowView.setUseRealDrawTraversals(false);
        }
    }
}
