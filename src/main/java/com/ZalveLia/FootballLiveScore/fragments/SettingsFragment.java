/*
 * Settings screen for push notifications, favourite teams and the auto-refresh interval. When the
 * view is created, the team list stored by SharedPreferencesUtility becomes unchecked
 * TeamSettingObj rows; then the stored auto-refresh values fill the checkbox, label and seek bar,
 * and, when online, the server's device settings tick the push box and the favourite rows. The
 * "all teams" checkbox and the per-row callbacks from TeamSettingsAdapter keep each other in step
 * through the isCancelFromAdapter flag. The save menu action sends the push flag and the checked
 * team ids to the server and stores auto-refresh locally, in minutes equal to seek bar progress
 * plus one.
 */
package com.ZalveLia.FootballLiveScore.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.activity.MainActivity;
import com.ZalveLia.FootballLiveScore.adapters.TeamSettingsAdapter;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManager;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManagerListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ParserUtility;
import com.ZalveLia.FootballLiveScore.object.ChangeAllSettingListener;
import com.ZalveLia.FootballLiveScore.object.Team;
import com.ZalveLia.FootballLiveScore.object.TeamSettingObj;
import com.ZalveLia.FootballLiveScore.utility.NetworkUtil;
import com.ZalveLia.FootballLiveScore.utility.SharedPreferencesUtility;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFragment extends Fragment implements ChangeAllSettingListener, SeekBar.OnSeekBarChangeListener {
    private LinearLayout llteam,llOnOffFavoriteTeam,llAutoRefresh;
    private AppCompatCheckBox cbAllTeam;
    private CheckBox cbPush, cbAutoRefresh;
    private RecyclerView rcvTeamOption;
    private TeamSettingsAdapter teamSettingsAdapter;
    private ArrayList<TeamSettingObj> arrTeam;
    private Context mContext;
    private SharedPreferencesUtility sharedPre;
    private TextViewRobotoRegular tvRefresh;
    private AppCompatSeekBar sbAutoRefresh;
    /**
     * Set by setAllListener just before it unticks the "all teams" box, so AllTeamCheckedListener
     * unticks only the box and keeps the other rows ticked; the listener clears it once used.
     */
    private boolean isCancelFromAdapter=false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View view = inflater.inflate(R.layout.frm_settings, container,false);
        ((MainActivity)getActivity()).setActionBarTitle(getResources().getStringArray(R.array.menu)[5]);
        // Must exist before initData, because getListTeams and getOldSetting read from it.
        sharedPre = new SharedPreferencesUtility(mContext);
        initUI(view);
        // initData runs before control, so getOldSetting restores the auto-refresh checkbox and
        // seek bar before any listener is attached; only the later server answer reaches the
        // listeners.
        initData();
        control();
        return view;
    }

    private void initUI(View view){
        llteam = (LinearLayout)view.findViewById(R.id.llTeam);
        llOnOffFavoriteTeam = (LinearLayout)view.findViewById(R.id.llOnOffFavoriteTeam);
        cbAutoRefresh = (CheckBox) view.findViewById(R.id.cbAutoRefresh);
        tvRefresh = (TextViewRobotoRegular)view.findViewById(R.id.tvAutoRefresh);
        sbAutoRefresh = (AppCompatSeekBar)view.findViewById(R.id.sbAutoRefresh);
        llAutoRefresh = (LinearLayout)view.findViewById(R.id.llAutoRefresh);
        rcvTeamOption = (RecyclerView)view.findViewById(R.id.rcvTeamOption);
        cbAllTeam = (AppCompatCheckBox)view.findViewById(R.id.cbAllTeam);
        cbPush = (CheckBox)view.findViewById(R.id.cbAllPush);
    }

    private void initData(){
        arrTeam = new ArrayList<>();
        teamSettingsAdapter = new TeamSettingsAdapter(mContext,arrTeam);
        teamSettingsAdapter.setAllSettingListener(this);
        rcvTeamOption.setAdapter(teamSettingsAdapter);
        rcvTeamOption.setLayoutManager(new LinearLayoutManager(getActivity()));
        getListTeams();
    }

    private void control(){
        cbAllTeam.setOnCheckedChangeListener(new AllTeamCheckedListener());
        cbPush.setOnCheckedChangeListener(new PushCheckedListener());
        llOnOffFavoriteTeam.setOnClickListener(new FavoriteTeamClickListener());
        cbAutoRefresh.setOnClickListener(new AutoRefreshClickListener());
        sbAutoRefresh.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already added to this menu, so only the items from
        // menu_setting are shown.
        menu.clear();
        inflater.inflate(R.menu.menu_setting, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all menu selections are consumed here, not only the save
        // action.
        if(item.getItemId() == R.id.action_save){
            // The server update needs a network, but the auto-refresh values below are stored
            // locally either way.
            save();
            if(cbAutoRefresh.isChecked()){
                // Progress starts at 0, so progress 0 stores 1 minute and progress 4 stores 5
                // minutes.
                saveAutoRefresh(true,sbAutoRefresh.getProgress()+1);
            }else{
                // When auto-refresh is off, 0 is stored as the time.
                saveAutoRefresh(false,0);
            }
        }
        return true;
    }

    private void saveAutoRefresh(boolean value, int time){
        sharedPre.setIsAutoRefresh(value);
        sharedPre.setTimeAutoRefresh(time);
    }
    private void save(){
        if(NetworkUtil.checkNetworkAvailable(mContext)){
            // Only rows whose box is ticked are sent as favourite team ids.
            ModelManager.updateDeviceSetting(mContext,cbPush.isChecked(),getlistTeamId(),true,new UpdateSettingListener());
        }else{
            Toast.makeText(mContext,getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
        }
    }

    class UpdateSettingListener implements ModelManagerListener<Object>{

        // The answer may come after the user has left the screen, so the texts come from the
        // context kept in onCreateView, not from the fragment.
        @Override
        public void managerSuccess(Object response) throws JSONException {
            JSONObject jsonObject = new JSONObject(response.toString());
            if(ParserUtility.parserResultUpdateSetting(jsonObject)){
                Toast.makeText(mContext,mContext.getResources().getString(R.string.notify_setting_succes),Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(mContext,mContext.getResources().getString(R.string.notify_setting_error),Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void managerError(VolleyError error) {
            error.printStackTrace();
            Toast.makeText(mContext,mContext.getResources().getString(R.string.notify_setting_error),Toast.LENGTH_SHORT).show();
        }
    }

    private void setCheckAllTeamItem(){
        // Sets every row and tells the adapter its checked count equals the row count, so later
        // comparisons against getCountChecked hold.
        for (int i=0;i<arrTeam.size();i++){
            arrTeam.get(i).setIsCheck(true);
        }
        teamSettingsAdapter.setCountChecked(arrTeam.size());
        teamSettingsAdapter.notifyDataSetChanged();
    }
    private void cancelCheckAllTeamItem(){
        for (int i=0;i<arrTeam.size();i++){
            arrTeam.get(i).setIsCheck(false);
        }
        teamSettingsAdapter.setCountChecked(0);
        teamSettingsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAllListener(String idTeam, boolean isCheck) {
        // Called by the adapter when one row is toggled; it relies on the adapter's own checked
        // count, not a recount of arrTeam.
        if(isCheck){
            for (int i=0;i<arrTeam.size();i++){
                // Team ids are compared with equals, and only the first matching row is changed.
                if(arrTeam.get(i).getTeam().getId().equals(idTeam)){
                    arrTeam.get(i).setIsCheck(true);
                    break;
                }
            }
            // Ticking the box fires AllTeamCheckedListener, which runs setCheckAllTeamItem and
            // sets every row again.
            if( teamSettingsAdapter.getCountChecked() == arrTeam.size()){
                cbAllTeam.setChecked(true);
            }
        }else{
            for (int i=0;i<arrTeam.size();i++){
                if(arrTeam.get(i).getTeam().getId().equals(idTeam)){
                    arrTeam.get(i).setIsCheck(false);
                    break;
                }
            }
            // Example: all 5 rows ticked and the user unticks one; the flag is set, the box
            // unticks, and the listener leaves the other 4 rows ticked instead of clearing them
            // all.
            if(cbAllTeam.isChecked()==true)
            {
                isCancelFromAdapter=true;
                cbAllTeam.setChecked(false);

            }
        }
    }

    private List<String> getlistTeamId(){
        List<String> listResult = new ArrayList<>();
        for (int i=0;i<arrTeam.size();i++){
            if(arrTeam.get(i).isChecked()){
                listResult.add(arrTeam.get(i).getTeam().getId());
            }
        }
        return listResult;
    }

    private void getListTeams(){
        ArrayList<Team> temp = new ArrayList<>();
        // Copies the stored teams so the rows are built from a separate list.
        temp.addAll(sharedPre.getListTeam());
        // When no teams are stored the list stays empty; the saved and the server settings are
        // loaded either way.
        if(temp.size()>0){
            arrTeam.clear();
            for (int i=0;i<temp.size();i++){
                TeamSettingObj teamSettingObj = new TeamSettingObj();
                teamSettingObj.setTeam(temp.get(i));
                // Rows start unticked; DeviceSettingListener ticks the server's favourites
                // afterwards.
                teamSettingObj.setIsCheck(false);
                arrTeam.add(teamSettingObj);
            }
            teamSettingsAdapter.notifyDataSetChanged();
        }
        // Runs whether or not any team was stored, so the auto-refresh values and the server
        // settings load in both cases.
        getOldSetting();
    }

    class DeviceSettingListener implements ModelManagerListener<Object>{

        @Override
        public void managerSuccess(Object response) throws JSONException {
            JSONObject jsonObject = new JSONObject(response.toString());
            // Because control has already run by the time this answer arrives, this fires
            // PushCheckedListener and shows or hides the favourite-team toggle.
            cbPush.setChecked(ParserUtility.parserStatusDeviceSetting(jsonObject));
            String[] listTeamIdFavorite = ParserUtility.parserListTeamFavorite(jsonObject);
            int matched = 0;
            // Example: 3 rows and favourites [a, x] where only a is a listed team; row a is
            // ticked, matched is 1, and the box stays unticked.
            if(listTeamIdFavorite.length > 0){
                for (String item : listTeamIdFavorite){
                    for(int i=0;i<arrTeam.size();i++){
                        if(arrTeam.get(i).getTeam().getId().equals(item)){
                            arrTeam.get(i).setIsCheck(true);
                            matched++;
                            break;
                        }
                    }
                }
            }
            teamSettingsAdapter.notifyDataSetChanged();
            // Counts only the favourites that match a listed team, so an unknown id never marks
            // "all teams" as checked.
            if(matched == arrTeam.size()){
                // Ticking fires AllTeamCheckedListener, which runs setCheckAllTeamItem and sets
                // the adapter's count to the row count.
                cbAllTeam.setChecked(true);
            }
        }

        @Override
        public void managerError(VolleyError error) {
            error.printStackTrace();
        }

    }
    private void firstSave(){
        setCheckAllTeamItem();
        cbPush.setChecked(true);
        save();
    }
    private void getOldSetting(){
        // Restores the checkbox, label and seek bar from storage; the seek bar is not yet listened
        // to here, so the label text is set directly.
        if(sharedPre.isAutoRefresh()){
            cbAutoRefresh.setChecked(true);
            tvRefresh.setVisibility(View.VISIBLE);
            llAutoRefresh.setVisibility(View.VISIBLE);
            int timeRefresh = sharedPre.getTimeAutoRefresh();
            // Example: a stored 1 reads "1" plus the singular word, a stored 10 reads "10" plus
            // the plural word.
            if(timeRefresh>1){
                tvRefresh.setText(Integer.toString(timeRefresh)+" "+getResources().getString(R.string.minutes));
            }else {
                tvRefresh.setText(Integer.toString(timeRefresh)+" "+getResources().getString(R.string.minute));
            }
            // The inverse of the save mapping: a stored 5 minutes puts the seek bar at progress 4.
            sbAutoRefresh.setProgress(sharedPre.getTimeAutoRefresh()-1);
        }else{
            cbAutoRefresh.setChecked(false);
            tvRefresh.setVisibility(View.GONE);
            llAutoRefresh.setVisibility(View.GONE);
        }
        if(NetworkUtil.checkNetworkAvailable(mContext)){
            ModelManager.getDeviceSetting(mContext,true,new DeviceSettingListener());
        }else{
            // Offline, only a toast shows; every row stays unticked and the push box keeps its
            // layout state.
            Toast.makeText(mContext,getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
        }
    }

    class AllTeamCheckedListener implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Ticking the box ticks every row.
            if(isChecked){
                setCheckAllTeamItem();
            }else{
                if(isCancelFromAdapter==true)
                {
                    // The box is already unticked, so this call reports no further change; it only
                    // completes the flag handling before the flag is cleared.
                    cbAllTeam.setChecked(false);
                    isCancelFromAdapter=false;
                }
                else
                    cancelCheckAllTeamItem();

            }
        }
    }

    class PushCheckedListener implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Switching push off hides both the favourite-team toggle and the team list; switching
            // it on shows only the toggle, and the list stays hidden until that toggle is clicked.
            if(cbPush.isChecked()){
                llOnOffFavoriteTeam.setVisibility(View.VISIBLE);
            }else{
                llOnOffFavoriteTeam.setVisibility(View.INVISIBLE);
                llteam.setVisibility(View.INVISIBLE);
            }
        }
    }

    class FavoriteTeamClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

                // isShown is also false when an ancestor view is hidden, so in that case this
                // click reveals the list.
                if (llteam.isShown()) {
                    llteam.setVisibility(View.INVISIBLE);
                } else {
                    llteam.setVisibility(View.VISIBLE);
                    for (int i = 0; i < arrTeam.size(); i++) {
                        // uncheck cbAllTeam when any team is not checked
                        if (arrTeam.get(i).isChecked() == false) {
                            cbAllTeam.setChecked(false);
                            break;
                        }
                    }
                }

        }
    }
    class AutoRefreshClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            // A click listener runs after the box has toggled, so isChecked is the new state; the
            // label is taken from the current seek bar position.
            if(cbAutoRefresh.isChecked()){
                tvRefresh.setVisibility(View.VISIBLE);
                llAutoRefresh.setVisibility(View.VISIBLE);
                int timeRefresh = sbAutoRefresh.getProgress()+1;
                if(timeRefresh>1){
                    tvRefresh.setText(Integer.toString(timeRefresh)+" "+getResources().getString(R.string.minutes));
                }else {
                    tvRefresh.setText(Integer.toString(timeRefresh)+" "+getResources().getString(R.string.minute));
                }
            }else{
                tvRefresh.setVisibility(View.GONE);
                llAutoRefresh.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Uses the same plus-one mapping as save, so progress 0 shows 1 minute; fromUser is
        // ignored, so changes made from code also update the label once this listener is attached.
        int timeRefresh = progress+1;
        if(timeRefresh>1){
            tvRefresh.setText(Integer.toString(timeRefresh)+" "+getResources().getString(R.string.minutes));
        }else {
            tvRefresh.setText(Integer.toString(timeRefresh)+" "+getResources().getString(R.string.minute));
        }
    }

    /**
     * Empty because the interface requires it; only onProgressChanged updates the label.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
