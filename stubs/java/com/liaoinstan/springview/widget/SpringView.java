/*
 * Stand-in for liaoinstan's SpringView (library not served here). Pull to refresh is the support
 * SwipeRefreshLayout's and works once a header is set. With a footer set, pulling up at the end of
 * the child RecyclerView (the drag it can no longer scroll by) or scrolling it while its last item
 * is visible calls onLoadmore, unless a refresh or a load is still running. onFinishFreshAndLoad
 * ends both.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

public class SpringView extends SwipeRefreshLayout {

    /**
     * How the header follows the finger.
     */
    public enum Type {
        FOLLOW
    }

    public interface OnFreshListener {

        void onRefresh();

        void onLoadmore();
    }

    private OnFreshListener listener;
    private DefaultFooter footer;
    private boolean loading;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0) {
                            checkLoadmore(recyclerView);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && target instanceof RecyclerView) {
            checkLoadmore((RecyclerView) target);
        }
    }

    private void checkLoadmore(RecyclerView recyclerView) {
        if (footer == null || listener == null || loading || isRefreshing()) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            loading = true;
            listener.onLoadmore();
        }
    }

    /**
     * The support spinner looks the same for every type, so there is nothing to change.
     */
    public void setType(Type type) {
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DefaultHeader header) {
        setEnabled(header != null);
    }

    public void setFooter(DefaultFooter footer) {
        this.footer = footer;
    }

    public void onFinishFreshAndLoad() {
        setRefreshing(false);
        loading = false;
    }
}
