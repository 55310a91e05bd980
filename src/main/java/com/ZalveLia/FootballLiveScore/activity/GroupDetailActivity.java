/*
 * Reads a Group from the launching intent, shows its name, and connects a two-tab TabLayout to a
 * ViewPager whose two fragments both receive that same group. onCreate calls initUI, initData and
 * initControl in that order. The views must be found before initData writes the name and builds
 * the tabs and pager, and the listeners are attached last, once both tabs and pages exist.
 * Selecting a tab moves the pager, and swiping a page moves the tab selection, so the two stay in
 * step.
 */
package com.ZalveLia.FootballLiveScore.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.adapters.PagerAdapter;
import com.ZalveLia.FootballLiveScore.fragments.ScheduleGroupFragment;
import com.ZalveLia.FootballLiveScore.fragments.StandingFragment;
import com.ZalveLia.FootballLiveScore.object.Group;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoMedium;

import java.util.List;
import java.util.Vector;

/**
 * Shows one group, passed as "group" in the "data" Bundle: its name over two tabs, the standing
 * table (StandingFragment) and the group's matches (ScheduleGroupFragment).
 */
public class GroupDetailActivity extends AppCompatActivity {
    private TextViewRobotoMedium txtGroupName;
    private TabLayout tabLayout;
    private ViewPager pagerGroupDetail;
    private PagerAdapter pagerAdapter;
    private Group group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        initUI();
        initData();
        initControl();
    }

    private void initUI() {
        txtGroupName = (TextViewRobotoMedium) findViewById(R.id.txtGroupNameGroupDetail);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_group_detail);
        pagerGroupDetail = (ViewPager) findViewById(R.id.pager_group_detail);
    }

    private void initData() {
        // The launching intent must carry a "data" Bundle holding a Group under "group". Otherwise
        // mBundle or group is null and the lines below throw a NullPointerException.
        Bundle mBundle = getIntent().getBundleExtra("data");
        group = (Group) mBundle.getSerializable("group");
        txtGroupName.setText(group.getGroupName());
        initTab();
        initPager();
    }

    private void initControl() {
        // This listener updates the selected tab when the user swipes. The tab listener below does
        // the reverse by setting the pager's page.
        pagerGroupDetail.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pagerGroupDetail.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The tab order matches the fragment order in initPager: standing first, matches second.
     */
    private void initTab() {
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_standing)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_group_matches)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    private void initPager() {
        List<Fragment> fragmentList = new Vector<Fragment>();

        StandingFragment frmStanding = new StandingFragment();
        ScheduleGroupFragment frmScheduleGroup = new ScheduleGroupFragment();

        // Both fragments get this one Bundle as their arguments, so both see the same group under
        // the key "group".
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("group", group);
        frmStanding.setArguments(mBundle);
        frmScheduleGroup.setArguments(mBundle);

        fragmentList.add(frmStanding);
        fragmentList.add(frmScheduleGroup);

        // The adapter pages in list order: index 0 is the standing fragment and index 1 is the
        // matches fragment. These match the tab positions that onTabSelected passes to
        // setCurrentItem.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragmentList);
        pagerGroupDetail.setAdapter(pagerAdapter);
    }
}
