/*
 * Shows one day's history orders grouped by distance, for the month, date and order type passed in
 * the launching Intent. initParms reads those extras and builds the title text, and doBusiness
 * starts the first load through getOrderList. getOrderList posts the query on OkHttp's background
 * thread and passes the parsed DistanceResultBean or a failure code to mHandler on the main
 * thread. mHandler creates the adapter on the first non-empty result and appends later results,
 * using page to choose between a full-screen empty or error state and a simple toast. The
 * right-hand title text switches to HistoryOrderListAct with the same extras and closes this
 * screen.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.DistanceRecyclerAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.DistanceBean;
import com.norsalia.dispatch.beans.DistanceResultBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HistoryDistanceAct extends BaseActivity {


    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    /**
     * A null adapter tells the next successful load to build a new adapter and attach it; a
     * refresh clears it so the old rows are replaced rather than appended to.
     */
    private DistanceRecyclerAdapter distanceRecyclerAdapter;
    /**
     * Replaced in initParms by the "orderType" extra, and sent with every request as
     * orderType.getType().
     */
    private OrderType orderType = OrderType.WAIMAI;
    private String historyMonth = "";
    private String historyDate = "";
    /**
     * Built from historyDate in initParms; it stays "" when historyDate is null or contains no
     * '-', which leaves the title blank.
     */
    private String formatDate = "";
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

    @BindView(R.id.spring_view)
    SpringView springView;

    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * Starts at 1, is reset to 1 on refresh and is increased after each non-empty successful load;
     * it is read only to tell the first load from later ones.
     */
    private int page = 1;
    private List<DistanceBean> orderBeans = new ArrayList<>();

    @Override
    public void initParms(Bundle bundle) {
        Bundle extras = getIntent().getExtras();
        historyMonth = extras.getString("historyMonth");
        historyDate = extras.getString("historyDate");
        if (historyDate != null) {
            // Only the first two pieces are used: "a-b" gives "a月b日", and "a-b-c" also gives
            // "a月b日".
            String[] split = historyDate.split("-");
            if (split.length > 1) {
                formatDate = String.format("%s月%s日", split[0], split[1]);
            }
        }
        orderType = (OrderType) extras.getSerializable("orderType");
    }

    @Override
    public int getLayout() {
        return R.layout.act_history_order;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(formatDate);
        backTv.setText(R.string.history_order);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        // Clears any drawables the act_history_order layout places around the title, since this
        // screen handles no title clicks.
        titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightTv.setText(R.string.order_list);

        // errorLayout is tied to contentLl, and its retry button reloads from the first page with
        // the loading state shown.
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrderList(true, true);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void doBusiness(Context mContext) {
        getOrderList(true, true);
    }

    private void getOrderList(final boolean isRefresh, boolean isShowLoading) {
        // A refresh restarts paging and drops the adapter, so the next success rebuilds the list
        // from scratch.
        if (isRefresh) {
            page = 1;
            distanceRecyclerAdapter = null;
        }
        // Two indicators are involved: the activity-wide one shown here, and errorLayout's own
        // loading state, which appears only when isShowLoading is true.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("historyMonth", historyMonth);
        params.put("historyDate", historyDate);
        params.put("orderType", orderType.getType());
        if (isShowLoading) {
            errorLayout.showLoading();
        }
        // The month, date and order type go to the historyOrder/queryHistoryByDistance command;
        // the callbacks arrive on OkHttp's background thread.
        OkHttpUtils.getInstance().doPost("http://read.dispatch.example/xtwl_read_interface/cmd/", "historyOrder", "queryHistoryByDistance", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        DistanceResultBean resultBean = JSON.parseObject(str, DistanceResultBean.class);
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
                    // The content area is shown before the result code is checked, so showEmpty or
                    // showError below can still replace it.
                    errorLayout.showSuccess();
                    DistanceResultBean resultBean = (DistanceResultBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        orderBeans = resultBean.getResult().getList();
                        if (orderBeans != null && orderBeans.size() > 0) {
                            // After the first non-empty load page becomes 2, so a later empty or
                            // failed load no longer covers the list and only shows a toast.
                            page++;
                            if (distanceRecyclerAdapter == null) {
                                distanceRecyclerAdapter = new DistanceRecyclerAdapter(mContext, orderBeans);
                                recyclerView.setAdapter(distanceRecyclerAdapter);
                            } else {
                                distanceRecyclerAdapter.loadMore(orderBeans);
                            }
                        } else {
                            // An empty result on a later page changes nothing on screen; the rows
                            // already loaded stay visible.
                            if (page == 1) {
                                errorLayout.showEmpty();
                            }
                        }
                    } else {
                        if (page == 1) {
                            errorLayout.showError();
                        }
                    }
                    break;
                case GET_DATA_FAIL:
                    hideLoading();
                    // A failure on the first page shows errorLayout's error state with its retry
                    // button; after that, only a bad-network toast appears.
                    if (page == 1) {
                        errorLayout.showError();
                    } else {
                        toast(R.string.bad_network);
                    }
                    break;
            }
        }
    };


    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.right_tv:
                // The three values this screen was opened with are passed on unchanged, and
                // finish() takes this screen off the back stack so going back skips it.
                Intent intent = new Intent(this, HistoryOrderListAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("historyMonth", historyMonth);
                bundle.putString("historyDate", historyDate);
                bundle.putSerializable("orderType", orderType);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
        }
    }
}
