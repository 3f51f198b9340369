/*
 * Builds a three-tab statistics screen in which each tab has one child page in a ViewPager.
 * initData creates one CountFragment per entry in mTabTitles, each with a "type" argument. It
 * hands the pages to ShopFragmentViewPagerAdapter and adds a tab entry for each title. Two
 * listeners keep the CommonTabLayout and the pager in step in both directions. initData uses
 * orderTab and ordersVp directly, so MyCountFragment_ViewBinding must have bound them before it
 * runs.
 */
package com.norsalia.dispatch.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.ShopFragmentViewPagerAdapter;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.beans.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的数据
 */
public class MyCountFragment extends BaseFragment {
    /**
     * The length of this array sets how many tabs and pages exist, and its order fixes each tab's
     * position and the type its page receives.
     */
    private String[] mTabTitles = {"昨天", "本月", "上月"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.orders_vp)
    ViewPager ordersVp;
    private YesterdayFragment yesterdayFragment;
    private CountFragment countFragment;
    private LastMonthFragment lastMonthFragment;
    private OldMonthFragment oldMonthFragment;
    /**
     * Holds the pages in pager order, so index i is the page for tab i and for mTabEntities entry
     * i.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_count;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // one CountFragment per tab, type 1..n
        for (int i = 0; i < mTabTitles.length; i++) {
            CountFragment fragment = new CountFragment();
            Bundle datas = new Bundle();
            // The type is one-based by position: the first title gives type 1, the second gives 2
            // and the third gives 3.
            datas.putInt("type", i + 1);
            fragment.setArguments(datas);
            fragments.add(fragment);
            mTabEntities.add(new TabEntity(mTabTitles[i], 0, 0));
        }
        // The tab data is set only after the loop, so the tab count always equals the number of
        // pages added to fragments.
        orderTab.setTabData(mTabEntities);
        // The child fragment manager nests the pages inside this fragment, so they are attached
        // and detached with it.
        ShopFragmentViewPagerAdapter adapter = new ShopFragmentViewPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        ordersVp.setAdapter(adapter);
        ordersVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When the user swipes to a page, this moves the highlight to the tab at the same
                // index.
                orderTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        orderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager, which closes the loop with onPageSelected so the
                // two widgets stay aligned.
                ordersVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }
}
