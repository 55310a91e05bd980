/*
 * Checks the launch path end to end against the test backend. The launcher intent must open
 * MainActivity on the home tabs, and the first recent-matches row must name the same teams the
 * backend serves first. The test fetches the dashboard itself from the URL the app uses, so it
 * holds for whatever data the backend returns rather than for fixed team names.
 */
package com.ZalveLia.FootballLiveScore;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ZalveLia.FootballLiveScore.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentOpensHomeTabsWithTheRecentMatches() throws Exception {
        TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tab_layout_home);
        assertEquals(3, tabs.getTabCount());
        assertEquals(context.getString(R.string.tab_recent_matches), tabs.getTabAt(0).getText());

        RecyclerView recent = activity.findViewById(R.id.rcvRecentMatches);
        TestBackend.waitFor(() -> recent.getChildCount() > 0);
        JSONObject latest;
        try (InputStream in = new URL(System.getProperty("livescore.backend.url") + "showDashboard").openStream()) {
            // Only data[0] is compared, and only with the first row, so the list must keep the
            // server's order.
            latest = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data").getJSONObject(0);
        }
        // getChildAt(0) is the first laid-out row. The waitFor above ensures it exists before it
        // is read.
        TextView home = recent.getChildAt(0).findViewById(R.id.txtTeam1Match);
        TextView away = recent.getChildAt(0).findViewById(R.id.txtTeam2Match);
        assertEquals(latest.getString("homeName"), home.getText().toString());
        assertEquals(latest.getString("awayName"), away.getText().toString());
    }
}
