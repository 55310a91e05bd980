/*
 * Counts down to the opening ceremony time stored through SharedPreferencesUtility. The tick
 * Runnable computes the seconds left, redraws the text and posts itself again on the Handler one
 * second later. onCreateView runs it once directly, and both onDestroyView and showHome remove any
 * pending post, so no tick runs once the view is gone.
 */
package com.ZalveLia.FootballLiveScore.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.config.Global;
import com.ZalveLia.FootballLiveScore.utility.SharedPreferencesUtility;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoBold;

/**
 * Shown by HomeFragment in place of the tabs while the opening ceremony lies ahead: the time left,
 * counting down each second, and a skip control. Skip sets Global.isSkip and puts HomeFragment
 * back in the container; so does the end of the countdown.
 */
public class ComingFragment extends Fragment {

    private TextViewRobotoBold txtTimeLeft;
    private Handler handler = new Handler();

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The current time is divided by 1000 so it can be compared, in seconds, with the
            // stored time.
            long left = SharedPreferencesUtility.getInstance(getContext()).getOpeningCeremonyTime() - (System.currentTimeMillis() / 1000);
            if (left <= 0) {
                showHome();
                return;
            }
            // For example, 90061 seconds left gives 1 day (90061 / 86400), 1 hour (3661 / 3600), 1
            // minute (61 / 60) and 1 second.
            txtTimeLeft.setText(getString(R.string.coming_time_left, left / 86400, left % 86400 / 3600, left % 3600 / 60, left % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_coming, container, false);
        txtTimeLeft = (TextViewRobotoBold) view.findViewById(R.id.txtTimeLeftComing);
        view.findViewById(R.id.btnSkipComing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.isSkip = true;
                showHome();
            }
        });
        // Running tick directly fills in the text before the first second passes. If the time has
        // already been reached, it calls showHome at once.
        tick.run();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removing the pending tick keeps it from writing to txtTimeLeft after the view is
        // destroyed.
        handler.removeCallbacks(tick);
        super.onDestroyView();
    }

    private void showHome() {
        // The pending tick is removed before the replacement, so this fragment's countdown cannot
        // fire again once HomeFragment is shown.
        handler.removeCallbacks(tick);
        getFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
    }
}
