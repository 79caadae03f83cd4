/*
 * Before each test, lets the subclass write its start-up files, sends System.out into a buffer,
 * builds the MultiSA activity through its full lifecycle, takes the UI singleton, hides the splash
 * and drains the looper. After each test, puts System.out back.
 */
package com.pelmezo.interfaces.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.pelmezo.interfaces.UI;
import com.pelmezo.samp.MultiSA;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;

/** Starts the game activity as Android does; the engine stand-in prints what reaches it. */
public abstract class InGame {
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream engine = new ByteArrayOutputStream();
    protected MultiSA game;
    protected UI ui;

    /** Files the game reads at start, written before it starts. */
    protected void before() throws Exception {
    }

    @Before
    public void start() throws Exception {
        before();
        // Redirected before the activity is built so that calls made during start-up are captured;
        // autoflush makes each println visible to engine() at once.
        System.setOut(new PrintStream(engine, true));
        game = Robolectric.buildActivity(MultiSA.class).setup().get();
        ui = UI.instance;
        ui.hidesplash();
        idle();
    }

    @After
    public void restore() {
        System.setOut(stdout);
    }

    protected static File ext(String name) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
    }

    protected static void write(String name, String text) throws Exception {
        ext(name).getParentFile().mkdirs();
        Files.write(ext(name).toPath(), text.getBytes("UTF-8"));
    }

    /**
     * Runs main-looper work that falls due within 100 ms of looper time.
     */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(String name) {
        // The unchecked cast lets callers assign to any View subtype; a wrong type fails with
        // ClassCastException where the result is used.
        return (T) game.findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
    }

    protected void tap(String... names) {
        for (String name : names) {
            view(name).performClick();
            idle();
        }
    }

    protected String engine() {
        return engine.toString();
    }
}
