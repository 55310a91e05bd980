/*
 * Checks two sides of push messaging in the app. Starting MainActivity must store a GCM
 * registration id in the app's private preferences, and the backend must then record that id for
 * this device's IMEI. A RECEIVE broadcast must resolve to GcmListenerService, which logs the
 * sender, message and match id under the tag "GCM" and stops itself. Both checks run under
 * Robolectric against the local BackendServer.
 */
package com.ZalveLia.FootballLiveScore.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ZalveLia.FootballLiveScore.TestBackend;
import com.ZalveLia.FootballLiveScore.activity.MainActivity;
import com.ZalveLia.FootballLiveScore.utility.PacketUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GcmTest {

    @Test
    public void startStoresGcmIdAndRegistersItWithTheBackend() {
        TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();

        SharedPreferences prefs = context.getSharedPreferences("share_prefences", Context.MODE_PRIVATE);
        // Waits for the id to be written before reading it, because the lambda at the next wait
        // needs a fixed value.
        TestBackend.waitFor(() -> !prefs.getString(RegistrationGCM.REG_ID, "").isEmpty());
        String regId = prefs.getString(RegistrationGCM.REG_ID, "");
        // The backend keys registrations by the IMEI that PacketUtility reads from this same
        // context, so the lookup below must give the stored id.
        String device = PacketUtility.getImei(context);
        TestBackend.waitFor(() -> regId.equals(BackendServer.registration(device)));
    }

    @Test
    public void listenerTakesDownstreamMessage() {
        Intent delivery = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "/topics/matches").putExtra("message", "Kick-off in 10 minutes").putExtra("matchId", "12");
        Context context = RuntimeEnvironment.getApplication();
        // Resolves a copy narrowed to this package, which proves the manifest routes the RECEIVE
        // action to GcmListenerService here, while leaving the delivered intent unchanged.
        ResolveInfo target = context.getPackageManager().resolveService(new Intent(delivery).setPackage(context.getPackageName()), 0);
        assertEquals(GcmListenerService.class.getName(), target.serviceInfo.name);
        // Flags 0 and start id 1 pass the intent to onStartCommand, as one delivery would.
        GcmListenerService service = Robolectric.buildService(GcmListenerService.class, delivery).create().startCommand(0, 1).get();

        assertTrue(ShadowLog.getLogsForTag("GCM").stream().anyMatch(l -> l.msg.equals("From: /topics/matches")));
        assertTrue(ShadowLog.getLogsForTag("GCM").stream().anyMatch(l -> l.msg.equals("Message: Kick-off in 10 minutes")));
        assertTrue(ShadowLog.getLogsForTag("GCM").stream().anyMatch(l -> l.msg.equals("matid: 12")));
        // The service must stop itself once the message is handled.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
