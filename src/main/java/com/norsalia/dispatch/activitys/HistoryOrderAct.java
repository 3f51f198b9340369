/*
 * Lists history order dates and opens HistoryOrderListAct for the date the user taps. doBusiness
 * calls getOrderList, which posts the historyOrder/queryHistoryOrderCount command on OkHttp's
 * background thread and forwards the parsed HistoryResultBean or a failure code to mHandler.
 * mHandler, on the main thread, switches errorLayout between its loading, success, empty and error
 * states and builds the HistoryListRecyclerAdapter or extends it. Tapping the title opens a popup
 * that is built once; its three entries set orderType, reload from the first page and retitle the
 * screen. orderType is the state shared by the popup, the retry button and the date click
 * listener, which passes it on to the detail screen.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.zhouwei.library.CustomPopWindow;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.HistoryListRecyclerAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.HistoryListBean;
import com.norsalia.dispatch.beans.HistoryResultBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HistoryOrderAct extends BaseActivity {


    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    /**
     * A null adapter makes the next non-empty result build a new adapter and attach its date click
     * listener; getOrderList clears it on refresh.
     */
    private HistoryListRecyclerAdapter historyListRecyclerAdapter;
    /**
     * Shared by the popup entries, the retry button and the date click listener; the listener
     * reads the field when the user taps, so it passes whichever type was last chosen.
     */
    private OrderType orderType = OrderType.WAIMAI;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * Reset to 1 on refresh and increased after every non-empty success.
     */
    private int page = 1;
    private List<HistoryListBean> orderBeans = new ArrayList<>();


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_history_order;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar(R.color.color_333333);
        titleTv.setText(R.string.history_order);
        backTv.setText(R.string.me);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        titleTv.setOnClickListener(this);

        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats a full refresh with the type currently chosen.
                getOrderList(true, true, orderType);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // Draws a 1dp divider in color_f2f2f2 between rows; dip2px converts the 1dp to pixels for
        // the screen density.
        recyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext,R.color.color_f2f2f2), Tools.dip2px(mContext,1)));
    }

    @Override
    public void doBusiness(Context mContext) {
        getOrderList(true, true, orderType);
    }

    private void getOrderList(boolean isRefresh, boolean isShowLoading, OrderType orderType) {
        // A refresh restarts paging and drops the adapter, so the next result replaces the list
        // instead of appending to it.
        if (isRefresh) {
            page = 1;
            historyListRecyclerAdapter = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderType", orderType.getType());
        if (isShowLoading) {
            // errorLayout's loading state appears only when isShowLoading is true, and mHandler
            // replaces it with the success, empty or error state.
            errorLayout.showLoading();
        }
        OkHttpUtils.getInstance().doPost("http://read.dispatch.example/xtwl_read_interface/cmd/", "historyOrder", "queryHistoryOrderCount", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        // Writes the raw response body to logcat under the tag "test2" before
                        // parsing it.
                        Log.i("test2", str);
                        HistoryResultBean resultBean = JSON.parseObject(str, HistoryResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_DATA_SUCCESS;
                        msg.obj = resultBean;
                        // The message was obtained from mHandler, so sendToTarget delivers it
                        // there on the main thread.
                        msg.sendToTarget();
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }
            }
        });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    hideLoading();
                    HistoryResultBean resultBean = (HistoryResultBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        orderBeans = resultBean.getResult().getList();
                        if (orderBeans != null && orderBeans.size() > 0) {
                            // Unlike the distance screen, the content is shown only when the list
                            // has rows; every other outcome ends in the empty or error state.
                            errorLayout.showSuccess();
                            page++;
                            if (historyListRecyclerAdapter == null) {
                                historyListRecyclerAdapter = new HistoryListRecyclerAdapter(mContext, orderBeans);
                                // The listener is attached only when the adapter is first created,
                                // and later pages added with loadMore keep it.
                                historyListRecyclerAdapter.setOnItemClickListener(new HistoryListRecyclerAdapter.OnDateClickListener() {
                                    @Override
                                    public void onDateClick(String historyMonth, String historyDate) {
                                        Intent intent = new Intent(HistoryOrderAct.this, HistoryOrderListAct.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("historyMonth", historyMonth);
                                        bundle.putString("historyDate", historyDate);
                                        // The same three extras are what HistoryDistanceAct reads
                                        // in initParms, so both detail screens are opened the same
                                        // way.
                                        bundle.putSerializable("orderType", orderType);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                                recyclerView.setAdapter(historyListRecyclerAdapter);
                            } else {
                                historyListRecyclerAdapter.loadMore(orderBeans);
                            }
                        } else {
                            // An empty result always shows the full-screen empty state, even after
                            // earlier pages, because page is not checked here.
                            errorLayout.showEmpty();
                        }
                    } else {
                        errorLayout.showError();
                    }
                    break;
                case GET_DATA_FAIL:
                    // Every failure shows the error state with its retry button, whatever page has
                    // been reached.
                    errorLayout.showError();
                    break;
            }
        }
    };

    /**
     * Built the first time the title is clicked and reused after that, so the three menu listeners
     * are only attached once.
     */
    private CustomPopWindow popWindow;
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.title_tv:
                if (popWindow == null) {
                    View menuView = mInflater.inflate(R.layout.view_history_order_type, null);
                    TextView waimaiOrderTv = menuView.findViewById(R.id.waimaiOrderTv);
                    waimaiOrderTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each entry sets the new type first, then reloads with a refresh so
                            // page and the adapter reset, then puts the type's name in the title
                            // and closes the popup.
                            orderType = OrderType.WAIMAI;
                            getOrderList(true, true, orderType);
                            titleTv.setText(orderType.getTypeName());
                            popWindow.dissmiss();
                        }
                    });
                    TextView paotuiOrderTv = menuView.findViewById(R.id.paotuiOrderTv);
                    paotuiOrderTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderType = OrderType.PAOTUI;
                            getOrderList(true, true, orderType);
                            titleTv.setText(orderType.getTypeName());
                            popWindow.dissmiss();
                        }
                    });
                    TextView pintuanOrderTv = menuView.findViewById(R.id.pintuanOrderTv);
                    pintuanOrderTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderType = OrderType.PinTuan;
                            getOrderList(true, true, orderType);
                            titleTv.setText(orderType.getTypeName());
                            popWindow.dissmiss();
                        }
                    });
                    popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(menuView)
                            .create();
                }
                // Opens the menu under the title, 25dp to the left and 10dp lower, with dip2px
                // turning both offsets into pixels.
                popWindow.showAsDropDown(titleTv, -Tools.dip2px(mContext, 25), Tools.dip2px(mContext, 10));
                break;
        }
    }

}
