/*
 * Shows a paged list of messages fetched from a remote service. Pull-to-refresh, load-more and the
 * retry button on the error view all call getMessageList, which posts the page number and a fixed
 * row count through OkHttpUtils. The callback runs off the main thread and forwards either the
 * parsed MessageListBean or a failure code to mHandler. The handler updates the page counter,
 * creates or extends MessageAdapter, and picks the success, empty or error state of errorLayout.
 * Tapping a row opens MessageDetailAct with that message's id.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.MessageListBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的消息
 */
public class MessageAct extends BaseActivity {
    /**
     * Values of msg.what for mHandler, sent by the network callback.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    /**
     * Page size sent with every request, kept as a string because the params map holds strings.
     */
    private static final String ROWS = "10";

    ImageView backIv;
    TextView titleTv;
    LinearLayout contentLl;
    DefineErrorLayout errorLayout;
    SpringView springView;
    RecyclerView recyclerView;

    /**
     * Next page to request, starting at 1; it advances only after a non-empty page arrives, and a
     * refresh resets it.
     */
    private int page = 1;
    /**
     * Null means the next non-empty result creates and attaches a new adapter instead of
     * appending.
     */
    private MessageAdapter mAdapter;

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_message;
    }

    @Override
    public void initView(View view) {
        backIv = view.findViewById(R.id.back_iv);
        titleTv = view.findViewById(R.id.title_tv);
        contentLl = view.findViewById(R.id.content_ll);
        errorLayout = view.findViewById(R.id.error_layout);
        springView = view.findViewById(R.id.spring_view);
        recyclerView = view.findViewById(R.id.recyclerView);
        titleTv.setText(R.string.my_message);
        backIv.setOnClickListener(this);
        // errorLayout is tied to the content container, and its button retries from the first
        // page.
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMessageList(true);
            }
        });
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getMessageList(true);
            }

            @Override
            public void onLoadmore() {
                getMessageList(false);
            }
        });
        springView.setHeader(new DefaultHeader(mContext));
        springView.setFooter(new DefaultFooter(mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void doBusiness(Context mContext) {
        getMessageList(true);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * A refresh starts over at page 1 and drops the adapter, so the first result replaces the
     * list. Load-more keeps both and asks for the current page, for example page 3 after two
     * successful loads.
     */
    private void getMessageList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            mAdapter = null;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("rows", ROWS);
        OkHttpUtils.getInstance().doPost("http://read.service.example/read_interface/cmd/", "message", "queryMessageList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed here on the callback thread; only the finished bean
                // crosses to the handler.
                if (response.isSuccessful()) {
                    MessageListBean bean = JSON.parseObject(response.body().string(), MessageListBean.class);
                    mHandler.obtainMessage(GET_DATA_SUCCESS, bean).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }
            }
        });
    }

    /**
     * Declared without a Looper, so it uses the looper of the thread that creates the activity,
     * which is the thread allowed to touch the views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, success or failure, first ends the loading indicator and the SpringView
            // refresh or load-more animation.
            hideLoading();
            springView.onFinishFreshAndLoad();
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    MessageListBean resultBean = (MessageListBean) msg.obj;
                    // A resultcode of "0" is the only value treated as success; any other value
                    // shows the server's description as a toast.
                    if ("0".equals(resultBean.getResultcode())) {
                        List<MessageListBean.ResultBean.ListBean> list = resultBean.getResult().getList();
                        if (list != null && list.size() > 0) {
                            errorLayout.showSuccess();
                            page++;
                            if (mAdapter == null) {
                                mAdapter = new MessageAdapter(list);
                                recyclerView.setAdapter(mAdapter);
                            } else {
                                mAdapter.loadMore(list);
                            }
                        } else if (page == 1) {
                            errorLayout.showEmpty();
                        }
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case GET_DATA_FAIL:
                    toast(R.string.bad_network);
                    // Only a failure on page 1, such as after a refresh, replaces the content with
                    // the error view. A failed load-more keeps the loaded rows and only shows a
                    // toast.
                    if (page == 1) {
                        errorLayout.showError();
                    }
                    break;
            }
        }
    };

    /**
     * 消息列表，点击打开消息详情
     */
    class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {
        private List<MessageListBean.ResultBean.ListBean> list;

        MessageAdapter(List<MessageListBean.ResultBean.ListBean> list) {
            this.list = list;
        }

        /**
         * Appends to the list the adapter was created with, which is the first page's list object,
         * then redraws all rows.
         */
        void loadMore(List<MessageListBean.ResultBean.ListBean> more) {
            list.addAll(more);
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final MessageListBean.ResultBean.ListBean bean = list.get(position);
            holder.titleTv.setText(bean.getTitle());
            holder.timeTv.setText(bean.getCreateTime());
            holder.contentTv.setText(bean.getContent());
            // bean is final, so each listener sends the id of the row it was bound to; the
            // listener is replaced whenever the holder is rebound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("messageId", bean.getMessageId());
                    startActivity(MessageDetailAct.class, bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView titleTv;
            TextView timeTv;
            TextView contentTv;

            MyViewHolder(View itemView) {
                super(itemView);
                titleTv = itemView.findViewById(R.id.message_title_tv);
                timeTv = itemView.findViewById(R.id.message_time_tv);
                contentTv = itemView.findViewById(R.id.message_content_tv);
            }
        }
    }
}
