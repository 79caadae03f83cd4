package com.pelmezo.samp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.pelmezo.interfaces.UI;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start of a game session (README): the game activity comes up on the engine stand-in, and
 * after initMSA this does the engine's part and no more, calling UI's public methods as the engine
 * does. After each step it prints what the overlay shows (saved as PNG under target/screens).
 * Not a test: run it with -Dtest=GameRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class GameRun {

    @Test
    public void run() throws Exception {
        // UI.instance is read only after setup() has created and resumed the activity.
        MultiSA game = Robolectric.buildActivity(MultiSA.class).setup().get();
        UI ui = UI.instance;
        ui.showsplash();
        ui.updateSplash(40);
        ui.updateListfile("models/gta3.img");
        show(game, "1-loading");
        ui.hidesplash();
        ui.addMessageInWebChat(0, 0x00FFFF, "Welcome to the {FFFFFF}server");
        ui.addMessageInWebChat(1, 0xFFFFFF, "Low FPS");
        show(game, "2-chat");
        ui.showDialog(1, 2, "{FFFF00}Spawn", "Grove Street\nLos Santos Airport", "Select", "Cancel");
        show(game, "3-dialog");
        game.findViewById(R.id.dialog_button1_layout).performClick();
        ui.TabInfo("Stand-in server", 2);
        ui.setTabStat(0, "Carl_Johnson", 12, 35, 0xFF33CC33);
        ui.setTabStat(1, "Big_Smoke", 7, 80, 0xFFCC3333);
        ui.showTabWindow();
        show(game, "4-scoreboard");
        ui.hideTabWindow();
        ui.showNotification("Welcome, Carl_Johnson!", 3000);
        show(game, "5-notification");
    }

    /** Runs what the calls posted, prints the visible texts and saves target/screens/game-NAME.png. */
    private static void show(MultiSA game, String name) throws Exception {
        // One second of looper time runs what the UI calls posted before anything is drawn.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View decor = game.getWindow().getDecorView();
        // The decor must be laid out here: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        StringBuilder text = new StringBuilder();
        // Every window: the game's and the popups over it (the notification is one).
        for (String window : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(window);
            LauncherRun.collect(root, text);
            int[] at = new int[2];
            // Each popup is drawn at its own screen offset, so it lands where it shows over the
            // game window.
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        System.out.println("== game " + name + ":" + text);
        LauncherRun.save(bitmap, "game-" + name);
    }
}
