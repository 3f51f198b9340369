/*
 * Keeps one app-wide Toast with a custom layout and reuses it for every message, replacing the
 * text before each show. getInstance creates the instance lazily from the first Context passed;
 * toastCancel tears it down so the next getInstance builds a new one.
 */
package com.norsalia.dispatch.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalia.dispatch.R;

public class ToastUtils {
    /**
     * volatile so the double-checked lock in getInstance sees a fully built instance.
     */
    private static volatile ToastUtils mToastUtils;
    private static Toast toast=null;

    private TextView textView;

    private ToastUtils(Context context) {
        toast= Toast.makeText(context.getApplicationContext(), null,Toast.LENGTH_SHORT);

        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.view_toast_layout, null);
        textView = view.findViewById(R.id.toast_tv);

        // The Toast that is shown uses the inflated layout, whose toast_tv text view receives
        // every message.
        toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    /**
     * 方案：单例管理，保持一个应用中只有一个实例。
     */
    public static ToastUtils getInstance(Context context){
        // Once built, later calls ignore their context argument; the layout and the Toast use the
        // application context of the first caller, so no Activity is kept.
        if (mToastUtils==null){
            synchronized (ToastUtils.class){
                if (mToastUtils==null){
                    mToastUtils=new ToastUtils(context);
                }
            }
        }
        return mToastUtils;
    }

    /**
     * 弹出提示框,内容是资源文件中字符串
     */
    public void showMessage(int toastMsg){
        textView.setText(toastMsg);
        toast.show();
    }

    /**
     * 弹出提示框
     */
    public void showMessage(String toastMsg){
        textView.setText(toastMsg);
        toast.show();
    }

    /**
     * 不显示Toast提示框
     */
    public void toastCancel(){
        if (toast!=null){
            toast.cancel();
            toast=null;
        }
        // After this, call getInstance again before showMessage, since the static toast is now
        // null.
        mToastUtils=null;
    }
}
