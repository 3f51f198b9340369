package com.norsalia.dispatch.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.SheetItemBean;
import com.norsalia.dispatch.interfaces.PermissionListener;
import com.norsalia.dispatch.ui.ActionSheetDialog;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class Tools {

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's ANDROID_ID, or the serial when there is none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? Build.SERIAL : id;
    }

    /** The app's versionName. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** Meters as kilometres with two decimals, e.g. "1234" gives "1.23"; the callers add the unit. */
    public static String makeDistance(String meters) {
        return toKm(meters, 2);
    }

    /** Meters as kilometres with one decimal, e.g. "1250" gives "1.3"; the callers add the unit. */
    public static String makeDistanceLimited(String meters) {
        return toKm(meters, 1);
    }

    private static String toKm(String meters, int scale) {
        return MoneyUtils.getBigDecimal(meters).divide(new BigDecimal(1000), scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** An action sheet of the items, each in its colour; which is 1-based. */
    public static void showActionAccountSheet(Context context, String title, ActionSheetDialog.OnSheetItemClickListener listener,
                                              List<SheetItemBean> items) {
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        for (SheetItemBean item : items) {
            dialog.addSheetItem(item.getName(), item.getColor(), listener);
        }
        dialog.show();
    }

    /** Hands the point to a map app for navigation. */
    public static void navigation(Context context, String lat, String lng) {
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static Spanned getHtmlStr(String html) {
        return Html.fromHtml(html);
    }

    /** The image address Glide loads for a shop logo. */
    public static String getPngUrl(String url) {
        return url;
    }

    /** Draws the view, measured at its wanted size, into a bitmap. */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getMeasuredWidth(), 1), Math.max(view.getMeasuredHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int getIntColor(Context context, @ColorRes int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /** Asks for the permissions through the BaseActivity, which reports to the listener. */
    public static void requestPermission(Activity activity, PermissionListener listener, String... permissions) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).requestPermissions(listener, permissions);
            return;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                listener.onDenied();
                return;
            }
        }
        listener.onGranted();
    }
}
