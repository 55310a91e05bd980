/*
 * Robolectric tests for the push library. Each test feeds FCM data messages into a
 * FIRMessagingService created in setUp, reads the posted notification back from the shadowed
 * NotificationManager, and launches the activity its content intent names with that intent's
 * extras. setUp fixes ANDROID_ID, so the per-device records that BackendServer keeps can be looked
 * up under DEVICE. Tests whose dialogs send a field start TestBackend first. They then wait with
 * TestBackend.waitFor for the activity to finish before reading BackendServer's record.
 */
package com.github.evtevia.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalveLia.FootballLiveScore.TestBackend;
import com.github.evtevia.Notification.Push.FCMActivity;
import com.github.evtevia.Notification.Push.FIRMessagingService;
import com.github.evtevia.Notification.Push.PushUser;
import com.github.evtevia.Notification.UI.CustomeWebView;
import com.github.evtevia.Notification.UI.DailogeNotice;
import com.github.evtevia.Notification.UI.Dailoge_Option;
import com.github.evtevia.Notification.UI.Dailoge_Text;
import com.github.evtevia.Notification.UI.Notification_MainActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.s4ittech.mylibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Written as ANDROID_ID in setUp; BackendServer stores /updatefield values under the
     * android_id of the request, so the asserts read them back by this value.
     */
    private static final String DEVICE = "push-test-device";

    private Application app;
    private NotificationManager notificationManager;
    private FIRMessagingService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before the service or any activity is built, so each of them reads DEVICE as the
        // device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A new service for each test; create() runs its onCreate before any message is handed to
        // it.
        service = Robolectric.buildService(FIRMessagingService.class).create().get();
    }

    private static Map<String, String> message(String type, String title) {
        Map<String, String> data = new HashMap<>();
        if (type != null)
            data.put("type", type);
        data.put("title", title);
        data.put("msg", "Message of " + title);
        data.put("link1", "https://example.org/" + type);
        data.put("image", "https://example.org/" + type + ".png");
        // The dialog screens' looks and buttons.
        data.put("title_text_color", "#FFFFFF");
        data.put("title_bgcolor", "#0055AA");
        data.put("bgcolor", "#FFFFFF");
        data.put("button1_color", "#00AA00");
        data.put("button2_color", "#AA0000");
        data.put("button1_text_color", "#FFFFFF");
        data.put("button2_text_color", "#FFFFFF");
        data.put("button1_text", "Yes");
        data.put("button2_text", "No");
        data.put("btn_seprator", "1");
        // Names the field that the option and text dialogs send their answer under; the tests look
        // the value up in BackendServer by this same name.
        data.put("user_field", "favourite_team");
        return data;
    }

    /** Hands the data message to the service and returns the notification it posted. */
    private Notification receive(Map<String, String> data) {
        // Comparing the counts before and after shows that this one message posted exactly one
        // notification, not merely that one exists.
        int posted = shadowOf(notificationManager).size();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        assertEquals(posted + 1, shadowOf(notificationManager).size());
        return shadowOf(notificationManager).getNotification(FIRMessagingService.NOTIFICATION_ID);
    }

    private Intent contentIntent(Map<String, String> data) {
        // The saved intent is the one the PendingIntent wraps. Launching an activity with it gives
        // the same extras that tapping the notification would deliver.
        return shadowOf(receive(data).contentIntent).getSavedIntent();
    }

    @Test
    public void eachTypePostsNotificationThatOpensItsScreen() {
        // Indexed by type - 1: types 1 and 6 both open the list, and types 2 to 5 open their own
        // screen.
        Class<?>[] screens = {Notification_MainActivity.class, DailogeNotice.class, Dailoge_Text.class,
                Dailoge_Option.class, CustomeWebView.class, Notification_MainActivity.class};
        for (int type = 1; type <= 6; type++) {
            Notification notification = receive(message(String.valueOf(type), "Title " + type));
            assertEquals("Title " + type, notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Message of Title " + type, notification.extras.getString(Notification.EXTRA_TEXT));
            assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
            Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(screens[type - 1].getName(), intent.getComponent().getClassName());
            // Only the screens for types 2 to 5 get the message fields as extras; for types 1 and
            // 6 the absent msg extra shows that none are passed.
            if (type >= 2 && type <= 5) {
                assertEquals(String.valueOf(type), intent.getStringExtra("type"));
                assertEquals("Message of Title " + type, intent.getStringExtra("msg"));
                assertEquals("https://example.org/" + type, intent.getStringExtra("link1"));
            } else {
                assertNull(intent.getStringExtra("msg"));
            }
        }
        // Only type 6 tells listeners that a new item is stored.
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> FCMActivity.NEW_NOTIFICATION.equals(i.getAction())).count());
    }

    @Test
    public void messageWithoutTypePostsNothing() {
        // Calls onMessageReceived directly instead of receive(), whose one-more-notification
        // assert would fail here.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setData(message(null, "No type")).build());
        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void notificationListShowsStoredItemsAndReloadsOnNewNotification() {
        // Stored before the list opens, so the list starts with exactly one row.
        receive(message("6", "Stored before"));
        // Type 1's content intent is the launch intent, as a tap on that notification would give.
        Activity list = Robolectric.buildActivity(Notification_MainActivity.class,
                contentIntent(message("1", "Open the list"))).setup().get();
        ListView listView = list.findViewById(R.id.list_notification);
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("Stored before", rowText(listView, 0, android.R.id.text1));
        assertEquals("Message of Stored before", rowText(listView, 0, android.R.id.text2));

        receive(message("6", "Arrived while open"));
        // The list reloads after the type 6 message, not at once, so the row count is waited for.
        // The new item then sits in row 0, ahead of the older one.
        TestBackend.waitFor(() -> listView.getAdapter().getCount() == 2);
        assertEquals("Arrived while open", rowText(listView, 0, android.R.id.text1));
    }

    /**
     * Asks the adapter for a new row view, so the text is what the adapter produces for that
     * position, independent of what is laid out on screen.
     */
    private static String rowText(ListView listView, int position, int id) {
        TextView text = listView.getAdapter().getView(position, null, listView).findViewById(id);
        return text.getText().toString();
    }

    @Test
    public void screensOpenOnTheirNotificationAndShowTheMessage() {
        // The option dialog at the end sends its choice to the backend, so the backend must be
        // running before that screen opens.
        TestBackend.start();
        Activity notice = Robolectric.buildActivity(DailogeNotice.class, contentIntent(message("2", "Notice"))).setup().get();
        assertEquals("Notice", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Message of Notice", ((TextView) notice.findViewById(R.id.tv_msg)).getText().toString());
        // The close button finishes the notice at once, so no wait is needed, unlike the option
        // dialog below.
        notice.findViewById(R.id.btn_close).performClick();
        assertTrue(notice.isFinishing());

        Activity text = Robolectric.buildActivity(Dailoge_Text.class, contentIntent(message("3", "Your name?"))).setup().get();
        assertEquals("Your name?", ((TextView) text.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Yes", ((TextView) text.findViewById(R.id.tv_btn1)).getText().toString());

        Activity web = Robolectric.buildActivity(CustomeWebView.class, contentIntent(message("5", "Page"))).setup().get();
        assertEquals("https://example.org/5", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // An option dialog sends the chosen button's text as the user field's value, then closes.
        Activity option = Robolectric.buildActivity(Dailoge_Option.class, contentIntent(message("4", "Your pick?"))).setup().get();
        assertEquals("Your pick?", ((TextView) option.findViewById(R.id.tv_title)).getText().toString());
        option.findViewById(R.id.tv_btn2).performClick();
        // Waited for rather than asserted at once: the dialog finishes only after its send, and
        // only then is BackendServer's record read.
        TestBackend.waitFor(option::isFinishing);
        assertEquals("No", BackendServer.updateFields(DEVICE).get("favourite_team"));
    }

    @Test
    public void textDialogFirstButtonSendsValueWithApiKeyAndSecondOnlyCloses() {
        TestBackend.start();
        // Stores the API key in the "GCM" preferences under PushUser.API_KEY. The first button's
        // request is expected to carry it as the api-key header, which BackendServer keeps per
        // device.
        app.getSharedPreferences("GCM", Context.MODE_PRIVATE).edit().putString(PushUser.API_KEY, "key-42").commit();
        Map<String, String> data = message("3", "Your name?");
        // Replaces favourite_team, so this answer goes under its own name in BackendServer's
        // record for DEVICE.
        data.put("user_field", "nickname");

        Activity first = Robolectric.buildActivity(Dailoge_Text.class, contentIntent(data)).setup().get();
        ((EditText) first.findViewById(R.id.e_name)).setText("Zizou");
        first.findViewById(R.id.tv_btn1).performClick();
        TestBackend.waitFor(first::isFinishing);
        assertEquals("Zizou", BackendServer.updateFields(DEVICE).get("nickname"));
        assertEquals("key-42", BackendServer.updateApiKey(DEVICE));

        // Reuses the same intent. The second button is asserted without waiting, because it only
        // closes the dialog.
        Activity second = Robolectric.buildActivity(Dailoge_Text.class, contentIntent(data)).setup().get();
        second.findViewById(R.id.tv_btn2).performClick();
        assertTrue(second.isFinishing());
    }
}
