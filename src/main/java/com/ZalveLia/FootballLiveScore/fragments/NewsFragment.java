/*
 * Shows a pull-to-refresh list of news items that loads in two network steps, and opens a tapped
 * item's link in another app. onCreateView builds the list and adapter, sets up an interstitial ad
 * from stored preferences, then queues a first load. refresh first asks ModelManager for a JSON
 * reply holding a feed address, then fetches that address with HttpGet and parses the XML into
 * News objects. arr is the one list the adapter was built with, so each load refills it in place,
 * and the empty-state text is recomputed from its size.
 */
package com.ZalveLia.FootballLiveScore.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.activity.MainActivity;
import com.ZalveLia.FootballLiveScore.adapters.NewsAdapter;
import com.ZalveLia.FootballLiveScore.interfaces.ItemRecycleViewTouchListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManager;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManagerListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ParserUtility;
import com.ZalveLia.FootballLiveScore.network.HttpError;
import com.ZalveLia.FootballLiveScore.network.HttpGet;
import com.ZalveLia.FootballLiveScore.network.HttpListener;
import com.ZalveLia.FootballLiveScore.object.News;
import com.ZalveLia.FootballLiveScore.utility.AdmobUtility;
import com.ZalveLia.FootballLiveScore.utility.FANUtility;
import com.ZalveLia.FootballLiveScore.utility.NetworkUtil;
import com.ZalveLia.FootballLiveScore.utility.XMLParserUtility;
import com.ZalveLia.FootballLiveScore.utils.PrefManager;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements ItemRecycleViewTouchListener {

    private TextViewRobotoRegular txtNotData;
    private NewsAdapter newsAdapter;
    private SwipeRefreshLayout srlNews;
    private Context mContext;
    private ArrayList<News> arr;
    private boolean mIsAdmobVisible;
    private PrefManager prefManager;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu below is never called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides the host's refresh action while news is shown, since this screen refreshes by the
        // swipe gesture. The lookup assumes the menu the activity inflated contains
        // action_refresh.
        menu.findItem(R.id.action_refresh).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View view = inflater.inflate(R.layout.frm_news, container, false);
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getStringArray(R.array.menu)[4]);
        // initUI must come first, because the posted load and the swipe listener both use srlNews,
        // txtNotData, arr and newsAdapter, which it assigns.
        initUI(view);
        initData();
        initControl();
        return view;
    }

    private void initUI(View view) {

        prefManager = new PrefManager(getActivity());
        txtNotData = (TextViewRobotoRegular) view.findViewById(R.id.txtNotDataNews);
        RecyclerView rcvNews = (RecyclerView) view.findViewById(R.id.rcvNews);
        srlNews = (SwipeRefreshLayout) view.findViewById(R.id.srlNews);
        // The adapter keeps this exact list instance, so later code must change its contents
        // rather than assign a new list to arr.
        arr = new ArrayList<>();
        newsAdapter = new NewsAdapter(mContext, arr);
        newsAdapter.setItemClickListenner(this);
        rcvNews.setAdapter(newsAdapter);
        rcvNews.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // arr is still empty here, so the no-data text shows until the first load succeeds.
        checkNoData();


        Log.e("IAB", "Status is--> "+prefManager.isAdsDisabled());
        // Interstitials are set up only when ads are not disabled. When not unpublished, FAN is
        // used if IsFBappInstalled is true and AdMob otherwise. When unpublished, FAN is used in
        // the same case, and otherwise the code only logs and loads no interstitial.
        if (!prefManager.isAdsDisabled())
        {
            Log.e("IAB", "in if Status is--> "+prefManager.isAdsDisabled());

            if (!prefManager.IsUnpublished())
            {
                Log.e("IAB", "in if PubStatus is--> "+prefManager.IsUnpublished());

                if (prefManager.IsFBappInstalled())
                {
                    Log.e("FB APP", "Status is--> "+ prefManager.IsFBappInstalled()+ " show FAN");

                    FANUtility.initInterstitialFANOnActivity(getActivity());

                }
                else
                {
                    Log.e("FB APP", "Status is--> "+ prefManager.IsFBappInstalled()+ " show AdMob");

                    AdmobUtility.initInterstitialAdMobOnActivity(getActivity());
                }
            }
            else
            {
                Log.e("IAB", "in else PubStatus is--> "+prefManager.IsUnpublished());

                if (prefManager.IsFBappInstalled())
                {
                    Log.e("FB APP", "Status is--> "+ prefManager.IsFBappInstalled()+ " show FAN");
                    FANUtility.initInterstitialFANOnActivity(getActivity());
                }
                else
                {
                    Log.e("FB APP", "Status is--> "+ prefManager.IsFBappInstalled()+ " show AdMob");
                }
            }
        }
    }

    private void initData() {
        // Posting defers the first load to a later turn of the main thread's message loop, after
        // onCreateView has returned the view.
        new Handler().post(new Runnable() {
            public void run() {
                refresh();
            }
        });
    }

    private void initControl() {
        srlNews.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Without a connection it only shows a toast and stops any spinner, and arr keeps its current
     * items.
     */
    private void refresh() {
        if (NetworkUtil.checkNetworkAvailable(mContext)) {
            srlNews.setRefreshing(true);
            // The text is hidden while loading. Only the success path calls checkNoData, so after
            // either failure below the text stays hidden even when arr is empty.
            txtNotData.setVisibility(View.INVISIBLE);
            ModelManager.getNews(mContext, new ModelManagerListener<Object>() {
                @Override
                public void managerSuccess(Object response) throws JSONException {
                    // The first reply only carries the feed address, which parseUrlRss extracts
                    // from the JSON. The nested HttpGet then fetches the feed itself.
                    String url = ParserUtility.parseUrlRss(new JSONObject(response.toString()));
                    new HttpGet(mContext, url, null, false, new HttpListener() {
                        @Override
                        public void onHttpResponse(Object response) {
                            XMLParserUtility parser = new XMLParserUtility();
                            // Clearing and refilling keeps the list instance the adapter holds, so
                            // notifyDataSetChanged shows the new items.
                            arr.clear();
                            arr.addAll(parser.getListNews(response.toString()));
                            newsAdapter.notifyDataSetChanged();
                            srlNews.setRefreshing(false);
                            checkNoData();
                        }
                    }, new HttpError() {
                        @Override
                        public void onHttpError(VolleyError error) {
                            // A failed feed fetch is only printed, and the items already shown
                            // stay in the list.
                            error.printStackTrace();
                            srlNews.setRefreshing(false);
                        }
                    });
                }

                @Override
                public void managerError(VolleyError error) {
                    // A failure of the first request also just stops the spinner, and no feed
                    // fetch is made.
                    srlNews.setRefreshing(false);
                }
            });
        } else {
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            if (srlNews.isRefreshing()) {
                srlNews.setRefreshing(false);
            }
        }
    }

    private void checkNoData() {
        if (arr.size() == 0) {
            txtNotData.setVisibility(View.VISIBLE);
        } else {
            txtNotData.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        // position indexes arr, the same list the adapter displays. The link is passed to
        // whichever app handles ACTION_VIEW for that URI.
        String url = arr.get(position).getUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        mContext.startActivity(intent);
        // This is called right after startActivity so the slide animation applies to the switch to
        // that app.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fragment restored on the back stack and then closed never ran onCreateView, so it has
        // no views to reset.
        if (txtNotData == null)
            return;
        txtNotData.setVisibility(View.INVISIBLE);
        if (srlNews.isRefreshing())
            srlNews.setRefreshing(false);
    }
}
