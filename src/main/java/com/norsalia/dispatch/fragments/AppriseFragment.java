/*
 * Shows a paged list of ratings plus an average score for one rating kind, chosen by the "type"
 * argument that newInstance stores and onCreate reads back. initData sets the heading and wires
 * the error layout's retry button and the SpringView refresh and load-more gestures to
 * getAppriseList, then loads the first page. getAppriseList posts the rider key, type and page,
 * then passes either the parsed result or a failure code to mHandler, which updates the score, the
 * list and the error layout. The fields page and appriseRecyclerAdapter carry paging state
 * between requests: a refresh resets both, and the handler advances page and creates or extends
 * the adapter.
 */
package com.norsalia.dispatch.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.AppriseRecyclerAdapter;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.AppriseBean;
import com.norsalia.dispatch.beans.AppriseListBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AppriseFragment extends BaseFragment {

    @BindView(R.id.message_recyclerView)
    RecyclerView messageRecyclerView;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.shop_score_tv)
    TextView shopScoreTv;
    @BindView(R.id.grade_tv)
    TextView gradeTv;

    /**
     * Message code for a parsed list response; the handler treats 10001 as the network, HTTP or
     * empty-reply failure code.
     */
    private static final int APPRISE_LIST = 0;
    /**
     * While null, the next non-empty response builds a fresh adapter; once set, later responses
     * are appended through loadMore.
     */
    private AppriseRecyclerAdapter appriseRecyclerAdapter = null;
    /**
     * Holds only the most recent page received, not the accumulated list, because every successful
     * response replaces it.
     */
    private List<AppriseBean> userAppriseBean = new ArrayList<>();
    private int type;
    /**
     * Next page to request, starting at 1; it advances only after a page with at least one item
     * arrives.
     */
    private int page = 1;

    /**
     * The value goes into the arguments bundle, which Android keeps across fragment re-creation,
     * so onCreate reads it back from there.
     */
    public static AppriseFragment newInstance(int type) {
        AppriseFragment fragment = new AppriseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_apprise;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Type 2 labels the score as the shop score and every other value labels it as the user
        // score, while the handler picks the user average only for type 1.
        if (type == 2) {
            gradeTv.setText("商家评分");
        } else {
            gradeTv.setText("用户评分");
        }
        // errorLayout switches between contentLl and its own error or empty state, and its retry
        // button reloads from page 1.
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAppriseList(true);
            }
        });
        springView.setType(SpringView.Type.FOLLOW);
        // Pulling down reloads page 1; pulling up requests the current page value, which the
        // handler has already advanced past the last page shown.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getAppriseList(true);
            }

            @Override
            public void onLoadmore() {
                getAppriseList(false);
            }
        });
        springView.setHeader(new DefaultHeader(mContext));
        springView.setFooter(new DefaultFooter(mContext));
        messageRecyclerView.setHasFixedSize(true);
        getAppriseList(true);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * 获取用户评价列表
     */
    private void getAppriseList(boolean isRefresh) {
        // A refresh resets paging: page returns to 1 and the adapter is dropped so the handler
        // builds a new one instead of appending to the old rows.
        if (isRefresh) {
            page = 1;
            appriseRecyclerAdapter = null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("riderId", ContactUitls.USERKEY);
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        showLoading();
        // Both callbacks only post to mHandler, so all view changes happen on the handler's thread
        // rather than inside the callback.
        OkHttpUtils.getInstance().doPost("http://read.dispatch.example/xtwl_read_interface/cmd/", "commect", "queryAllDispatchCommect", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(10001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        AppriseListBean bean = JSON.parseObject(str, AppriseListBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = bean == null ? 10001 : APPRISE_LIST;
                        msg.obj = bean;
                        mHandler.sendMessage(msg);
                    } else {
                        // A non-successful HTTP status is reported with the same code as a
                        // transport failure.
                        response.close();
                        mHandler.sendEmptyMessage(10001);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(10001);
                }
            }
        });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case APPRISE_LIST:
                    hideLoading();
                    // Stops both the refresh and load-more animations, whichever gesture started
                    // the request.
                    springView.onFinishFreshAndLoad();
                    errorLayout.showSuccess();
                    String score;
                    AppriseListBean resultBean = (AppriseListBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        userAppriseBean = resultBean.getResult().getList();
                        if (type == 1) {
                            score = resultBean.getResult().getAvgUserScore();
                        } else {
                            score = resultBean.getResult().getAvgShopScore();
                        }
                        // An empty or missing score leaves the previous text and rating in place;
                        // a non-empty one must parse as a float, e.g. "4.5" sets the bar to 4.5.
                        if (score != null && !TextUtils.isEmpty(score)) {
                            shopScoreTv.setText(score);
                            ratingBar.setRating(Float.valueOf(score));
                        }
                        // Example: a refresh returns 10 items, so page becomes 2 and a new adapter
                        // shows them; load-more then requests page 2 and appends its items. An
                        // empty page 1 shows the empty state, while an empty later page changes
                        // nothing and page stays the same.
                        if (userAppriseBean.size() != 0) {
                            page++;
                            if (appriseRecyclerAdapter == null) {
                                appriseRecyclerAdapter = new AppriseRecyclerAdapter(mContext, R.layout.item_user_apprise, userAppriseBean, mHandler, type);
                                messageRecyclerView.setAdapter(appriseRecyclerAdapter);
                                messageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            } else {
                                appriseRecyclerAdapter.loadMore(userAppriseBean);
                            }
                        } else if (page == 1) {
                            errorLayout.showEmpty();
                        }
                    } else {
                        // Any result code other than "0" shows the server's description and leaves
                        // the list and score untouched.
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case 10001:
                    hideLoading();
                    toast(R.string.bad_network);
                    errorLayout.showError();
                    break;
            }
        }
    };
}
