/*
 * Lists the history orders for one day, chosen by the month and date passed in the intent extras.
 * initParms reads those extras, initView prepares the title bar, status layout and list, and
 * doBusiness sends the first request. getOrder posts the month and date on an OkHttp background
 * thread and forwards the parsed result or a failure to mHandler. mHandler updates the list and
 * status views on the thread that created it. page and the adapter are shared between getOrder and
 * the handler: page 1 with no adapter means nothing has been shown yet.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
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
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.OneDayHistoryListAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.OrderListBean;
import com.norsalia.dispatch.beans.OrderListResultBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.beans.ResultBean;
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

public class HistoryOrderListAct extends BaseActivity {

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
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spring_view)
    SpringView springView;
    /**
     * Never assigned in this class; ButterKnife.bind in onCreate is called without keeping its
     * result.
     */
    Unbinder unbinder;

    private OneDayHistoryListAdapter oneDayHistoryListAdapter;
    /**
     * Starts at 1 and grows by one after each non-empty load, so page 1 means no rows have been
     * shown yet. The handler uses this to pick the full-screen empty or error state over a toast.
     */
    private int page = 1;
    /**
     * Replaced in initParms by the "orderType" extra and only passed on to HistoryDistanceAct.
     */
    private OrderType orderType = OrderType.ALL;
    private String historyMonth = "";
    private String historyDate = "";
    /**
     * Display form of historyDate built in initParms; stays empty when the date has no '-'
     * separator.
     */
    private String formatDate = "";
    /**
     * Replaced by each response's list in the handler rather than accumulated; the adapter keeps
     * the rows it was given.
     */
    private List<OrderListBean> orderBeans = new ArrayList<>();
    @Override
    public void initParms(Bundle bundle) {
        Bundle extras = getIntent().getExtras();
        // The same two keys are sent as request parameters and forwarded to the distance screen.
        historyMonth = extras.getString("historyMonth");
        historyDate = extras.getString("historyDate");
        // Guards against a missing extra, which would otherwise fail at split.
        if(historyDate!=null){
            String[] split = historyDate.split("-");
            if(split.length>1){
                // For a date shaped "A-B", the first two parts become "A月B日"; later parts are
                // ignored.
                formatDate = String.format("%s月%s日",split[0],split[1]);
            }
        }
        orderType = (OrderType) extras.getSerializable("orderType");
    }

    @Override
    public int getLayout() {
        return R.layout.act_history_day_order;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(formatDate);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        backTv.setText(R.string.history_order);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.dispatch_distance);
        rightTv.setOnClickListener(this);

        // Clears every compound drawable on the title, leaving only the date text.
        titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // contentLl becomes the area governed by errorLayout, whose loading, success, empty and
        // error states the handler switches between.
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts over from page 1 with the loading state shown.
                getOrder(true,true);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // Vertical list spacing with a 15 dp gap converted to pixels for the device.
        recyclerView.addItemDecoration(new ItemDecoration(RecyclerView.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 15)));
    }

    @Override
    public void doBusiness(Context mContext) {
        getOrder(true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the content view set up by the superclass.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getOrder(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            // A refresh resets the counter so empty or error results are shown full-screen again.
            page = 1;
            // Dropping the adapter makes the next success build and install a new one, replacing
            // the rows instead of appending to them.
            oneDayHistoryListAdapter = null;
        }
        showLoading();
        Map<String, String> params = new HashMap<>();
      params.put("historyMonth", historyMonth);
      params.put("historyDate", historyDate);
        // errorLayout shows its loading state only when asked; showLoading above runs on every
        // call.
        if (isShowLoading) {
            errorLayout.showLoading();
        }
        // The request runs asynchronously, and both callbacks below run on a background thread, so
        // they only post messages to mHandler and never touch views.
        OkHttpUtils.getInstance().doPost("http://read.example/xtwl_read_interface/cmd/", "historyOrder", "queryHistoryOrderList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                mHandler.sendEmptyMessage(GET_DATA_FAIL);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // Reading the body as a string consumes and closes it, so it can be read
                        // only once.
                        String str = response.body().string();

                        Log.i("test2", str);
                        // fastjson maps the JSON text onto OrderListResultBean; the handler reads
                        // resultcode and result from it.
                        OrderListResultBean resultBean = JSON.parseObject(str, OrderListResultBean.class);

                        // The parsed bean travels in msg.obj and is cast back in the
                        // GET_DATA_SUCCESS case.
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_DATA_SUCCESS;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    } else {
                        // An unsuccessful response body is closed here because it is never read.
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

    /**
     * Message codes for mHandler; the two PICK codes are public, so other code may post them.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    public static final int PICK_SUCCESS = 3;
    public static final int PICK_FAIL = 4;

    /**
     * Runs on the looper of the thread that created the activity, which makes view updates from
     * the network callbacks possible.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    hideLoading();
                    errorLayout.showSuccess();
                    OrderListResultBean resultBean = (OrderListResultBean) msg.obj;
                    // Only resultcode "0" counts as success; any other code shows the error state
                    // if no rows have been shown yet.
                    if ("0".equals(resultBean.getResultcode())) {
                        orderBeans = resultBean.getResult().getList();
                        if ((orderBeans != null && orderBeans.size() > 0)) {
                            page = page + 1;
                            // The first non-empty page builds the adapter with the list and the
                            // result's info object, and later pages go through loadMore.
                            if (oneDayHistoryListAdapter == null) {

                                oneDayHistoryListAdapter = new OneDayHistoryListAdapter(mContext, orderBeans,resultBean.getResult().getInfo());
                  oneDayHistoryListAdapter.setOnItemClickListener(new OneDayHistoryListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String logisticsId) {
                      Bundle b = new Bundle();
                      b.putString("logisticsId",logisticsId);
                      // Opens the detail screen with the clicked order's logisticsId as its only
                      // extra.
                      startActivity(HistoryOrderDetailAct.class,b);
                    }
                  });
                                oneDayHistoryListAdapter.setOncall(new OneDayHistoryListAdapter.Oncall() {

                                    @Override
                                    public void click(String tel) {
                                        Tools.callPhone(HistoryOrderListAct.this,tel);


                                    }
                                });

                                recyclerView.setAdapter(oneDayHistoryListAdapter);
                            } else {
                                oneDayHistoryListAdapter.loadMore(orderBeans);
                            }

                        } else {
                            if (page == 1) {
                                // An empty first page shows the empty state and hides the distance
                                // button, and INVISIBLE keeps its space in the title bar.
                                errorLayout.showEmpty();  rightTv.setVisibility(View.INVISIBLE);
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
                    // Failure shows the error layout only when nothing is on screen; otherwise the
                    // loaded rows stay and a toast is shown.
                    if (page == 1) {
                        errorLayout.showError();
                    } else {
                        toast(R.string.bad_network);
                    }

                    break;
                case PICK_SUCCESS:
                    hideLoading();
                    // Senders of PICK_SUCCESS must put a ResultBean in msg.obj; resultdesc is
                    // toasted for both success and failure codes.
                    ResultBean resultBeans = (ResultBean) msg.obj;
                    if ("0".equals(resultBeans.getResultcode())) {
                        toast(resultBeans.getResultdesc());
                        oneDayHistoryListAdapter.notifyDataSetChanged();
                    } else {
                        toast(resultBeans.getResultdesc());
                    }


                    break;
                case PICK_FAIL:
                    toast("抢单失败");
                    break;
            }
        }
    };

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.right_tv:
                // Closes this screen before opening the distance view, so back from there does not
                // return here; the month, date and order type carry over.
                finish();
              Bundle bundle = new Bundle();
              bundle.putString("historyMonth",historyMonth);
              bundle.putString("historyDate",historyDate);
              bundle.putSerializable("orderType",orderType);
                startActivity(HistoryDistanceAct.class,bundle);
                break;
        }
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }
}
