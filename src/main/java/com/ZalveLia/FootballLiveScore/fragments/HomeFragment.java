/*
 * Home screen that either shows a waiting screen or the match tabs. If the opening ceremony time
 * saved in preferences is still in the future, and Global.isSkip is false, it puts a
 * ComingFragment into R.id.container. Otherwise it sets up interstitial ads, three tabs and a
 * ViewPager of recent matches, next matches and the tree map. The tabs and the pager are linked
 * both ways.
 */
package com.ZalveLia.FootballLiveScore.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.activity.MainActivity;
import com.ZalveLia.FootballLiveScore.adapters.PagerAdapter;
import com.ZalveLia.FootballLiveScore.config.Global;
import com.ZalveLia.FootballLiveScore.utility.AdmobUtility;
import com.ZalveLia.FootballLiveScore.utility.FANUtility;
import com.ZalveLia.FootballLiveScore.utility.SharedPreferencesUtility;
import com.ZalveLia.FootballLiveScore.utils.PrefManager;

import java.util.List;
import java.util.Vector;

public class HomeFragment extends Fragment {

	View view;
	Context mContext;
	private TabLayout tabLayout;
	private ViewPager pagerHome;
	private PagerAdapter pagerAdapter;

	private ComingFragment comingFragment;
	// Add variable show admob
	private PrefManager prefManager;
	private boolean mIsAdmobVisible;

	@Nullable
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		view = inflater.inflate(R.layout.frm_home, container, false);
		((MainActivity)getActivity()).setActionBarTitle(getResources().getStringArray(R.array.menu)[0]);

		// eventIsStarted returns false when the saved time cannot be read, so the waiting screen
		// is shown in that case too.
		if(eventIsStarted() || Global.isSkip){
			initUI(view);
			initControl();
		}else{
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			// An existing "coming" fragment is reused by its tag so that only one ever exists; the
			// reused one keeps the tag it was first added with.
			if(fm.findFragmentByTag("coming") != null){
				comingFragment = (ComingFragment) fm.findFragmentByTag("coming");
				ft.replace(R.id.container, comingFragment);
				ft.commit();
			}else {
				comingFragment = new ComingFragment();
				ft.replace(R.id.container, comingFragment, "coming");
				ft.commit();
			}
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Init các view
	 * @param v : View
	 */
	private void initUI(View v){
		prefManager = new PrefManager(getActivity());
		tabLayout = (TabLayout) v.findViewById(R.id.tab_layout_home);
		pagerHome = (ViewPager) v.findViewById(R.id.pager_home);

		Log.e("IAB", "Status is--> " + prefManager.isAdsDisabled());
		// When ads are not disabled, a FAN interstitial is set up whenever the Facebook app is
		// installed. Otherwise an AdMob interstitial is set up, but only in the branch where
		// IsUnpublished is false.
		if(!prefManager.isAdsDisabled()) {
			Log.e("IAB", "in if Status is--> " + prefManager.isAdsDisabled());
			if (prefManager.IsUnpublished()) {
				Log.e("IAB", "in else PubStatus is--> " + prefManager.IsUnpublished());
				if (prefManager.IsFBappInstalled()) {
					Log.e("FB APP", "Status is--> " + prefManager.IsFBappInstalled() + " show FAN");
					FANUtility.initInterstitialFANOnActivity(getActivity());
				} else {
					Log.e("FB APP", "Status is--> " + prefManager.IsFBappInstalled() + " show AdMob");
				}
			} else {
				Log.e("IAB", "in if PubStatus is--> " + prefManager.IsUnpublished());
				if (prefManager.IsFBappInstalled()) {
					Log.e("FB APP", "Status is--> " + prefManager.IsFBappInstalled() + " show FAN");
					FANUtility.initInterstitialFANOnActivity(getActivity());
				} else {
					Log.e("FB APP", "Status is--> " + prefManager.IsFBappInstalled() + " show AdMob");
					AdmobUtility.initInterstitialAdMobOnActivity(getActivity());
				}
			}
		}

		// initTab runs before initPager, and tab positions must match page positions, because each
		// link passes only an index.
		initTab();
		initPager();
	}
	/**
	 * Khởi tạo Tab view
	 */
	private void initTab(){
		// Tabs 0, 1 and 2 correspond to the recent, next and tree map pages added in initPager.
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_recent_matches)));
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_next_matches)));
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_tree_map)));

		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
	}
	/**
	 * Khởi tạo của sổ vuốt viewpager (pager_home)
	 */
	private void initPager(){
		// The order of these entries is the page order: 0 recent, 1 next, 2 tree map.
		List<Fragment> listFragment = new Vector<>();
		RecentMatchesFragment matchesFragment = new RecentMatchesFragment();
		NextMatchesFragment nextMatchesFragment = new NextMatchesFragment();
		TreemapFragment treemapFragment = new TreemapFragment();

		listFragment.add(matchesFragment);
		listFragment.add(nextMatchesFragment);
		listFragment.add(treemapFragment);
		// The child fragment manager is used because the pages are nested inside this fragment,
		// not hosted by the activity.
		pagerAdapter = new PagerAdapter(getChildFragmentManager(), listFragment);
		pagerHome.setAdapter(pagerAdapter);
	}
	/**
	 * Controller cho tab
	 */
	private void initControl(){
		// gán sự kiện selected cho viewpager và tabLayout
		pagerHome.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				pagerHome.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	private boolean eventIsStarted(){
		long diff;
		try {
			// The saved time is compared in whole seconds, so the current millis are divided by
			// 1000. For example, a saved time of 1000 and a clock of 1000500 ms gives diff 1000 -
			// 1000 = 0, which counts as started.
			diff = SharedPreferencesUtility.getInstance(getContext()).getOpeningCeremonyTime() - (System.currentTimeMillis()/1000);
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}

		// Zero or less means the opening time has been reached or has passed.
		if(diff <= 0){
			return true;
		}
		return false;
	}

}
