/*
 * Starts the app under Robolectric on the JVM. It waits until the recent-matches list holds rows,
 * which happens only once backend answers have been posted to the main thread. NATIVE graphics
 * mode is what lets screen.draw produce real pixels. The qualifiers fix the screen at 360 by 640
 * dp, which at xhdpi's factor of 2 is 720 by 1280 pixels, so the picture has the same size from
 * run to run.
 */
package com.ZalveLia.FootballLiveScore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ZalveLia.FootballLiveScore.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: the app on its host. Starts the backend stand-in, launches MainActivity from its
 * launcher intent, lets the home screen load, prints the texts it shows and writes its picture to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        RecyclerView recent = activity.findViewById(R.id.rcvRecentMatches);
        // Waits on the row count rather than a fixed delay, since the time the answer takes to
        // arrive varies.
        TestBackend.waitFor(() -> recent.getChildCount() > 0);

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen texts:");
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size, and drawing into its canvas renders the
        // whole view tree.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory. If the target folder does not exist,
        // FileOutputStream throws FileNotFoundException.
        File file = new File("target", "start-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Skips a view and its whole subtree when it is not shown or has no visible area on
        // screen. Only text a user could see gets printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
