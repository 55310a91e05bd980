/*
 * Shows a knockout bracket of match scores that is filled from a list fetched and parsed through
 * ModelManager and ParserUtility. On creation it binds every view, hides all round layouts and
 * starts a load. The async listener replaces the shared arr list and calls showData, which reveals
 * the rounds one after another: round 8 at once, then round 4, round 2 and the final at 200 ms
 * intervals. The refresh menu item repeats the same path with a different flag and listener. arr
 * is the only data the fetch callbacks and the display runnables share, so every runnable reads
 * whatever the latest successful response put there.
 */
package com.ZalveLia.FootballLiveScore.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.config.Constant;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManager;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManagerListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ParserUtility;
import com.ZalveLia.FootballLiveScore.object.Treemap;
import com.ZalveLia.FootballLiveScore.widget.RoundedImageView;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoBold;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lifecycle order matters: onCreateView must bind the views before any fetch, because the load
 * callback and the display runnables write straight into the view fields.
 */
public class TreemapFragment extends Fragment {
    /**
     * Holds the parsed matches from the latest successful response. It is cleared and refilled on
     * every success, and the display code reads fixed positions from it: indices 0 to 14.
     */
    private ArrayList<Treemap> arr = new ArrayList<>();
    /**
     * These groups start INVISIBLE before each fetch and are made VISIBLE one round at a time by
     * the show runnables. INVISIBLE, unlike GONE, keeps their space, so the bracket does not shift
     * as rounds appear.
     */
    private LinearLayout layout8TeamTop, layout8TeamBottom, layout4TeamTop, layout4TeamBottom, layout2TeamTop, layout2TeamBottom;
    private LinearLayout layoutFinal;
    /**
     * The A views get getScoreTeam1 and the B views get getScoreTeam2 of the same match, and both
     * are coloured by that match's status.
     */
    private TextViewRobotoBold txt8TeamTop_Match1_A, txt8TeamTop_Match1_B, txt8TeamTop_Match2_A, txt8TeamTop_Match2_B,
            txt8TeamTop_Match3_A, txt8TeamTop_Match3_B, txt8TeamTop_Match4_A, txt8TeamTop_Match4_B;
    private TextViewRobotoBold txt8TeamBottom_Match5_A, txt8TeamBottom_Match5_B, txt8TeamBottom_Match6_A, txt8TeamBottom_Match6_B,
            txt8TeamBottom_Match7_A, txt8TeamBottom_Match7_B, txt8TeamBottom_Match8_A, txt8TeamBottom_Match8_B;
    private TextViewRobotoBold txt4TeamTop_Match9_A, txt4TeamTop_Match9_B, txt4TeamTop_Match10_A, txt4TeamTop_Match10_B;
    private TextViewRobotoBold txt4TeamBottom_Match11_A, txt4TeamBottom_Match11_B, txt4TeamBottom_Match12_A, txt4TeamBottom_Match12_B;
    private TextViewRobotoBold txt2TeamTop_Match13_A, txt2TeamTop_Match13_B, txt2TeamBottom_Match14_A, txt2TeamBottom_Match14_B;
    private TextViewRobotoBold txt_Match15_A, txt_Match15_B;

    /**
     * Every one of these image views is given the same local drawable, flag_noname, through
     * Picasso, whatever the match data holds.
     */
    private RoundedImageView img8TeamTop_Match1_A, img8TeamTop_Match1_B, img8TeamTop_Match2_A, img8TeamTop_Match2_B,
            img8TeamTop_Match3_A, img8TeamTop_Match3_B, img8TeamTop_Match4_A, img8TeamTop_Match4_B;
    private RoundedImageView img8TeamBottom_Match5_A, img8TeamBottom_Match5_B, img8TeamBottom_Match6_A, img8TeamBottom_Match6_B,
            img8TeamBottom_Match7_A, img8TeamBottom_Match7_B, img8TeamBottom_Match8_A, img8TeamBottom_Match8_B;
    private RoundedImageView img4TeamTop_Match9_A, img4TeamTop_Match9_B, img4TeamTop_Match10_A, img4TeamTop_Match10_B;
    private RoundedImageView img4TeamBottom_Match11_A, img4TeamBottom_Match11_B, img4TeamBottom_Match12_A, img4TeamBottom_Match12_B;
    private RoundedImageView img2TeamTop_Match13_A, img2TeamTop_Match13_B, img2TeamBottom_Match14_A, img2TeamBottom_Match14_B;
    private RoundedImageView imgMatch15_A, imgMatch15_B;

