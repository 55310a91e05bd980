/*
 * Turns a received broadcast into a notification: the "title" and "message" extras become its
 * title and text, shown with the default notification sound, vibration and the launcher icon.
 */
package com.ZalveLia.FootballLiveScore.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ZalveLia.FootballLiveScore.R;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri alarmSound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String name = intent.getStringExtra("title");
        String message=intent.getStringExtra("message");
        Log.d("ALARM",message);
        NotificationManager mNotifyMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilderSmall = new NotificationCompat.Builder(
                context);
        mBuilderSmall.setContentTitle(name);
        // Vibration pattern: wait 1000 ms, then vibrate for 1000 ms.
        mBuilderSmall.setVibrate(new long[] { 1000, 1000 });
        mBuilderSmall.setSmallIcon(R.drawable.ic_launcher);
        mBuilderSmall.setSound(alarmSound);
        mBuilderSmall.setContentText(message);
        // The notification is removed once the user taps it.
        mBuilderSmall.setAutoCancel(true);
        // The fixed id 0 means each broadcast replaces the notification already shown instead of
        // adding another.
        int id = 0;
        mNotifyMgr.notify(id, mBuilderSmall.build());
    }
}
