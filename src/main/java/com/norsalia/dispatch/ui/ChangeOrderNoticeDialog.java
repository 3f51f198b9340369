/*
 * Modal dialog for handing an order to another rider, working in one of two modes chosen by
 * setContentStr: a plain message, or a phone field with a searchable, paged rider list. Every edit
 * to the phone field and every pull-to-refresh calls searchRider(true), which restarts at page 1
 * and discards the adapter; pulling to load more calls searchRider(false) for the next page. The
 * network callback parses the reply and posts it to mHandler, which drops replies of an earlier
 * search, builds a new adapter for the first page and appends later pages. Tapping a rider copies
 * its phone into the field, and the confirm button passes that text to the DialogBtnClickListener.
 */
package com.norsalia.dispatch.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.RiderListRecyclerAdapter;
import com.norsalia.dispatch.beans.ChangeRiderBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 描述：公用的通知模态对话框
 * <p>
 * 顶部：显示标题
 * <p>
 * 中间：显示消息提示
 * <p>
 * 底部：取消和确定按钮
 */

public class ChangeOrderNoticeDialog extends Dialog {
    /**
     * Message codes for mHandler; a GET_CHANGE_ORDER_SUCCESS message carries the parsed
     * ChangeRiderBean in obj, and each message carries its search in arg1.
     */
    private static final int GET_CHANGE_ORDER_SUCCESS = 0;
    private static final int GET_CHANGE_ORDER_FAIL = 1;
    @BindView(R.id.dialog_title_tv)
    TextView dialogTitleTv;
    @BindView(R.id.dialog_content_tv)
    TextView dialogContentTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    private LayoutInflater mInflater;
    private DialogBtnClickListener dialogBtnClick;
    /**
     * Text set by setContentStr; while it is empty the dialog is in phone mode and the buttons
     * dismiss it after notifying the listener.
     */
    private String content;
    /**
     * Next page to request: reset to 1 on refresh and advanced only after a page that returned
     * riders, so after an empty page the same page is requested again on the next load-more.
     */
    private int page = 1;
    /**
     * Holds only the most recently received page, not the whole list; the adapter keeps the
     * accumulated rows.
     */
    private List<ChangeRiderBean.ResultBean.ListBean> riderBean=new ArrayList<>();
    /**
     * Counts the searches started by searchRider(true); a reply carries its search in arg1, and
     * replies of an earlier search are dropped.
     */
    private int search;
    /**
     * Null means the next successful page starts a new list; searchRider(true) clears it for that
     * purpose.
     */
    private RiderListRecyclerAdapter riderListRecyclerAdapter;
    /**
     * Created without a Looper argument, so it runs on the thread that constructs the dialog and
     * the view updates happen there rather than on the thread that delivers the network callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 != search) {
                return;
            }
            switch (msg.what){
                case GET_CHANGE_ORDER_SUCCESS:
                    ChangeRiderBean changeRiderBean = (ChangeRiderBean) msg.obj;
                    // "0" is the success code; any other code shows the error layout and leaves
                    // the list as it is.
                    if ("0".equals(changeRiderBean.getResultcode())) {
                        springView.finishRefresh();
                        springView.finishLoadmore();
                        riderBean = changeRiderBean.getResult().getList();
                        // Example: a refresh gets 10 riders, a new adapter is made and page goes
                        // from 1 to 2; load-more gets 10 more, which loadMore appends, and page
                        // becomes 3; a further empty page keeps the list and page stays at 3.
                        if (riderBean != null && riderBean.size() > 0) {
                            errorLayout.showSuccess();
                            page++;
                            if (riderListRecyclerAdapter==null){
                                riderListRecyclerAdapter = new RiderListRecyclerAdapter(getContext(),riderBean);
                                riderListRecyclerAdapter.setRiderClickListener(new RiderListRecyclerAdapter.RiderClickListener() {
                                    @Override
                                    public void riderClick(String phone, String logisticsId) {
                                        // Writing into phoneEt fires its TextWatcher, which starts
                                        // a fresh page-1 search for the chosen number.
                                        phoneEt.setText(phone);
                                    }
                                });
                                recyclerView.setAdapter(riderListRecyclerAdapter);
                            }else {
                                riderListRecyclerAdapter.loadMore(riderBean);
                            }
                        } else {
                            // An empty page shows the empty state only when nothing is listed yet,
                            // so running off the end of the list keeps the rows already shown.
                            if (riderListRecyclerAdapter == null ){
                                errorLayout.showEmpty();
                            }
                        }
                    } else {
                        springView.finishRefresh(false);
                        springView.finishLoadmore(false);
                        errorLayout.showError();
                    }
                    break;
                case GET_CHANGE_ORDER_FAIL:
                    springView.finishRefresh(false);
                    springView.finishLoadmore(false);
                    errorLayout.showError();
                    break;
            }
        }
    };

    /**
     * Callbacks for the two buttons; sureBtn receives the current phone field text, which may be
     * empty.
     */
    public interface DialogBtnClickListener {
        void cancelBtn();

        void sureBtn(String changePhone);
        void surePhone(String phone);
    }

    public ChangeOrderNoticeDialog(@NonNull Context context) {
        this(context, R.style.MyDialogStyle);
    }

