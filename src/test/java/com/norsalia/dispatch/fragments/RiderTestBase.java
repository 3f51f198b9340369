package com.norsalia.dispatch.fragments;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.AppTestBase;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.tools.Tools;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The main screen of a logged-in rider, tall enough that every list row is laid out. */
@Config(qualifiers = "w400dp-h4000dp")
public abstract class RiderTestBase extends AppTestBase {
    protected static final String R1 = "13800000001", R2 = "13800000002";
    protected MainTabAct main;

    protected MainTabAct start(String phone) {
        return main = startLoggedIn(phone, MainTabAct.class);
    }

    protected View screen(Class<? extends Fragment> tab) {
        return main.getSupportFragmentManager().findFragmentByTag(tab.getName()).getView();
    }

    private ViewGroup tabItem(int index) {
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(index);
    }

    protected void tab(int index) {
        tabItem(index).performClick();
        step();
    }

    /** The badge text of a bottom tab ("" for a dot), or null when none shows. */
    protected String badge(int index) {
        TextView badge = (TextView) tabItem(index).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    /** The rows of the list, or -1 until they are laid out (on this tall screen, all of them). */
    protected int rows(View screen, int list) {
        RecyclerView rv = screen.findViewById(list);
        int rows = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
        return rows > 0 && rv.getChildCount() != rows ? -1 : rows;
    }

    /** The laid-out row of the list that shows the text, or null. */
    protected View row(View screen, int list, String text) {
        ViewGroup rv = screen.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (!with(rv.getChildAt(i), text).isEmpty()) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    protected void tap(View in, int id) {
        in.findViewById(id).performClick();
        step();
    }

    /** The text of the view, or null while it is not there. */
    protected static String text(View in, int id) {
        TextView view = in == null ? null : in.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    protected static boolean shows(View in, int id) {
        return in.findViewById(id).isShown();
    }

    /** The newest showing dialog that shows the text, or null. */
    protected Dialog dialogWith(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && !with(dialogs.get(i).getWindow().getDecorView(), text).isEmpty()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    protected void tapInDialog(String text) {
        with(dialogWith(text).getWindow().getDecorView(), text).get(0).performClick();
        step();
    }

    private static ArrayList<View> with(View in, String text) {
        ArrayList<View> found = new ArrayList<>();
        in.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** A command the server gets from the rider's other device (or the dispatcher acting for them). */
    protected JSONObject asRider(String phone, String module, String method, String... params) throws IOException {
        return send(send(null, "login", "dispatchLogin", "account", phone, "password", Tools.md5(PASSWORD), "checkCode", "0")
                .getJSONObject("result").getString("userKey"), module, method, params);
    }

    protected JSONObject send(String userKey, String module, String method, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder().add("module", module).add("method", method).add("userKey", String.valueOf(userKey));
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.getPort() + "/cmd/").post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }
}
