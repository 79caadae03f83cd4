/*
 * Walks the app from the splash screen through each activity it starts, following only the newest
 * one, and records the screens along the way. run drives the main looper and picks up each started
 * activity. show turns an activity's decor view into a line of text through collect and into a PNG
 * through save. GameRun's own show reuses collect and save.
 */
package com.pelmezo.samp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmezo.samp.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): opens the app the way a user does, with the permissions it asks for
 * granted, lets it move on by itself, and prints what each screen shows (saved as PNG under
 * target/screens). Not a test: run it with -Dtest=LauncherRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class LauncherRun {

    @Test
    public void run() throws Exception {
        // This must come before the splash is built. LauncherFlowTest shows that with RECORD_AUDIO
        // denied, the splash does not set up its logo until onRequestPermissionsResult arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO");
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int screen = 0;
        show(current, screen++);
        // Each of the 60 rounds sleeps 200 ms of real time, so work off the main thread can post
        // its results, then runs one second of looper clock. That is about 12 s of real time and
        // 60 s of clock in all.
        for (int second = 0; second < 60; second++) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The splash is shown every round. Later activities are shown only on rounds 4, 9, 14
            // and so on, and screen counts only the frames actually shown.
            if (second % 5 == 4 || current instanceof SplashActivity) show(current, screen++);
            // getNextStartedActivity hands each started intent over once, so each start builds
            // exactly one new activity.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The previous activity is left as it is. From here on only the new one is shown
                // and checked for starts.
                current = Robolectric.buildActivity(type, next).setup().get();
                show(current, screen++);
            }
        }
    }

    /** Prints the text of the visible views and saves the screen as target/screens/N-Activity.png. */
    public static void show(Activity activity, int number) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        String name = number + "-" + activity.getClass().getSimpleName();
        System.out.println("== screen " + name + ":" + text);
        // Bitmap.createBitmap throws on a width or height of 0, which a decor view has before
        // layout, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        save(bitmap, name);
    }

    /** Saves a screen as target/screens/NAME.png (GameRun's screens too). */
    static void save(Bitmap bitmap, String name) throws Exception {
        // The path is relative to the working directory.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void collect(View view, StringBuilder text) {
        // isShown is false if this view or any ancestor is not visible, so a hidden panel's whole
        // subtree adds nothing.
        if (!view.isShown()) return;
        // Buttons and edit fields are TextViews too, so their labels count. Each non-empty text
        // adds " [text]", for example " [Play] [News]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        // Children are visited depth-first in child order, so the texts come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
