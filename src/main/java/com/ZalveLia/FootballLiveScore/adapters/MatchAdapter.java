/*
 * Binds a list of Match objects to match cards in a RecyclerView and lets the user choose reminder
 * alarms for matches that have not started. Each card shows flags, team names, scores or "?" and a
 * date or live-minute line, picked by the match status. Tapping the bell opens a dialog with four
 * checkboxes. Save writes or deletes the AlarmMatch row through DatabaseUtility and notifies the
 * UpdateDatabaseListener. It then compares the new choice with the previous one to schedule or
 * cancel AlarmManager broadcasts to AlarmReceiver. showAlarmSetting sets the shared fields
 * alarmManager and alarmMatchPrevious, which the alarm helpers then read, so a bind must come
 * before the dialog and the dialog before any alarm call.
 */
package com.ZalveLia.FootballLiveScore.adapters;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ZalveLia.FootballLiveScore.CustomUIControl.CustomLatoTextViewBold;
import com.ZalveLia.FootballLiveScore.CustomUIControl.CustomLatoTextViewLight;
import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.config.Constant;
import com.ZalveLia.FootballLiveScore.database.DatabaseUtility;
import com.ZalveLia.FootballLiveScore.interfaces.UpdateDatabaseListener;
import com.ZalveLia.FootballLiveScore.object.AlarmMatch;
import com.ZalveLia.FootballLiveScore.object.Match;
import com.ZalveLia.FootballLiveScore.receiver.AlarmReceiver;
import com.ZalveLia.FootballLiveScore.utility.DateTimeUtility;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoMedium;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.ViewHolder> {

    /**
     * Held by reference, not copied: getItemCount and binding read the caller's list directly, so
     * changes to it show after the adapter is notified.
     */
    private ArrayList<Match> arrMatch = null;
    private RecycleViewClickListener itemClickListener;
    private Context mContext;
    private AlarmManager alarmManager;
    /**
     * Overwritten by every setAlarm and cancelAlarm call; only the most recent PendingIntent is
     * kept here.
     */
    private PendingIntent pendingIntent;
    /**
     * Called after every insert or delete of an alarm row, so it must be set before the user
     * presses Save in the alarm dialog.
     */
    private UpdateDatabaseListener mCallBack;
    /**
     * Replaced on each bind; showAlarmSetting uses the instance from the latest bind to load a
     * stored setting.
     */
    private DatabaseUtility databaseUtility;
    /**
     * The alarm setting as it stood when the dialog opened; setOrCancelAlarm compares against it,
     * and setAlarm and cancelAlarm take the match id, title and time from it.
     */
    private AlarmMatch alarmMatchPrevious;

    public MatchAdapter(Context context, ArrayList<Match> arrMatch) {
        this.mContext = context;
        this.arrMatch = arrMatch;
    }

    public void setUpdateDatabaseListener(UpdateDatabaseListener callBack) {
        this.mCallBack = callBack;
    }

    public void setItemClickListener(RecycleViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MatchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the list itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_match_card, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Fills one card in two passes: the status first chooses between the bell with "?" scores and
     * the real scores, then the switch chooses the date or live-minute text. A status matching
     * none of the three cases leaves the day and status views as the recycled card last had them.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(MatchAdapter.ViewHolder viewHolder, final int position) {
        // The status is read before any null check, so a null status throws at trim() below
        // before the "== null" test is reached.
        Match object = arrMatch.get(position);
        databaseUtility = new DatabaseUtility(mContext);
        if (object.getStatus().trim().equals(Constant.STATUS_NOT_STARTED) || object.getStatus() == null) {
            // Read once per bind and captured by the listener, so the dialog opens with the
            // database state from the last time this card was bound.
            boolean finalIsSetted = databaseUtility.checkAlarmSetted(object.getId());
            // The bell shows on a not-started match; for other statuses it is INVISIBLE, so it
            // keeps its space in the layout.
            viewHolder.btnBell.setVisibility(View.VISIBLE);
            viewHolder.btnBell.setAlpha(0.54f);
            if (finalIsSetted) {
                viewHolder.btnBell.setImageResource(R.mipmap.ic_bell_ring_black_24dp);
            } else {
                viewHolder.btnBell.setImageResource(R.mipmap.ic_bell);
            }
            viewHolder.btnBell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The match is looked up again at click time with the position captured at
                    // bind time, so it assumes the list has not shifted since then.
                    showAlarmSetting(arrMatch.get(position), finalIsSetted);
                }
            });
            // Scores are shown as "?" until the match starts.
            viewHolder.txtCore1.setText("?");
            viewHolder.txtCore2.setText("?");
        } else {
            viewHolder.btnBell.setVisibility(View.INVISIBLE);
            viewHolder.txtCore1.setText(object.getCore1());
            viewHolder.txtCore2.setText(object.getCore2());
        }
        if (object.getStatus().trim().toLowerCase().equals(Constant.STATUS_LIVING)) {
            viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.black));
        }


        // The placeholder flag shows while the image loads.
        Picasso.with(mContext).load(object.getLinkFlag1()).placeholder(R.drawable.flag_noname).into(viewHolder.imgTeam1);
        Picasso.with(mContext).load(object.getLinkFlag2()).placeholder(R.drawable.flag_noname).into(viewHolder.imgTeam2);
        // The switch compares the raw status without trim, so a status with surrounding spaces can
        // take the bell branch above and still match no case here.
        switch (object.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                viewHolder.txtStatus.setVisibility(View.VISIBLE);
                viewHolder.txtDay.setTextColor(mContext.getResources().getColor(R.color.black));
                // For example "MMM dd, yyyy HH:mm" gives a date with the kickoff time, while
                // finished matches below drop the time.
                viewHolder.txtDay.setText(DateTimeUtility.convertTimeStampToDate(object.getTime(), "MMM dd, yyyy HH:mm"));
                viewHolder.txtStatus.setText("");
                break;
            case Constant.STATUS_LIVING:
                String minute = null;
                viewHolder.txtDay.setTextColor(mContext.getResources().getColor(R.color.black));
                // parseInt only checks the text. For example "67" parses and becomes "67'". Any
                // other text, including null, throws and is kept as it is, except "halftime" in
                // any case, which becomes the localized halftime string.
                try {
                    Integer.parseInt(object.getMinute());
                    minute = object.getMinute() + "'";
                } catch (Exception e) {
                    minute = object.getMinute();
                    e.printStackTrace();
                    Log.d("MATCH", "Can't parse to minute");
                    if (minute != null && minute.trim().equalsIgnoreCase("halftime")) {
                        minute = mContext.getResources().getString(R.string.status_halftime);
                    }


                }
                // The live label is put in front, for example live label + ", 67'". A null minute
                // leaves only the label.
                if (minute != null) {
                    minute = mContext.getString(R.string.status_live) + ", " + minute;
                } else {
                    minute = mContext.getString(R.string.status_live);
                }
                // The status line is hidden but keeps its space, because the day line carries the
                // live text.
                viewHolder.txtStatus.setVisibility(View.INVISIBLE);
                viewHolder.txtDay.setText(minute);
                break;
            case Constant.STATUS_FINISHED:
                viewHolder.txtDay.setTextColor(mContext.getResources().getColor(R.color.black));
                viewHolder.txtStatus.setVisibility(View.VISIBLE);
                viewHolder.txtDay.setText(DateTimeUtility.convertTimeStampToDate(object.getTime(), "MMM dd, yyyy"));
                viewHolder.txtStatus.setText(mContext.getString(R.string.status_finish));
                break;

        }
        viewHolder.txtStadium.setText(object.getStadium());
        // A non-zero id is a string resource with a localized team name. Zero falls back to the
        // raw name from the match.
        if (object.getIdTeam1Name() != 0) {
            viewHolder.txtTeam1.setText(mContext.getResources().getString(object.getIdTeam1Name()));
            viewHolder.txtTeam1.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            viewHolder.txtTeam1.setText(object.getTeam1());
            viewHolder.txtTeam1.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        if (object.getIdTeam2Name() != 0) {

            viewHolder.txtTeam2.setText(mContext.getResources().getString(object.getIdTeam2Name()));
            viewHolder.txtTeam2.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            viewHolder.txtTeam2.setText(object.getTeam2());
            viewHolder.txtTeam2.setTextColor(mContext.getResources().getColor(R.color.black));
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size.
        return arrMatch.size();
    }

    /**
     * Builds and shows the reminder dialog for one match. It relies on databaseUtility from the
     * latest bind to load a stored setting, and it sets alarmMatchPrevious before Save can run.
     */
    private void showAlarmSetting(final Match selectedMatch, final boolean wasSetted) {
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.custom_dialog_set_alarm, null);
        builder.setView(dialogView);

        final CheckBox cbAlarmOnTime = (CheckBox) dialogView.findViewById(R.id.cbAlarmOnTime);
        final CheckBox cbAlarm30Min = (CheckBox) dialogView.findViewById(R.id.cbAlarm30Min);
        final CheckBox cbAlarm60Min = (CheckBox) dialogView.findViewById(R.id.cbAlarm60Min);
        final CheckBox cbAlarm120Min = (CheckBox) dialogView.findViewById(R.id.cbAlarm120Min);

        TextViewRobotoMedium title = (TextViewRobotoMedium) dialogView.findViewById(R.id.custom_title_match_alarm);
        title.setText(DateTimeUtility.convertTimeStampToDate(selectedMatch.getTime()) + ", " + DateTimeUtility.convertTimeStampToString(selectedMatch.getTime()) + " " + DateTimeUtility.convertTimeStampToHours(selectedMatch.getTime()));

        if (wasSetted) {
            // Only the first row returned for the match id is used. An empty result here throws
            // IndexOutOfBoundsException.
            alarmMatchPrevious = databaseUtility.getAlarmMatchById(selectedMatch.getId()).get(0);
            cbAlarmOnTime.setChecked(alarmMatchPrevious.isOnTime());
            cbAlarm30Min.setChecked(alarmMatchPrevious.isBefore30Min());
            cbAlarm60Min.setChecked(alarmMatchPrevious.isBefore60Min());
            cbAlarm120Min.setChecked(alarmMatchPrevious.isBefore120Min());
        } else {
            // With no stored setting, all four flags start false, so every box the user checks
            // counts as a new alarm to schedule.
            alarmMatchPrevious = new AlarmMatch(selectedMatch.getId(), selectedMatch.getTeam1() + " - " + selectedMatch.getTeam2(), selectedMatch.getTime(), false, false, false, false);
        }
        builder.setPositiveButton(mContext.getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Built fresh from the checkboxes, so it holds exactly what the dialog shows when
                // Save is pressed.
                AlarmMatch alarmMatchNew = new AlarmMatch();
                alarmMatchNew.setTime(selectedMatch.getTime());
                alarmMatchNew.setMatchId(selectedMatch.getId());
                alarmMatchNew.setMatchTitle(selectedMatch.getTeam1() + " - " + selectedMatch.getTeam2());
                alarmMatchNew.setOnTime(cbAlarmOnTime.isChecked());
                alarmMatchNew.setBefore30Min(cbAlarm30Min.isChecked());
                alarmMatchNew.setBefore60Min(cbAlarm60Min.isChecked());
                alarmMatchNew.setBefore120Min(cbAlarm120Min.isChecked());

                // With every box unchecked the row is deleted instead of being stored with all
                // four flags false.
                if (!cbAlarmOnTime.isChecked() && !cbAlarm30Min.isChecked() && !cbAlarm60Min.isChecked() && !cbAlarm120Min.isChecked()) {
                    removeSettingFromDatabase(selectedMatch.getId());
                } else {
                    saveSettingToDatabase(alarmMatchNew);
                }


                // Runs after the database write. It compares the new choice with the setting
                // captured when the dialog opened.
                setOrCancelAlarm(alarmMatchNew, alarmMatchPrevious);

            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes the dialog without storing anything or touching any alarm.
                dialog.cancel();
            }
        }
        );
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void saveSettingToDatabase(AlarmMatch alarmMatch) {
        // A local instance that shadows the field, so this write does not depend on the last bind.
        DatabaseUtility databaseUtility = new DatabaseUtility(mContext);
        databaseUtility.insertAlarmMatch(alarmMatch);
        mCallBack.changeDatabaseListener();
    }

    private void removeSettingFromDatabase(String matchId) {
        DatabaseUtility databaseUtility = new DatabaseUtility(mContext);
        databaseUtility.deleteAlarmMatch(matchId);
        mCallBack.changeDatabaseListener();
    }

    // Slots 1-4 (on time, 30, 60, 120 minutes before) are set or cancelled only when they changed
    private void setOrCancelAlarm(AlarmMatch newSetting, AlarmMatch previousSetting) {
        // An offset of 0 makes slot 1 fire at kickoff itself.
        Long alarmTime = 0L;
        // 30 * 60 * 1000 = 1,800,000 ms. The L suffix makes the product a long.
        Long MILLISECOND_30_MINUTE = 30 * 60 * 1000L;
        Long MILLISECOND_60_MINUTE = 60 * 60 * 1000L;
        Long MILLISECOND_120_MINUTE = 120 * 60 * 1000L;

        // Each slot changes only on a transition. For example, previous on-time true and 60-min
        // false, new both true: slot 1 is left alone and slot 3 is set for kickoff minus 3,600,000
        // ms. Unchanged slots are neither rescheduled nor cancelled.
        if (previousSetting.isOnTime()) {
            if (!newSetting.isOnTime()) {
                cancelAlarm(1);
            }
        } else {
            if (newSetting.isOnTime()) {
                setAlarm(alarmTime, 1);
            }
        }

        if (previousSetting.isBefore30Min()) {
            if (!newSetting.isBefore30Min()) {
                cancelAlarm(2);
            }
        } else {
            if (newSetting.isBefore30Min()) {
                setAlarm(MILLISECOND_30_MINUTE, 2);
            }
        }

        if (previousSetting.isBefore60Min()) {
            if (!newSetting.isBefore60Min()) {
                cancelAlarm(3);
            }
        } else {
            if (newSetting.isBefore60Min()) {
                setAlarm(MILLISECOND_60_MINUTE, 3);
            }
        }

        if (previousSetting.isBefore120Min()) {
            if (!newSetting.isBefore120Min()) {
                cancelAlarm(4);
            }
        } else {
            if (newSetting.isBefore120Min()) {
                setAlarm(MILLISECOND_120_MINUTE, 4);
            }
        }


    }

    /**
     * The match time string is read as epoch seconds. For example "1700000000" with the 30-minute
     * offset gives 1,700,000,000,000 − 1,800,000 = 1,699,998,200,000 ms.
     */
    private void setAlarm(Long offsetTime, int prefix) {

        Intent intent = new Intent(mContext, AlarmReceiver.class);
        intent.putExtra("title", alarmMatchPrevious.getMatchTitle());
        intent.putExtra("message", DateTimeUtility.convertTimeStampToHours(alarmMatchPrevious.getTime()));
        // Request code is the match id times ten plus the slot number, for example id 100 gives
        // 1001 to 1004. The match id must parse as an int.
        pendingIntent = PendingIntent.getBroadcast(mContext, Integer.parseInt(alarmMatchPrevious.getMatchId()) * 10 + prefix, intent, PendingIntent.FLAG_ONE_SHOT);
        // RTC_WAKEUP fires on wall-clock time and wakes the device. From API 19 on, set may
        // deliver the alarm inexactly.
        alarmManager.set(AlarmManager.RTC_WAKEUP, Long.parseLong(alarmMatchPrevious.getTime()) * 1000 - offsetTime, pendingIntent);
    }

    /**
     * Cancelling matches the PendingIntent by request code and intent equality, which ignores
     * extras, so a different message extra still cancels the alarm set for the same slot.
     */
    private void cancelAlarm(int prefix) {
        Intent intent = new Intent(mContext, AlarmReceiver.class);
        intent.putExtra("title", alarmMatchPrevious.getMatchTitle());
        Log.d("ALARM", alarmMatchPrevious.getTime());
        intent.putExtra("message", DateTimeUtility.convertTimeStampToString(alarmMatchPrevious.getTime()));
        pendingIntent = PendingIntent.getBroadcast(mContext, Integer.parseInt(alarmMatchPrevious.getMatchId()) * 10 + prefix, intent, PendingIntent.FLAG_ONE_SHOT);
        alarmManager.cancel(pendingIntent);
    }

    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView imgTeam1;
        private ImageView imgTeam2;
        private CustomLatoTextViewBold txtTeam1;
        private CustomLatoTextViewBold txtTeam2;
        private TextViewRobotoRegular txtStatus;
        private TextViewRobotoRegular txtDay;
        private CustomLatoTextViewBold txtCore1;
        private CustomLatoTextViewBold txtCore2;
        private CustomLatoTextViewLight txtStadium;
        private ImageButton btnBell;

        /**
         * Looks up every view once per card, so binding does no findViewById.
         */
        public ViewHolder(View itemLayoutView)
        {
            super(itemLayoutView);
            imgTeam1 = (ImageView) itemLayoutView.findViewById(R.id.imgFlag1Match);
            imgTeam2 = (ImageView) itemLayoutView.findViewById(R.id.imgFlag2Match);

            txtTeam1 = (CustomLatoTextViewBold)itemLayoutView.findViewById(R.id.txtTeam1Match);
            txtTeam2 = (CustomLatoTextViewBold)itemLayoutView.findViewById(R.id.txtTeam2Match);
            txtStatus = (TextViewRobotoRegular)itemLayoutView.findViewById(R.id.txtStatusMatch);
            txtDay = (TextViewRobotoRegular)itemLayoutView.findViewById(R.id.txtDayMatch);

            txtCore1 = (CustomLatoTextViewBold)itemLayoutView.findViewById(R.id.txtScoreTeam1);
            txtCore2 = (CustomLatoTextViewBold)itemLayoutView.findViewById(R.id.txtScoreTeam2);
            txtStadium = (CustomLatoTextViewLight)itemLayoutView.findViewById(R.id.txtStadiumMatch);
            btnBell = (ImageButton) itemLayoutView.findViewById(R.id.btnBellMatch);
            // Passes the layout position to itemClickListener, which must be set before the first
            // tap.
            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.recyclerViewListClicked(v, getLayoutPosition());
                    Log.d("TAG", "pos: " + getLayoutPosition());
                }
            });

        }
    }

    /**
     * Callback for card taps, receiving the tapped view and its layout position.
     */
    public interface RecycleViewClickListener {
        public void recyclerViewListClicked(View v, int position);
    }

}