    public ChangeOrderNoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // Views are built in the constructor, so the setters can be called before show().
        init();
    }

    /**
     * 初始化中间布局
     */
    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.notice_change_order_rider, null);
        // Binding comes before initData, which uses the bound views.
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // 80% of the display width, for example 1080 px becomes 864 px; the height follows the
        // content.
        p.width = (int) (d.getWidth() * 0.8);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        initData();
    }

    private void initData() {
        // Shows the empty state until the first search returns riders.
        errorLayout.showEmpty();
        //加载更多
        springView.setEnableLoadmore(true);
        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                searchRider(false);
            }
        });

        //刷新
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                searchRider(true);
            }
        });

        //初始化列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // Passes vertical orientation, the f2f2f2 colour and 1 dp converted to pixels to
        // ItemDecoration for the row dividers.
        recyclerView.addItemDecoration(new ItemDecoration(DividerItemDecoration.VERTICAL, ContextCompat.getColor(getContext(), R.color.color_f2f2f2), Tools.dip2px(getContext(),1)));

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke restarts the search at page 1 with the full current text.
                searchRider(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A titleStr of 0 hides the title and a titleColor of 0 keeps the layout colour; returns this
     * so calls can be chained.
     */
    public ChangeOrderNoticeDialog setTitleStr(@StringRes int titleStr, @ColorRes int titleColor) {
        if (titleStr != 0) {
            dialogTitleTv.setVisibility(View.VISIBLE);
            dialogTitleTv.setText(getContext().getString(titleStr));
            if (titleColor != 0) {
                dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
            }
        } else {
            dialogTitleTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Non-empty text selects message mode and hides the phone field; empty or null selects phone
     * mode. The stored value also decides whether the buttons dismiss the dialog.
     */
    public ChangeOrderNoticeDialog setContentStr(@NonNull String contentStr) {
        this.content = contentStr;
        if (!TextUtils.isEmpty(contentStr)) {
            dialogContentTv.setVisibility(View.VISIBLE);
            phoneEt.setVisibility(View.GONE);
            dialogContentTv.setText(contentStr);
        }else {
            phoneEt.setVisibility(View.VISIBLE);
            dialogContentTv.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void show() {
        super.show();

    }

    public void setBtnTv(@StringRes int cancelStr, @StringRes int sureStr) {
        setBtnTv(cancelStr, 0, sureStr, 0);
    }

    /**
     * A string id of 0 hides that button and a colour of 0 keeps the layout colour; only the
     * confirm button's text is set here.
     */
    public void setBtnTv(@StringRes int cancelStr, @ColorRes int cancelColor, @StringRes int sureStr, @ColorRes int sureColor) {
        try {
            if (cancelStr != 0) {
                cancelTv.setVisibility(View.VISIBLE);
            } else {
                cancelTv.setVisibility(View.GONE);
            }
            if (sureStr != 0) {
                sureTv.setVisibility(View.VISIBLE);
                sureTv.setText(sureStr);
                if (sureColor != 0) {
                    sureTv.setTextColor(ContextCompat.getColor(getContext(), sureColor));
                }
            } else {
                sureTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    /**
     * 设置取消和确定按钮的显示
     *
     * @param isCancelBtnVisiable true 显示
     * @param isSureBtnVisiable   true 显示
     */
    public void setBtnVisiable(boolean isCancelBtnVisiable, boolean isSureBtnVisiable) {
        if (isCancelBtnVisiable) {
            cancelTv.setVisibility(View.VISIBLE);
        } else {
            cancelTv.setVisibility(View.GONE);
        }

        if (isSureBtnVisiable) {
            sureTv.setVisibility(View.VISIBLE);
        } else {
            sureTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置对话框中间提示内容显示方向
     */
    public void setGravity(int gravity) {
        dialogContentTv.setGravity(gravity);
    }

    /**
     * The listener is notified first; the dialog then closes itself only in phone mode, so in
     * message mode the caller must dismiss it.
     */
    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                if (dialogBtnClick != null) {
                    dialogBtnClick.cancelBtn();
                }
                if(TextUtils.isEmpty(content)){
                    dismiss();
                }
                break;
            case R.id.sure_tv:
                if (dialogBtnClick != null) {
                    dialogBtnClick.sureBtn(phoneEt.getText().toString());
                }
                if(TextUtils.isEmpty(content)){
                    dismiss();
                }

                break;
        }
    }

    /**
     * 获取骑手列表
     */
    private void searchRider(boolean isRefresh) {
        // A refresh restarts at page 1 and drops the adapter so the reply replaces the list
        // instead of being appended to it.
        if (isRefresh) {
            page = 1;
            riderListRecyclerAdapter = null;
            search++;
        }
        final int current = search;

        Map<String, String> params = new HashMap<>();
        // Sends logisticsId "0", the page number and the phone field text as the search term.
        params.put("logisticsId", "0");
        params.put("page", String.valueOf(page));
        params.put("search", phoneEt.getText().toString());
        OkHttpUtils.getInstance().doPost("http://api.example/read_interface/cmd/", "deliverystaff", "turnRiderList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.obtainMessage(GET_CHANGE_ORDER_FAIL, current, 0).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        Log.i("test2", "login=" + str);
                        // The parsed bean is handed to mHandler instead of touching views on this
                        // thread.
                        ChangeRiderBean changeRiderBean = JSON.parseObject(str, ChangeRiderBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_CHANGE_ORDER_SUCCESS;
                        msg.arg1 = current;
                        msg.obj = changeRiderBean;
                        msg.sendToTarget();
                    } else {
                        response.close();
                        mHandler.obtainMessage(GET_CHANGE_ORDER_FAIL, current, 0).sendToTarget();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(GET_CHANGE_ORDER_FAIL, current, 0).sendToTarget();
                }
            }
        });
    }
}
