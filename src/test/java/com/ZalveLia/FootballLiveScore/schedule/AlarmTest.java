package com.ZalveLia.FootballLiveScore.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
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

    private static final int[] BOXES = {R.id.cbAlarmOnTime, R.id.cbAlarm30Min, R.id.cbAlarm60Min, R.id.cbAlarm120Min};
    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private RecyclerView list;
    private int row;

    /** A row bound afresh by the list's adapter. */
    private View bound(int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private int bellIcon() {
        return shadowOf(((ImageButton) bound(row).findViewById(R.id.btnBellMatch)).getDrawable()).getCreatedFromResId();
    }

    private AlertDialog openDialog() {
        bound(row).findViewById(R.id.btnBellMatch).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private boolean[] ticks(AlertDialog dialog) {
        boolean[] ticks = new boolean[4];
        for (int i = 0; i < 4; i++)
            ticks[i] = ((CheckBox) dialog.findViewById(BOXES[i])).isChecked();
        return ticks;
    }

    /** Opens the dialog, sets the four boxes and saves. */
    private void save(boolean... ticks) {
        AlertDialog dialog = openDialog();
        for (int i = 0; i < 4; i++)
            ((CheckBox) dialog.findViewById(BOXES[i])).setChecked(ticks[i]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scheduled alarms by request code. */
    private Map<Integer, ScheduledAlarm> scheduled() {
        Map<Integer, ScheduledAlarm> byCode = new TreeMap<>();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            byCode.put(shadowOf(alarm.operation).getRequestCode(), alarm);
        return byCode;
    }

    @Test
    public void bellSetsStoresAndCancelsAlarmsAndTheReceiverNotifies() throws Exception {
        list = ScheduleTest.openSchedule().findViewById(R.id.rcvSchedule);
        JSONArray all = ScheduleTest.data("showMatchList");
        JSONObject match = null;
        for (row = 0; row < all.length(); row++)
            if ((match = all.getJSONObject(row)).getString("id").equals("36"))
                break;
        String time = match.getString("time");
        long kickOff = Long.parseLong(time) * 1000;
        assertEquals("0", match.getString("status"));
        assertEquals(View.VISIBLE, bound(row).findViewById(R.id.btnBellMatch).getVisibility());
        assertEquals("2", all.getJSONObject(0).getString("status"));
        assertEquals(View.INVISIBLE, bound(0).findViewById(R.id.btnBellMatch).getVisibility());
        assertEquals(R.mipmap.ic_bell, bellIcon());

        AlertDialog dialog = openDialog();
        assertTrue(ScheduleTest.text(dialog.getWindow().getDecorView(), R.id.custom_title_match_alarm)
                .endsWith(DateTimeUtility.convertTimeStampToHours(time)));
        assertEquals("[false, false, false, false]", Arrays.toString(ticks(dialog)));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // 30 and 120 minutes before: request codes match id + slot (2, 4), at kick-off less the offset.
        save(false, true, false, true);
        Map<Integer, ScheduledAlarm> set = scheduled();
        assertEquals("[38, 40]", set.keySet().toString());
        assertEquals(kickOff - 30 * 60000L, set.get(38).getTriggerAtMs());
        assertEquals(kickOff - 120 * 60000L, set.get(40).getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, set.get(40).getType());
        AlarmMatch stored = new DatabaseUtility(context).getAlarmMatchById("36").get(0);
        assertEquals("Denmark - Peru" + DateTimeUtility.convertTimeStampToHours(time), stored.getMatchTitle());
        assertTrue(!stored.isOnTime() && stored.isBefore30Min() && !stored.isBefore60Min() && stored.isBefore120Min());
        assertEquals(R.mipmap.ic_bell_ring_black_24dp, bellIcon());

        // The alarm fires: AlarmReceiver posts the match title and its kick-off time.
        set.get(40).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("Denmark - Peru", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(DateTimeUtility.convertTimeStampToHours(time), posted.extras.getString(Notification.EXTRA_TEXT));

        // Reopening shows the stored ticks; swapping 30 minutes for on time cancels one, sets one.
        dialog = openDialog();
        assertEquals("[false, true, false, true]", Arrays.toString(ticks(dialog)));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        save(true, false, false, true);
        set = scheduled();
        assertEquals("[37, 40]", set.keySet().toString());
        assertEquals(kickOff, set.get(37).getTriggerAtMs());

        // Clearing all four deletes the row and cancels the rest.
        save(false, false, false, false);
        assertTrue(scheduled().isEmpty());
        assertTrue(new DatabaseUtility(context).getAlarmMatchById("36").isEmpty());
        assertEquals(R.mipmap.ic_bell, bellIcon());
    }

    @Test
    public void insertReplacesTheMatchsRowAndDeleteRemovesOnlyIt() {
        DatabaseUtility database = new DatabaseUtility(context);
        assertFalse(database.checkAlarmSetted("7"));
        assertTrue(database.insertAlarmMatch(new AlarmMatch("7", "A - B", "1500000000", true, false, false, false)));
        assertTrue(database.insertAlarmMatch(new AlarmMatch("8", "C - D", "1500000600", false, false, true, false)));
        assertTrue(database.insertAlarmMatch(new AlarmMatch("7", "A - B 10:00", "1500000000", false, true, false, true)));

        assertEquals(1, database.getAlarmMatchById("7").size());
        AlarmMatch replaced = database.getAlarmMatchById("7").get(0);
        assertEquals("A - B 10:00", replaced.getMatchTitle());
        assertEquals("1500000000", replaced.getTime());
        assertTrue(!replaced.isOnTime() && replaced.isBefore30Min() && !replaced.isBefore60Min() && replaced.isBefore120Min());

        assertTrue(database.deleteAlarmMatch("7"));
        assertFalse(database.checkAlarmSetted("7"));
        assertTrue(database.checkAlarmSetted("8"));
        assertTrue(database.getAlarmMatchById("8").get(0).isBefore60Min());
    }
}
