/*
 * Reads every stored push message through DatabaseHandler and binds title and msg into the
 * system's two-line list row. The list is rebuilt from scratch in onCreate and again each time the
 * broadcast arrives, so it stays current while the screen is open. The receiver is registered in
 * onCreate and unregistered in onDestroy, which ties its lifetime to the activity's.
 */
package com.github.evtevia.Notification.UI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.github.evtevia.Notification.Database.DatabaseHandler;
import com.github.evtevia.Notification.Database.News;
import com.github.evtevia.Notification.Push.FCMActivity;
import com.s4ittech.mylibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the stored push messages (title and msg), newest first, and reloads the list whenever
 * FIRMessagingService broadcasts FCMActivity.NEW_NOTIFICATION.
 */
public class Notification_MainActivity extends AppCompatActivity {
    ListView listView;

    private final BroadcastReceiver newNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadNotifications();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity_main);
        listView = (ListView) findViewById(R.id.list_notification);
        loadNotifications();

        IntentFilter filter = new IntentFilter(FCMActivity.NEW_NOTIFICATION);
        // This registration must stay paired with the unregister in onDestroy. Unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        registerReceiver(newNotificationReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(newNotificationReceiver);
        super.onDestroy();
    }

    private void loadNotifications() {
        List<Map<String, String>> rows = new ArrayList<>();
        // A new DatabaseHandler is made for each load. Rows arrive newest first, and their link
        // and image values are read but not shown.
        for (News news : new DatabaseHandler(this).getAllContacts("News")) {
            Map<String, String> row = new HashMap<>();
            row.put("title", news.getTitle());
            row.put("msg", news.getMsg());
            rows.add(row);
        }
        // Keys and view ids pair up by position in the two arrays: title goes to text1 and msg to
        // text2. Each load swaps in a new adapter over a new list.
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "msg"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