    /**
     * Captured once in onCreateView and used as the Picasso context for all image loads.
     */
    private Context mContext;

    /**
     * Runs the reveal steps; what is still pending is dropped when a new load starts and when the
     * view goes.
     */
    private final Handler handler = new Handler();

    /**
     * These are colour resource IDs, not colour values. They are turned into colours through
     * getResources().getColor each time a status is applied.
     */
    private final int COLOR_FINISHED = R.color.colorPrimary;
    private final int COLOR_LIVE = R.color.text_color_blue;
    private final int COLOR_NOT_START = R.color.red_custom;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps the inflated tree detached, so the fragment system can attach the
        // returned view itself.
        View view = inflater.inflate(R.layout.frm_knockout, container, false);
        mContext = getContext();
        initUI(view);
        getData();
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Each lookup is cast to the type of its field. An ID in frm_knockout whose view has another
     * type throws ClassCastException here, and a missing ID leaves the field null until it is
     * first used.
     */
    private void initUI(View v) {
        layout8TeamTop = (LinearLayout) v.findViewById(R.id.layout8TeamTop);
        layout8TeamBottom = (LinearLayout) v.findViewById(R.id.layout8TeamBottom);
        layout4TeamTop = (LinearLayout) v.findViewById(R.id.layout4TeamTop);
        layout4TeamBottom = (LinearLayout) v.findViewById(R.id.layout4TeamBottom);
        layout2TeamTop = (LinearLayout) v.findViewById(R.id.layout2TeamTop);
        layout2TeamBottom = (LinearLayout) v.findViewById(R.id.layout2TeamBottom);
        layoutFinal = (LinearLayout) v.findViewById(R.id.layoutFinalMatch);

        txt8TeamTop_Match1_A = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamTop_Match1_A);
        txt8TeamTop_Match1_B = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamTop_Match1_B);
        txt8TeamTop_Match2_A = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamTop_Match2_A);
        txt8TeamTop_Match2_B = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamTop_Match2_B);
        txt8TeamTop_Match3_A = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamTop_Match3_A);
        txt8TeamTop_Match3_B = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamTop_Match3_B);
        txt8TeamTop_Match4_A = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamTop_Match4_A);
        txt8TeamTop_Match4_B = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamTop_Match4_B);
        txt4TeamTop_Match9_A = (TextViewRobotoBold) v.findViewById(R.id.txt4TeamTop_Match9_A);
        txt4TeamTop_Match9_B = (TextViewRobotoBold) v.findViewById(R.id.txt4TeamTop_Match9_B);
        txt4TeamTop_Match10_A = (TextViewRobotoBold) v.findViewById(R.id.txt4TeamTop_Match10_A);
        txt4TeamTop_Match10_B = (TextViewRobotoBold) v.findViewById(R.id.txt4TeamTop_Match10_B);
        txt2TeamTop_Match13_A = (TextViewRobotoBold) v.findViewById(R.id.txt2TeamTop_Match13_A);
        txt2TeamTop_Match13_B = (TextViewRobotoBold) v.findViewById(R.id.txt2TeamTop_Match13_B);
        txt8TeamBottom_Match5_A = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamBottom_Match5_A);
        txt8TeamBottom_Match5_B = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamBottom_Match5_B);
        txt8TeamBottom_Match6_A = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamBottom_Match6_A);
        txt8TeamBottom_Match6_B = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamBottom_Match6_B);
        txt8TeamBottom_Match7_A = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamBottom_Match7_A);
        txt8TeamBottom_Match7_B = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamBottom_Match7_B);
        txt8TeamBottom_Match8_A = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamBottom_Match8_A);
        txt8TeamBottom_Match8_B = (TextViewRobotoBold) v.findViewById(R.id.txt8TeamBottom_Match8_B);
        txt4TeamBottom_Match12_A = (TextViewRobotoBold) v.findViewById(R.id.txt4TeamBottom_Match12_A);
        txt4TeamBottom_Match12_B = (TextViewRobotoBold) v.findViewById(R.id.txt4TeamBottom_Match12_B);
        txt4TeamBottom_Match11_A = (TextViewRobotoBold) v.findViewById(R.id.txt4TeamBottom_Match11_A);
        txt4TeamBottom_Match11_B = (TextViewRobotoBold) v.findViewById(R.id.txt4TeamBottom_Match11_B);
        txt2TeamBottom_Match14_A = (TextViewRobotoBold) v.findViewById(R.id.txt2TeamBottom_Match14_A);
        txt2TeamBottom_Match14_B = (TextViewRobotoBold) v.findViewById(R.id.txt2TeamBottom_Match14_B);
        txt_Match15_A = (TextViewRobotoBold) v.findViewById(R.id.txt_Match15_A);
        txt_Match15_B = (TextViewRobotoBold) v.findViewById(R.id.txt_Match15_B);

        img8TeamTop_Match1_A = (RoundedImageView) v.findViewById(R.id.img8TeamTop_Match1_A);
        img8TeamTop_Match1_B = (RoundedImageView) v.findViewById(R.id.img8TeamTop_Match1_B);
        img8TeamTop_Match2_A = (RoundedImageView) v.findViewById(R.id.img8TeamTop_Match2_A);
        img8TeamTop_Match2_B = (RoundedImageView) v.findViewById(R.id.img8TeamTop_Match2_B);
        img8TeamTop_Match3_A = (RoundedImageView) v.findViewById(R.id.img8TeamTop_Match3_A);
        img8TeamTop_Match3_B = (RoundedImageView) v.findViewById(R.id.img8TeamTop_Match3_B);
        img8TeamTop_Match4_A = (RoundedImageView) v.findViewById(R.id.img8TeamTop_Match4_A);
        img8TeamTop_Match4_B = (RoundedImageView) v.findViewById(R.id.img8TeamTop_Match4_B);
        img8TeamBottom_Match5_A = (RoundedImageView) v.findViewById(R.id.img8TeamBottom_Match5_A);
        img8TeamBottom_Match5_B = (RoundedImageView) v.findViewById(R.id.img8TeamBottom_Match5_B);
        img8TeamBottom_Match6_A = (RoundedImageView) v.findViewById(R.id.img8TeamBottom_Match6_A);
        img8TeamBottom_Match6_B = (RoundedImageView) v.findViewById(R.id.img8TeamBottom_Match6_B);
        img8TeamBottom_Match7_A = (RoundedImageView) v.findViewById(R.id.img8TeamBottom_Match7_A);
        img8TeamBottom_Match7_B = (RoundedImageView) v.findViewById(R.id.img8TeamBottom_Match7_B);
        img8TeamBottom_Match8_A = (RoundedImageView) v.findViewById(R.id.img8TeamBottom_Match8_A);
        img8TeamBottom_Match8_B = (RoundedImageView) v.findViewById(R.id.img8TeamBottom_Match8_B);
        img4TeamTop_Match9_A = (RoundedImageView) v.findViewById(R.id.img4TeamTop_Match9_A);
        img4TeamTop_Match9_B = (RoundedImageView) v.findViewById(R.id.img4TeamTop_Match9_B);
        img4TeamTop_Match10_A = (RoundedImageView) v.findViewById(R.id.img4TeamTop_Match10_A);
        img4TeamTop_Match10_B = (RoundedImageView) v.findViewById(R.id.img4TeamTop_Match10_B);
        img4TeamBottom_Match11_A = (RoundedImageView) v.findViewById(R.id.img4TeamBottom_Match11_A);
        img4TeamBottom_Match11_B = (RoundedImageView) v.findViewById(R.id.img4TeamBottom_Match11_B);
        img4TeamBottom_Match12_A = (RoundedImageView) v.findViewById(R.id.img4TeamBottom_Match12_A);
        img4TeamBottom_Match12_B = (RoundedImageView) v.findViewById(R.id.img4TeamBottom_Match12_B);
        img2TeamTop_Match13_A = (RoundedImageView) v.findViewById(R.id.img2TeamTop_Match13_A);
        img2TeamTop_Match13_B = (RoundedImageView) v.findViewById(R.id.img2TeamTop_Match13_B);
        img2TeamBottom_Match14_A = (RoundedImageView) v.findViewById(R.id.img2TeamBottom_Match14_A);
        img2TeamBottom_Match14_B = (RoundedImageView) v.findViewById(R.id.img2TeamBottom_Match14_B);
        imgMatch15_A = (RoundedImageView) v.findViewById(R.id.imgMatch15_A);
        imgMatch15_B = (RoundedImageView) v.findViewById(R.id.imgMatch15_B);
    }

    /**
     * Hides every round before requesting data, so a bracket is never shown half-updated. Each
     * round only reappears after a success, through showData.
     */
    private void getData() {
        layout8TeamTop.setVisibility(View.INVISIBLE);
        layout8TeamBottom.setVisibility(View.INVISIBLE);
        layout4TeamTop.setVisibility(View.INVISIBLE);
        layout4TeamBottom.setVisibility(View.INVISIBLE);
        layout2TeamTop.setVisibility(View.INVISIBLE);
        layout2TeamBottom.setVisibility(View.INVISIBLE);
        layoutFinal.setVisibility(View.INVISIBLE);
        // The result arrives later in LoadTreemapListener. This method and refeashData differ only
        // in the boolean passed to getTreemap and in the listener they use.
        ModelManager.getTreemap(getContext(), false, new LoadTreemapListener());
    }

    /**
     * Called from RefreshRunnable when the refresh menu item is chosen. It hides all rounds first,
     * just as getData does, so old scores disappear until the new response has been parsed.
     */
    private void refeashData() {
        handler.removeCallbacksAndMessages(null);
        layout8TeamTop.setVisibility(View.INVISIBLE);
        layout8TeamBottom.setVisibility(View.INVISIBLE);
        layout4TeamTop.setVisibility(View.INVISIBLE);
        layout4TeamBottom.setVisibility(View.INVISIBLE);
        layout2TeamTop.setVisibility(View.INVISIBLE);
        layout2TeamBottom.setVisibility(View.INVISIBLE);
        layoutFinal.setVisibility(View.INVISIBLE);
        // Passes true where getData passes false. The response is handled by
        // RefreshTreemapListener.
        ModelManager.getTreemap(getContext(), true, new RefreshTreemapListener());
    }

    /**
     * Handles responses to a refresh request. Its success path is the same as
     * LoadTreemapListener's, but it only logs an error while the fragment is added.
     */
    class RefreshTreemapListener implements ModelManagerListener<Object> {

        @Override
        public void managerSuccess(Object response) throws JSONException {
            // The response comes back asynchronously, so the fragment may already be detached. In
            // that case arr and the views are left untouched and showData is never scheduled.
            if (isAdded() && getContext() != null) {
                // arr is cleared before the response is parsed. If new JSONObject throws
                // JSONException, for example on malformed text, arr stays empty, showData is
                // skipped and the exception leaves managerSuccess.
                arr.clear();
                // The response is turned into text with toString and re-parsed as a JSON object,
                // so any response whose string form is a JSON object is accepted.
                arr.addAll(ParserUtility.parserTreemap(new JSONObject(response.toString()), getContext()));
                showData();
            }
        }

        @Override
        public void managerError(VolleyError error) {
            // An error that arrives after the fragment is detached is dropped without being
            // logged.
            if (isAdded()) {
                error.printStackTrace();
            }
        }
    }

    /**
     * Handles the first load started from onCreateView. Its success path matches
     * RefreshTreemapListener, and its error path logs whether or not the fragment is added.
     */
    class LoadTreemapListener implements ModelManagerListener<Object> {

        @Override
        public void managerSuccess(Object response) throws JSONException {
            if (isAdded() && getContext() != null) {
                arr.clear();
                arr.addAll(ParserUtility.parserTreemap(new JSONObject(response.toString()), getContext()));
                showData();
            }
        }

        @Override
        public void managerError(VolleyError error) {
            // On error the rounds stay INVISIBLE, because nothing calls showData.
            error.printStackTrace();
        }
    }

    /**
     * Schedules the four reveal steps on the main looper. Taking an example where the call happens
     * at time 0, round 8 runs on the next loop pass, round 4 at about 200 ms, round 2 at about
     * 400 ms and the final at about 600 ms, so the bracket appears round by round.
     */
    private void showData() {
        // All steps go through the one handler, on the thread where the view updates are made, so
        // the order of the steps is set only by their delays.
        handler.post(new ShowRound8Runnable());
        handler.postDelayed(new ShowRound4Runnable(), 200);
        handler.postDelayed(new ShowRound2Runnable(), 400);
        handler.postDelayed(new ShowFinalRunnable(), 600);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Fills the round-8 texts and images before making the two round-8 groups visible, so stale
     * values from an earlier response are never shown.
     */
    class ShowRound8Runnable implements Runnable {

        @Override
        public void run() {
            setControlRound8();
            layout8TeamTop.setVisibility(View.VISIBLE);
            layout8TeamBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reveals the two round-4 groups about 200 ms after showData runs, calling setControlRound4
     * first.
     */
    class ShowRound4Runnable implements Runnable {

        @Override
        public void run() {
            setControlRound4();
            layout4TeamTop.setVisibility(View.VISIBLE);
            layout4TeamBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reveals the two round-2 groups about 400 ms after showData runs, calling setControlRound2
     * first.
     */
    class ShowRound2Runnable implements Runnable {

        @Override
        public void run() {
            setControlRound2();
            layout2TeamTop.setVisibility(View.VISIBLE);
            layout2TeamBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the final match from arr and then reveals its layout, about 600 ms after showData
     * runs.
     */
    class ShowFinalRunnable implements Runnable {

        @Override
        public void run() {
            setControlFinalMatch();
            layoutFinal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * arr must hold at least 8 entries, or the first get past its end throws
     * IndexOutOfBoundsException. Entries 0 to 3 feed top matches 1 to 4 and entries 4 to 7 feed
     * bottom matches 5 to 8, in that order.
     */
    private void setControlRound8() {
        // Positions are fixed, so the parser's order decides which match appears in which slot.
        Treemap itemRound1A = arr.get(0);
        Treemap itemRound1B = arr.get(1);
        Treemap itemRound1C = arr.get(2);
        Treemap itemRound1D = arr.get(3);
        Treemap itemRound1E = arr.get(4);
        Treemap itemRound1F = arr.get(5);
        Treemap itemRound1G = arr.get(6);
        Treemap itemRound1H = arr.get(7);


        // set status to 1st match round 8
        txt8TeamTop_Match1_A.setText(itemRound1A.getScoreTeam1());
        txt8TeamTop_Match1_B.setText(itemRound1A.getScoreTeam2());
        // Status "0" gives the not-started colour, "1" the live colour and "2" the finished
        // colour. Any other string matches no case and keeps the views' current colour. A null
        // status makes the String switch throw NullPointerException.
        switch (itemRound1A.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                txt8TeamTop_Match1_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt8TeamTop_Match1_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            case Constant.STATUS_LIVING:
                txt8TeamTop_Match1_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt8TeamTop_Match1_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            case Constant.STATUS_FINISHED:
                txt8TeamTop_Match1_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt8TeamTop_Match1_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
        }
        // Loaded from a drawable resource rather than from the match data, so every flag slot
        // shows the same image.
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img8TeamTop_Match1_A);
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img8TeamTop_Match1_B);

        // set status to 2nd match round 8
        txt8TeamTop_Match2_A.setText(itemRound1B.getScoreTeam1());
        txt8TeamTop_Match2_B.setText(itemRound1B.getScoreTeam2());
        switch (itemRound1B.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                txt8TeamTop_Match2_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt8TeamTop_Match2_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            case Constant.STATUS_LIVING:
                txt8TeamTop_Match2_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt8TeamTop_Match2_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            case Constant.STATUS_FINISHED:
                txt8TeamTop_Match2_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt8TeamTop_Match2_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
        }
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img8TeamTop_Match2_A);
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img8TeamTop_Match2_B);

        // set status to 3rd match round 8
        txt8TeamTop_Match3_A.setText(itemRound1C.getScoreTeam1());
        txt8TeamTop_Match3_B.setText(itemRound1C.getScoreTeam2());
        switch (itemRound1C.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                txt8TeamTop_Match3_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt8TeamTop_Match3_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            case Constant.STATUS_LIVING:
                txt8TeamTop_Match3_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt8TeamTop_Match3_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            case Constant.STATUS_FINISHED:
                txt8TeamTop_Match3_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt8TeamTop_Match3_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
        }
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img8TeamTop_Match3_A);
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img8TeamTop_Match3_B);

        // set status to 4th match round 8
        txt8TeamTop_Match4_A.setText(itemRound1D.getScoreTeam1());
        txt8TeamTop_Match4_B.setText(itemRound1D.getScoreTeam2());
        switch (itemRound1D.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                txt8TeamTop_Match4_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt8TeamTop_Match4_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            case Constant.STATUS_LIVING:
                txt8TeamTop_Match4_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt8TeamTop_Match4_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            case Constant.STATUS_FINISHED:
                txt8TeamTop_Match4_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt8TeamTop_Match4_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
        }
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img8TeamTop_Match4_A);
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img8TeamTop_Match4_B);

        // set status to 5th match round 8
        txt8TeamBottom_Match5_A.setText(itemRound1E.getScoreTeam1());
        txt8TeamBottom_Match5_B.setText(itemRound1E.getScoreTeam2());
        // The bottom half uses the same status-to-colour mapping as the top half, applied to entry
        // 4 for match 5.
        switch (itemRound1E.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                txt8TeamBottom_Match5_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt8TeamBottom_Match5_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            case Constant.STATUS_LIVING:
                txt8TeamBottom_Match5_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt8TeamBottom_Match5_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            case Constant.STATUS_FINISHED:
                txt8TeamBottom_Match5_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt8TeamBottom_Match5_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
        }
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img8TeamBottom_Match5_A);
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img8TeamBottom_Match5_B);

        // set status to 6th match round 8
        txt8TeamBottom_Match6_A.setText(itemRound1F.getScoreTeam1());
        txt8TeamBottom_Match6_B.setText(itemRound1F.getScoreTeam2());
        switch (itemRound1F.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                txt8TeamBottom_Match6_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt8TeamBottom_Match6_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            case Constant.STATUS_LIVING:
                txt8TeamBottom_Match6_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt8TeamBottom_Match6_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            case Constant.STATUS_FINISHED:
                txt8TeamBottom_Match6_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt8TeamBottom_Match6_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
        }
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img8TeamBottom_Match6_A);
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img8TeamBottom_Match6_B);

        // set status to 7th match round 8
        txt8TeamBottom_Match7_A.setText(itemRound1G.getScoreTeam1());
        txt8TeamBottom_Match7_B.setText(itemRound1G.getScoreTeam2());
        switch (itemRound1G.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                txt8TeamBottom_Match7_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt8TeamBottom_Match7_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            case Constant.STATUS_LIVING:
                txt8TeamBottom_Match7_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt8TeamBottom_Match7_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            case Constant.STATUS_FINISHED:
                txt8TeamBottom_Match7_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt8TeamBottom_Match7_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
        }
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img8TeamBottom_Match7_A);
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img8TeamBottom_Match7_B);

        // set status to 8th match round 8
        txt8TeamBottom_Match8_A.setText(itemRound1H.getScoreTeam1());
        txt8TeamBottom_Match8_B.setText(itemRound1H.getScoreTeam2());
        // Entry 7 is the last one read here. It fills bottom match 8, the last slot in the round-8
        // layouts.
        switch (itemRound1H.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                txt8TeamBottom_Match8_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt8TeamBottom_Match8_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            case Constant.STATUS_LIVING:
                txt8TeamBottom_Match8_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt8TeamBottom_Match8_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            case Constant.STATUS_FINISHED:
                txt8TeamBottom_Match8_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt8TeamBottom_Match8_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
        }
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img8TeamBottom_Match8_A);
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img8TeamBottom_Match8_B);
    }

    /**
     * Entries 8 to 11 feed top matches 9 and 10 and bottom matches 11 and 12, in that order.
     */
    private void setControlRound4() {
        Treemap itemRound2A = arr.get(8);
        Treemap itemRound2B = arr.get(9);
        Treemap itemRound2C = arr.get(10);
        Treemap itemRound2D = arr.get(11);

        // set status to 1st match round 4
        txt4TeamTop_Match9_A.setText(itemRound2A.getScoreTeam1());
        txt4TeamTop_Match9_B.setText(itemRound2A.getScoreTeam2());
        switch (itemRound2A.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                txt4TeamTop_Match9_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt4TeamTop_Match9_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            case Constant.STATUS_LIVING:
                txt4TeamTop_Match9_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt4TeamTop_Match9_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            case Constant.STATUS_FINISHED:
                txt4TeamTop_Match9_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt4TeamTop_Match9_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
        }
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img4TeamTop_Match9_A);
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img4TeamTop_Match9_B);

        // set status to 2nd match round 4
        txt4TeamTop_Match10_A.setText(itemRound2B.getScoreTeam1());
        txt4TeamTop_Match10_B.setText(itemRound2B.getScoreTeam2());
        switch (itemRound2B.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                txt4TeamTop_Match10_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt4TeamTop_Match10_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            case Constant.STATUS_LIVING:
                txt4TeamTop_Match10_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt4TeamTop_Match10_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            case Constant.STATUS_FINISHED:
                txt4TeamTop_Match10_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt4TeamTop_Match10_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
        }
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img4TeamTop_Match10_A);
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img4TeamTop_Match10_B);

        // set status to 3rd match round 4
        txt4TeamBottom_Match11_A.setText(itemRound2C.getScoreTeam1());
        txt4TeamBottom_Match11_B.setText(itemRound2C.getScoreTeam2());
        switch (itemRound2C.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                txt4TeamBottom_Match11_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt4TeamBottom_Match11_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            case Constant.STATUS_LIVING:
                txt4TeamBottom_Match11_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt4TeamBottom_Match11_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            case Constant.STATUS_FINISHED:
                txt4TeamBottom_Match11_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt4TeamBottom_Match11_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
        }
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img4TeamBottom_Match11_A);
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img4TeamBottom_Match11_B);

        // set status to 4th match round 4
        txt4TeamBottom_Match12_A.setText(itemRound2D.getScoreTeam1());
        txt4TeamBottom_Match12_B.setText(itemRound2D.getScoreTeam2());
        switch (itemRound2D.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                txt4TeamBottom_Match12_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt4TeamBottom_Match12_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            case Constant.STATUS_LIVING:
                txt4TeamBottom_Match12_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt4TeamBottom_Match12_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            case Constant.STATUS_FINISHED:
                txt4TeamBottom_Match12_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt4TeamBottom_Match12_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
        }
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img4TeamBottom_Match12_A);
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img4TeamBottom_Match12_B);
    }

    /**
     * Entries 12 and 13 feed top match 13 and bottom match 14.
     */
    private void setControlRound2() {
        Treemap itemRound3A = arr.get(12);
        Treemap itemRound3B = arr.get(13);

        // set status to 1st match round 2
        txt2TeamTop_Match13_A.setText(itemRound3A.getScoreTeam1());
        txt2TeamTop_Match13_B.setText(itemRound3A.getScoreTeam2());
        switch (itemRound3A.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                txt2TeamTop_Match13_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt2TeamTop_Match13_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            case Constant.STATUS_LIVING:
                txt2TeamTop_Match13_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt2TeamTop_Match13_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            case Constant.STATUS_FINISHED:
                txt2TeamTop_Match13_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt2TeamTop_Match13_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
        }
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img2TeamTop_Match13_A);
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img2TeamTop_Match13_B);

        // set status to 2nd match round 2
        txt2TeamBottom_Match14_A.setText(itemRound3B.getScoreTeam1());
        txt2TeamBottom_Match14_B.setText(itemRound3B.getScoreTeam2());
        switch (itemRound3B.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                txt2TeamBottom_Match14_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt2TeamBottom_Match14_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            case Constant.STATUS_LIVING:
                txt2TeamBottom_Match14_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt2TeamBottom_Match14_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            case Constant.STATUS_FINISHED:
                txt2TeamBottom_Match14_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt2TeamBottom_Match14_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
        }
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img2TeamBottom_Match14_A);
        Picasso.with(mContext).load(R.drawable.flag_noname).into(img2TeamBottom_Match14_B);
    }

    /**
     * Reads index 14, so arr must hold at least 15 entries. A shorter list throws
     * IndexOutOfBoundsException inside the delayed runnable, after the earlier rounds have already
     * been shown.
     */
    private void setControlFinalMatch() {
        Treemap itemFinal = arr.get(14);
        txt_Match15_A.setText(itemFinal.getScoreTeam1());
        txt_Match15_B.setText(itemFinal.getScoreTeam2());
        // Same mapping as the other matches: "0" not started, "1" live, "2" finished. Any other
        // value leaves the colour unchanged.
        switch (itemFinal.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                txt_Match15_A.setTextColor(getResources().getColor(COLOR_NOT_START));
                txt_Match15_B.setTextColor(getResources().getColor(COLOR_NOT_START));
                break;
            case Constant.STATUS_LIVING:
                txt_Match15_A.setTextColor(getResources().getColor(COLOR_LIVE));
                txt_Match15_B.setTextColor(getResources().getColor(COLOR_LIVE));
                break;
            case Constant.STATUS_FINISHED:
                txt_Match15_A.setTextColor(getResources().getColor(COLOR_FINISHED));
                txt_Match15_B.setTextColor(getResources().getColor(COLOR_FINISHED));
                break;
        }
        // Both final slots get the same local drawable as the rest of the bracket.
        Picasso.with(mContext).load(R.drawable.flag_noname).into(imgMatch15_A);
        Picasso.with(mContext).load(R.drawable.flag_noname).into(imgMatch15_B);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu before inflating menu_main, so this fragment's
        // items do not appear twice alongside others already added.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the refresh action starts a reload. The refresh is posted rather than run directly,
        // so it runs after this menu callback returns.
        if (item.getItemId() == R.id.action_refresh) {
            handler.post(new RefreshRunnable());
        }
        // Returns true for every item, so every selection is reported as handled here, even when
        // it is not the refresh action.
        return true;
    }



    /**
     * Defers refeashData to a later loop pass on the thread that posted it, and is used only by
     * onOptionsItemSelected.
     */
    class RefreshRunnable implements Runnable {

        @Override
        public void run() {
            refeashData();
        }
    }
}
