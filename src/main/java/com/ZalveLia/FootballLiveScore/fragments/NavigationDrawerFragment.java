/*
 * Menu rows are handled by a RecyclerTouchListener that reports the tapped position. That position
 * selects and caches a screen under the tag "frag_N" and pushes it onto the back stack. Before any
 * row is tapped, the host must call setUp, which supplies the DrawerLayout and the drawer view,
 * and setDrawerListener. onCreateView only finds the list; initControl builds the menu and
 * attaches the touch handling.
 */
package com.ZalveLia.FootballLiveScore.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.adapters.DrawerAdapter;
import com.ZalveLia.FootballLiveScore.object.Menu;
import com.ZalveLia.FootballLiveScore.widget.ClickListener;
import com.ZalveLia.FootballLiveScore.widget.FragmentDrawerListener;
import com.ZalveLia.FootballLiveScore.widget.RecyclerTouchListener;

import java.util.ArrayList;

/**
 * Drawer menu: builds the six menu entries, swaps the matching screen into R.id.container and
 * highlights the chosen row.
 */
public class NavigationDrawerFragment extends Fragment{
	Context mContext;
	private DrawerLayout drawerLayout;
	private View contentView;
	private ActionBarDrawerToggle drawerToggle;
	private RecyclerView rcvMenu;
	private ArrayList<Menu>arrMenu;
	private DrawerAdapter dAdapter;
	Bundle savedInstanceState;

	/**
	 * Called first on every tap, so it must be set before the drawer can be used.
	 */
	private FragmentDrawerListener drawerListener;

	public void setDrawerListener(FragmentDrawerListener listener) {
		this.drawerListener = listener;
	}
	/**
	 * Khởi tạo danh sách menu
	 * @return arrMenu: ArrayList<Menu>
	 */
	public ArrayList<Menu> getMenu(){
		// Entry order sets the positions used by the switch in initControl, and it matches the
		// R.array.menu indices used as titles: 0 home, 1 groups and so on.
		arrMenu = new ArrayList<>();
		arrMenu.add(new Menu(R.mipmap.ic_home_black_24dp, mContext.getResources().getStringArray(R.array.menu)[0]));
		arrMenu.add(new Menu(R.mipmap.ic_group_black_24dp, mContext.getResources().getStringArray(R.array.menu)[1]));
		arrMenu.add(new Menu(R.mipmap.ic_schedule_black_24dp, mContext.getResources().getStringArray(R.array.menu)[2]));
		arrMenu.add(new Menu(R.mipmap.ic_top_scorer_black_24dp, mContext.getResources().getStringArray(R.array.menu)[3]));
		arrMenu.add(new Menu(R.mipmap.ic_new_black_24dp, mContext.getResources().getStringArray(R.array.menu)[4]));
		arrMenu.add(new Menu(R.mipmap.ic_settings_black_24dp, mContext.getResources().getStringArray(R.array.menu)[5]));
		return arrMenu;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frm_navigation_drawer, container, false);
		// Kept in a field but not read by any of the methods shown.
		this.savedInstanceState = savedInstanceState;
		mContext = getContext();
		initUI(view);
		initControl();
		return view;
	}

	/**
	 * Khởi tạo rcvMenu
	 * @param v : View
	 */
	public void initUI(View v){
		rcvMenu = (RecyclerView) v.findViewById(R.id.rcvMenu);
	}

	/**
	 *Gán sự kiện cho adapters
	 */
	public void initControl(){
		dAdapter = new DrawerAdapter(getActivity(), getMenu());
		rcvMenu.setAdapter(dAdapter);
		rcvMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The position passed to onClick is the adapter position of the tapped row.
		rcvMenu.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rcvMenu, new ClickListener() {
			@Override
			public void onClick(View view, int position) {
				// The host is notified before the drawer closes and before the new screen is
				// committed.
				drawerListener.onDrawerItemSelected(view, position);
				drawerLayout.closeDrawer(contentView);

				// background cho item selected
				backgroundItem(position);
				// item fragment navigation
				String tag = "frag_" + position;
				// A screen added earlier under this tag is reused, so it keeps its own state; for
				// example, GroupsFragment keeps its list of groups.
				Fragment fragment = getFragmentManager().findFragmentByTag(tag);
				if (fragment == null) {
					// Positions outside 0 to 5 leave fragment null and nothing is shown.
					switch (position) {
						case 0:
							fragment = new HomeFragment();
							break;
						case 1:
							fragment = new GroupsFragment();
							break;
						case 2:
							fragment = new ScheduleFragment();
							break;
						case 3:
							fragment = new TopScorersFragment();
							break;
						case 4:
							fragment = new NewsFragment();
							break;
						case 5:
							fragment = new SettingsFragment();
							break;
					}
				}
				if (fragment != null) {
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.container, fragment, tag);
					// Each selection is pushed under its tag, so Back returns to the previous
					// screen.
					ft.addToBackStack(tag);
					ft.commit();
				}
			}

			@Override
			public void onLongClick(View view, int position) {
			}
		}));
	}

	/**
	 * background cho menu navigation
	 * @param position : int
	 */
	public void backgroundItem(int position) {
		int white = getResources().getColor(R.color.white);
		int colorSelected = getResources().getColor(R.color.view2);
		// Loops over the row views that are currently attached, coloring the one at the selected
		// index with view2 and the others white. The first exception ends the loop.
		for (int i = 0; i < rcvMenu.getChildCount(); i++) {
			try {
				if (position == i) {
					rcvMenu.getChildAt(i).setBackgroundColor(colorSelected);
				} else {
					rcvMenu.getChildAt(i).setBackgroundColor(white);
				}
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}

	/**
	 * Kiểm tra menu navigation đang mở hay đóng
	 * @return true or false
	 */
	public boolean isOpen() {
		// drawerLayout and contentView are set in setUp, so this and setCloseDrawer need setUp to
		// have run first.
		return drawerLayout.isDrawerOpen(contentView);
	}

	public void setCloseDrawer() {
		drawerLayout.closeDrawer(contentView);
	}

	/**
	 * Khởi tạo navigation drawer
	 * @param fragmentId : int
	 * @param drawerLayout : DrawerLayout
	 * @param toolbar : Toolbar
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
		// The drawer's own view, looked up in the activity by id; every open or close call targets
		// it.
		contentView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;

		drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// Invalidating makes the activity rebuild its options menu when the drawer opens
				// and when it closes.
				getActivity().invalidateOptionsMenu();
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				getActivity().invalidateOptionsMenu();
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);
			}
		};
		// Adding the toggle as a listener lets it follow the drawer's open, close and slide
		// events.
		drawerLayout.addDrawerListener(drawerToggle);
	}

}
