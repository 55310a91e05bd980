/*
 * Drives the schedule list's bell button from end to end. It binds rows through the list's own
 * adapter, opens the alarm dialog from a row, ticks its four boxes and saves. It then checks
 * Robolectric's shadow AlarmManager, the SQLite row read back through DatabaseUtility, and the
 * notification posted when a scheduled pending intent is sent. The fields list and row are shared
 * state: the test sets list once and moves row between two not-started matches, and bellIcon,
 * openDialog and save all act on the current row. Each step idles the main looper so that clicks
 * and sends have run before their effects are read.
 */
package com.ZalveLia.FootballLiveScore.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.database.DatabaseUtility;
import com.ZalveLia.FootballLiveScore.object.AlarmMatch;
import com.ZalveLia.FootballLiveScore.utility.DateTimeUtility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/** The bell of a not-started match: the alarm dialog, its rows in SQLite, AlarmManager and AlarmReceiver. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * The dialog's checkboxes in slot order: on time, then 30, 60 and 120 minutes before. ticks
     * and save depend on this order, and the request codes checked below end in the slot number,
     * which is the index plus one.
     */
    private static final int[] BOXES = {R.id.cbAlarmOnTime, R.id.cbAlarm30Min, R.id.cbAlarm60Min, R.id.cbAlarm120Min};
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Taken from the same application the app runs in, so shadowOf(alarms) sees every alarm the
     * app scheduled.
     */
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    /**
     * Set by the test before any helper runs, because bound, bellIcon and openDialog all
     * dereference it.
     */
    private RecyclerView list;
    /**
     * Adapter position that bellIcon, openDialog and save act on; the test switches it between the
     * two matches.
     */
    private int row;

    /** A row bound afresh by the list's adapter. */
    private View bound(int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds a fresh holder of view type 0 instead of reading an on-screen child. The row
        // therefore reflects the adapter's current data even when it is not laid out, provided the
        // rows used here are of type 0.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private int bellIcon() {
        // Returns the resource the bell's drawable was created from, which tells the plain bell
        // apart from the ringing one.
        return shadowOf(((ImageButton) bound(row).findViewById(R.id.btnBellMatch)).getDrawable()).getCreatedFromResId();
    }

    private AlertDialog openDialog() {
        bound(row).findViewById(R.id.btnBellMatch).performClick();
        // The cast expects the bell's click to show an AlertDialog, taken as the latest dialog
        // Robolectric recorded.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private boolean[] ticks(AlertDialog dialog) {
        // Four states in BOXES order, so Arrays.toString gives strings such as [false, true,
        // false, true] for the 30 and 120 minute slots.
        boolean[] ticks = new boolean[4];
        for (int i = 0; i < 4; i++)
            ticks[i] = ((CheckBox) dialog.findViewById(BOXES[i])).isChecked();
        return ticks;
    }

    /** Opens the dialog, sets the four boxes and saves. */
    private void save(boolean... ticks) {
        AlertDialog dialog = openDialog();
        // Reads exactly four flags: fewer throw ArrayIndexOutOfBoundsException, and extra ones are
        // ignored.
        for (int i = 0; i < 4; i++)
            ((CheckBox) dialog.findViewById(BOXES[i])).setChecked(ticks[i]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button, so that alarms and the database are updated
        // before callers read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scheduled alarms by request code. */
    private Map<Integer, ScheduledAlarm> scheduled() {
        // A TreeMap sorts by request code, so keySet().toString() gives a stable string such as
        // [362, 364]. Two alarms with the same code would keep only the later one.
        Map<Integer, ScheduledAlarm> byCode = new TreeMap<>();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            byCode.put(shadowOf(alarm.operation).getRequestCode(), alarm);
        return byCode;
    }

    /** The list row of the stand-in's match with this id. */
    private static int rowOf(JSONArray all, String id) throws Exception {
        // The loop has no end condition: an id that is not in the array ends in the JSONException
        // thrown by getJSONObject past the last index.
        for (int i = 0; ; i++)
            if (all.getJSONObject(i).getString("id").equals(id))
                return i;
    }

    /** Fires the alarm and returns the extras of the notification that AlarmReceiver posts. */
    private Bundle fire(ScheduledAlarm alarm) throws Exception {
        // Sends the alarm's PendingIntent, then idles so the receiver runs before the notification
        // is looked up.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification with id 0, so this helper sees only what is posted under that
        // id.
        return shadowOf(notifications).getNotification(0).extras;
    }

    @Test
    public void bellSetsStoresAndCancelsAlarmsAndTheReceiverNotifies() throws Exception {
        list = ScheduleTest.openSchedule().findViewById(R.id.rcvSchedule);
        JSONArray all = ScheduleTest.data("showMatchList");
        // Positions are found in the backend's list, which the screen shows in the same order, so
        // they are also the adapter positions.
        int row36 = rowOf(all, "36"), row37 = rowOf(all, "37");
        JSONObject match = all.getJSONObject(row36), next = all.getJSONObject(row37);
        String time = match.getString("time");
        // The backend gives kick-off in seconds, while AlarmManager trigger times are in
        // milliseconds.
        long kickOff = Long.parseLong(time) * 1000;
        // Status 0 marks a match not yet started, and such a row shows its bell; the finished
        // match at position 0 (status 2) has its bell invisible.
        assertEquals("0", match.getString("status"));
        assertEquals("0", next.getString("status"));
        row = row36;
        assertEquals(View.VISIBLE, bound(row).findViewById(R.id.btnBellMatch).getVisibility());
        assertEquals("2", all.getJSONObject(0).getString("status"));
        assertEquals(View.INVISIBLE, bound(0).findViewById(R.id.btnBellMatch).getVisibility());
        // Before any alarm is stored, the plain bell icon is shown.
        assertEquals(R.mipmap.ic_bell, bellIcon());

        AlertDialog dialog = openDialog();
        assertTrue(ScheduleTest.text(dialog.getWindow().getDecorView(), R.id.custom_title_match_alarm)
                .endsWith(DateTimeUtility.convertTimeStampToHours(time)));
        // A match with no stored alarm opens with all four boxes clear; Cancel then closes the
        // dialog without saving.
        assertEquals("[false, false, false, false]", Arrays.toString(ticks(dialog)));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // 30 and 120 minutes before: request codes match id * 10 + slot (2, 4), at kick-off less the offset.
        save(false, true, false, true);
        Map<Integer, ScheduledAlarm> set = scheduled();
        assertEquals("[362, 364]", set.keySet().toString());
        // Worked numbers: 30 minutes is 30 * 60000 = 1,800,000 ms before kick-off, and 120 minutes
        // is 7,200,000 ms before it.
        assertEquals(kickOff - 30 * 60000L, set.get(362).getTriggerAtMs());
        assertEquals(kickOff - 120 * 60000L, set.get(364).getTriggerAtMs());
        // RTC_WAKEUP means the trigger time is wall-clock time and the alarm wakes the device.
        assertEquals(AlarmManager.RTC_WAKEUP, set.get(364).getType());
        // The stored row holds the title as home and away joined by " - ", with one flag for each
        // box.
        AlarmMatch stored = new DatabaseUtility(context).getAlarmMatchById("36").get(0);
        assertEquals("Denmark - Peru", stored.getMatchTitle());
        assertTrue(!stored.isOnTime() && stored.isBefore30Min() && !stored.isBefore60Min() && stored.isBefore120Min());
        // The row is rebound, so the ringing icon shows that the adapter now sees a stored alarm
        // for this match.
        assertEquals(R.mipmap.ic_bell_ring_black_24dp, bellIcon());

        // The alarm fires: AlarmReceiver posts the match title and its kick-off time.
        Bundle posted = fire(set.get(364));
        assertEquals("Denmark - Peru", posted.getString(Notification.EXTRA_TITLE));
        assertEquals(DateTimeUtility.convertTimeStampToHours(time), posted.getString(Notification.EXTRA_TEXT));

        // The next match, one id on, keeps its own alarm beside the first one's.
        row = row37;
        save(true, false, false, false);
        set = scheduled();
        // Match 37 with only on time ticked gets 37 * 10 + 1 = 371, and match 36's 362 and 364
        // stay scheduled.
        assertEquals("[362, 364, 371]", set.keySet().toString());
        // Built the same way as the stored title, from the backend's home and away names.
        String nextTitle = next.getString("homeName") + " - " + next.getString("awayName");
        assertEquals(nextTitle, fire(set.get(371)).getString(Notification.EXTRA_TITLE));

        // Reopening shows the stored ticks; swapping 30 minutes for on time cancels one, sets one, and the
        // reopened setting's alarm still names its match.
        row = row36;
        dialog = openDialog();
        // Reopening the dialog reads the ticks back from the stored row.
        assertEquals("[false, true, false, true]", Arrays.toString(ticks(dialog)));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        save(true, false, false, true);
        set = scheduled();
        // 362 is cancelled and 361 (36 * 10 + 1, on time) is added, while 364 and match 37's 371
        // are kept.
        assertEquals("[361, 364, 371]", set.keySet().toString());
        // On time fires exactly at kick-off, with no offset.
        assertEquals(kickOff, set.get(361).getTriggerAtMs());
        assertEquals("Denmark - Peru", fire(set.get(361)).getString(Notification.EXTRA_TITLE));

        // Clearing all four deletes the row and cancels the rest of this match's alarms only.
        save(false, false, false, false);
        assertEquals("[371]", scheduled().keySet().toString());
        // With every box cleared the row is deleted, and the rebound bell goes back to the plain
        // icon.
        assertTrue(new DatabaseUtility(context).getAlarmMatchById("36").isEmpty());
        assertEquals(R.mipmap.ic_bell, bellIcon());
        row = row37;
        // Match 37 still has its alarm, so its bell keeps ringing.
        assertEquals(R.mipmap.ic_bell_ring_black_24dp, bellIcon());
    }
}
