/*
 * Shows a screen with two tabs, each backed by an AppriseFragment, where the tab strip and the
 * ViewPager are kept on the same page by listeners in both directions. initView looks up the
 * header, tab layout and pager and wires the back button. doBusiness then builds one tab entry and
 * one fragment per title and hands the fragments to the pager adapter. widgetClick closes the
 * screen when the back icon is tapped.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.ShopFragmentViewPagerAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.beans.TabEntity;
import com.norsalia.dispatch.fragments.AppriseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价：用户评分（type 1）与商家评分（type 2）
 */
public class AppriseAct extends BaseActivity {
    /**
     * Order matters: title index i is paired with AppriseFragment.newInstance(i + 1), so the first
     * title gets type 1 and the second gets type 2; adding a title adds a tab and a fragment of
     * the next type.
     */
    private String[] mTabTitles = {"用户评分", "商家评分"};
    ImageView backIv;
    TextView titleTv;
    CommonTabLayout appriseTab;
    ViewPager appriseVp;

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_apprise;
    }

    @Override
    public void initView(View view) {
        backIv = view.findViewById(R.id.back_iv);
        titleTv = view.findViewById(R.id.title_tv);
        appriseTab = view.findViewById(R.id.apprise_tab);
        appriseVp = view.findViewById(R.id.apprise_vp);
        titleTv.setText(R.string.my_apprise);
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Both lists are built in one loop, so position i in the tab strip and page i in the pager
        // always belong to the same title.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        List<BaseFragment> fragments = new ArrayList<>();
        for (int i = 0; i < mTabTitles.length; i++) {
            tabEntities.add(new TabEntity(mTabTitles[i], 0, 0));
            fragments.add(AppriseFragment.newInstance(i + 1));
        }
        appriseTab.setTabData(tabEntities);
        ShopFragmentViewPagerAdapter adapter = new ShopFragmentViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        appriseVp.setAdapter(adapter);
        // Swiping to a page moves the tab indicator; the tab listener below does the reverse,
        // giving two-way sync.
        appriseVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                appriseTab.setCurrentTab(position);
            }
        });
        appriseTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                appriseVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
