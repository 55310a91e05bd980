package com.github.evtevia.Notification.Push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.Toast;

import com.github.evtevia.Notification.Database.DatabaseHandler;
import com.github.evtevia.Notification.Database.News;
import com.github.evtevia.Notification.UI.CustomeWebView;
import com.github.evtevia.Notification.UI.DailogeNotice;
import com.github.evtevia.Notification.UI.Dailoge_Option;
import com.github.evtevia.Notification.UI.Dailoge_Text;
import com.github.evtevia.Notification.UI.Notification_MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.s4ittech.mylibrary.R;

import java.util.Map;

/**
 * Shows a notification for every received FCM data message.
 * The "type" value of the data picks the activity the notification opens.
 */

public class FIRMessagingService extends FirebaseMessagingService {
    public static final String TAG = "FCM Demo";
    boolean is_noty = false;
    public static int NOTIFICATION_ID = 1;
    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;
    Handler mHandler;
    TaskStackBuilder stackBuilder;
    SharedPreferences pref ;
    SharedPreferences.Editor edit ;
    String mTitle;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            sendNotification(remoteMessage.getData());
        }
        catch (Exception e){
            Log.e(TAG, "Message not shown", e);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler();
    }

    private void sendNotification(Map<String, String> messageBody) {

        // The counter is static, so ids keep rising across messages while the process lives and
        // reset to 1 when it restarts. This pre-increment gives the PendingIntent request code; a
        // second increment below gives the notification id, so the two differ, e.g. 2 and 3 for
        // the first message.
        int idNoty = ++NOTIFICATION_ID;
        Bundle bundle = new Bundle();
        for (String key : messageBody.keySet()) {
            bundle.putString(key, messageBody.get(key));
        }



        pref = getSharedPreferences("UPDATE_INSTANCE", MODE_PRIVATE);
        edit = pref.edit();




        PendingIntent resultPendingIntent = null ;

        // A missing "type" key makes parseInt throw, and a non-numeric value throws
        // NumberFormatException; onMessageReceived swallows either, so no notification is shown. A
        // number outside 1 to 6 matches no case and leaves resultPendingIntent null, so the
        // notification is still posted but has no content intent.
        switch (Integer.parseInt(bundle.getString("type"))){
            case 1:
                {
                    Intent intent = new Intent(getApplicationContext(), Notification_MainActivity.class);
                    // The stack builder object will contain an artificial back stack for the
                    // started Activity.
                    // This ensures that navigating backward from the Activity leads out of
                    // your app to the Home screen.
                    stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addNextIntent(intent);
                    // Gets a PendingIntent containing the entire back stack
                    resultPendingIntent = stackBuilder.getPendingIntent(idNoty, PendingIntent.FLAG_UPDATE_CURRENT);


                }
                break;
            case 2:
                {
                    Intent intent = new Intent(getApplicationContext(), DailogeNotice.class);
                    intent.putExtras(bundle);
                    // The stack builder object will contain an artificial back stack for the
                    // started Activity.
                    // This ensures that navigating backward from the Activity leads out of
                    // your app to the Home screen.
                    stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addNextIntent(intent);
                    // Gets a PendingIntent containing the entire back stack
                    resultPendingIntent = stackBuilder.getPendingIntent(idNoty, PendingIntent.FLAG_UPDATE_CURRENT);

                }

                break;
            case 3:
                {
                    Intent intent = new Intent(getApplicationContext(), Dailoge_Text.class);
                    intent.putExtras(bundle);
                    // The stack builder object will contain an artificial back stack for the
                    // started Activity.
                    // This ensures that navigating backward from the Activity leads out of
                    // your app to the Home screen.
                    stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addNextIntent(intent);
                    // Gets a PendingIntent containing the entire back stack
                    resultPendingIntent = stackBuilder.getPendingIntent(idNoty, PendingIntent.FLAG_UPDATE_CURRENT);

                }
                break;
            case 4:
                {
                    Intent intent = new Intent(getApplicationContext(), Dailoge_Option.class);
                    intent.putExtras(bundle);
                    // The stack builder object will contain an artificial back stack for the
                    // started Activity.
                    // This ensures that navigating backward from the Activity leads out of
                    // your app to the Home screen.
                    stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addNextIntent(intent);
                    // Gets a PendingIntent containing the entire back stack
                    resultPendingIntent = stackBuilder.getPendingIntent(idNoty, PendingIntent.FLAG_UPDATE_CURRENT);

                }
                break;
            case 5:
                {
                    Intent intent = new Intent(getApplicationContext(), CustomeWebView.class);
                    intent.putExtras(bundle);
                    // The stack builder object will contain an artificial back stack for the
                    // started Activity.
                    // This ensures that navigating backward from the Activity leads out of
                    // your app to the Home screen.
                    stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addNextIntent(intent);
                    // Gets a PendingIntent containing the entire back stack
                    resultPendingIntent = stackBuilder.getPendingIntent(idNoty, PendingIntent.FLAG_UPDATE_CURRENT);


                }

                break;

            case 6:
                {
                    Intent intent = new Intent(getApplicationContext(),Notification_MainActivity.class);
                    // The stack builder object will contain an artificial back stack for the
                    // started Activity.
                    // This ensures that navigating backward from the Activity leads out of
                    // your app to the Home screen.
                    stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addNextIntent(intent);
                    // Gets a PendingIntent containing the entire back stack
                    resultPendingIntent = stackBuilder.getPendingIntent(idNoty, PendingIntent.FLAG_UPDATE_CURRENT);

                    // Type 6 stores the message as a News row before telling listeners, so a
                    // receiver that reloads on the broadcast finds the new entry.
                    DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                    // Save News Internal from FCM value
                    db.addContact(new News(bundle.getString("title"), bundle.getString("msg"),bundle.getString("link1") ,bundle.getString("image")),"News");


                    // This broadcast carries no message data; it only signals receivers registered
                    // for FCMActivity.NEW_NOTIFICATION.
                    final Intent second = new Intent(FCMActivity.NEW_NOTIFICATION);
                    second.putExtra("DUMMY", "MUST");
                    sendBroadcast(second);


                }
                break;
        }


        // is_noty is never set in this class, so this block always runs.
        if (!is_noty) {
             /* FOR NOTIFICATION */


            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel id is built from the app name, so renaming the app string creates a new
            // channel and leaves the old one with its user settings.
            String channelId = getString(R.string.app_name)+"channel_01";
            String channelName = getString(R.string.app_name);

            NotificationCompat.Builder mBuilder ;


            // Channels exist only from Android O; on older versions the builder keeps the id but
            // the platform ignores it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = null;

                int importance = NotificationManager.IMPORTANCE_HIGH;


                mChannel = new NotificationChannel(channelId, channelName, importance);


                mBuilder = new NotificationCompat.Builder(this,channelId);

                // Creating a channel that already exists does not change its importance, so
                // raising or lowering IMPORTANCE_HIGH later only affects fresh installs or a new
                // channel id.
                mNotificationManager.createNotificationChannel(mChannel);
            }
            else {

               mBuilder = new NotificationCompat.Builder(this,channelId);

            }

            mBuilder
                    .setSmallIcon(R.drawable.ic_stat_fcm)

                    .setContentTitle(bundle.getString("title"))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(bundle.getString("msg").toString()))
                    .setAutoCancel(true)
                    .setChannelId(channelId)
                    .setContentText(bundle.getString("msg"));

            mBuilder.setContentIntent(resultPendingIntent);

            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            // This second increment means each message uses two ids, so consecutive notifications
            // get ids 3, 5, 7 and never replace each other.
            mNotificationManager.notify(++NOTIFICATION_ID, mBuilder.build());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    /**
     * Posting an instance through mHandler, which onCreate creates on the main thread, lets a
     * toast be shown from a message callback that runs off the main thread.
     */
    private class DisplayToast implements Runnable {
        String mText;
        public DisplayToast(String text) {
            mText = text;
        }
        public void run() {
            Toast.makeText(FIRMessagingService.this, mText, Toast.LENGTH_LONG).show();
        }
    }
}
