package com.pelmezo.samp.activity;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.launcher.SplashFetchCallback;
import app.settings.AllNewsFragment;
import app.settings.HomeFragment;
import app.settings.ServerFragment;
import app.settings.SettingsFragment;

import com.pelmezo.samp.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The launcher flow against the web API stand-in (stubs/web): splash, updater, main screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherFlowTest {
    /**
     * This is a relative path to the served copies. Each size check compares a local file against
     * the file here.
     */
    private static final String SERVED = "stubs/web/api.updates.example/files/";
    private final Application app = RuntimeEnvironment.getApplication();
    private File ext;

    @Before
    public void grantPermissions() {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
        // This is the folder the splash checks and the updater writes into. Every write goes
        // through it.
        ext = app.getExternalFilesDir(null);
    }

    /** Runs the main looper, stepMs of clock per 20 ms of real time, until done (at most 20 s). */
    private static void runUntil(long stepMs, BooleanSupplier done) throws InterruptedException {
        // There are at most 1000 rounds of 20 ms, or about 20 s of real time. A stepMs of 0 runs
        // only work that is already due. runUntil(100, ...) advances 100 ms of clock per round, so
        // at most 100 s of clock.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
        }
    }

    private void write(String file, String text) throws Exception {
        File target = new File(ext, file);
        // Parent folders such as SAMP and data/script are created first. Files.writeString then
        // replaces any existing content.
        target.getParentFile().mkdirs();
        Files.writeString(target.toPath(), text);
    }

    private void putServedFiles() throws Exception {
        for (String file : new String[] {"SAMP/settings.json", "gta_sa.set", "data/script/main.scm"}) {
            write(file, Files.readString(Path.of(SERVED + file)));
        }
    }

    /** Opens the splash, waits for the stand-in's answers, plays the intro and returns what it starts. */
    private Intent splashChoice() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.logoFirst.getVisibility());
        assertEquals(View.INVISIBLE, splash.logo2.getVisibility());
        // nextScreen stays 0 until the file check has an answer.
        runUntil(0, () -> splash.nextScreen != 0);
        // After 4.5 s of clock the first logo has been swapped for the second. Five more seconds
        // finish the splash.
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, splash.logoFirst.getVisibility());
        assertEquals(View.VISIBLE, splash.logo2.getVisibility());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        // This is null if the splash started nothing, and the callers' getComponent would then
        // throw.
        return shadowOf(splash).getNextStartedActivity();
    }

    private String popupText() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Gives null when no popup has been shown at all.
        return popup == null ? null : ((TextView) popup.getContentView().findViewById(R.id.massage)).getText().toString();
    }

    @Test
    public void splashPlaysIntroThenOpensMainWhenFilesAreInPlace() throws Exception {
        putServedFiles();
        assertEquals(MainActivity.class.getName(), splashChoice().getComponent().getClassName());
    }

    @Test
    public void grantingThePromptStartsTheIntro() {
        // Denying one permission after @Before granted all three is enough. create alone leaves
        // logoFirst unset.
        shadowOf(app).denyPermissions("android.permission.RECORD_AUDIO");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertNull(splash.logoFirst);
        // new int[3] is three zeros, and 0 is PERMISSION_GRANTED, so this answers all three
        // permissions as granted.
        splash.onRequestPermissionsResult(300, splash.permissions, new int[3]);
        assertEquals(View.VISIBLE, splash.logoFirst.getVisibility());
    }

    @Test
    public void splashOpensUpdaterWhenAFileIsStale() throws Exception {
        putServedFiles();
        // Three bytes against the served size is enough to make one file stale.
        write("data/script/main.scm", "old");
        assertEquals(UpdateActivity.class.getName(), splashChoice().getComponent().getClassName());
    }

    @Test
    public void staleRuleKeepsSettingsFilesAndWithModifyChecksOnlyFonts() throws Exception {
        // The activity is never created, so no request is sent. The callbacks below set nextScreen
        // directly.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        for (String file : new String[] {"SAMP/settings.json", "gta_sa.set", "gtasatelem.set", "main.scm", "arial.ttf"}) {
            // Each file is 10 bytes, while every list entry below claims 1, so each comparison
            // sees a different size.
            write(file, "wrong size");
        }
        JSONArray kept = new JSONArray("[{path:SAMP,name:'settings.json',size:1},{path:'',name:'gta_sa.set',size:1},"
                + "{path:'',name:'gtasatelem.set',size:1}]");
        // The three settings entries differ in size yet still give 2, so those files are not
        // judged by size.
        new SplashFetchCallback(splash, 2).onResponse(kept);
        assertEquals(2, splash.nextScreen);
        // JSONArray.put adds to kept itself and returns it, so kept now holds the differing
        // main.scm entry, which gives 1.
        new SplashFetchCallback(splash, 2).onResponse(kept.put(new JSONObject("{path:'',name:'main.scm',size:1}")));
        assertEquals(1, splash.nextScreen);

        splash.modify = true;
        // kept still contains the 10-byte main.scm listed as 1. With modify set it now gives 2, so
        // that script is no longer compared.
        new SplashFetchCallback(splash, 2).onResponse(kept);
        assertEquals(2, splash.nextScreen);
        for (String missingOrFont : new String[] {"{path:'',name:'arial.ttf',size:1}", "{path:'',name:'gone.bin',size:1}"}) {
            // Under modify, a font whose size differs and a file that is absent (gone.bin was
            // never written) each still give 1.
            new SplashFetchCallback(splash, 2).onResponse(new JSONArray().put(new JSONObject(missingOrFont)));
            assertEquals(1, splash.nextScreen);
        }
    }

    @Test
    public void splashWithoutAnswerShowsConnectionErrorAndStays() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // A filter that always returns true cancels every queued request, so no answer arrives.
        splash.requestQueue.cancelAll(request -> true);
        // 15 s of clock is enough for the splash to give up and show its popup.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals("An error occurred while connecting to the Internet.", popupText());
        assertFalse(splash.isFinishing());
        // The splash must stay open without starting the updater or the main screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void updaterFetchesFilesThenOpensMain() throws Exception {
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        // Steps of 100 ms move the clock on while the downloads run on other threads.
        runUntil(100, update::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        for (String file : new String[] {"SAMP/settings.json", "gta_sa.set", "data/script/main.scm"}) {
            assertEquals(Files.size(Path.of(SERVED + file)), new File(ext, file).length());
        }
        // The label shows the two byte counters as "downloaded B / total B".
        assertEquals(update.bytesDownloaded + " B / " + update.totalBytes + " B", update.memoryDownloadText.getText().toString());
    }

    @Test
    public void updaterRefusesPathOutsideAndNamesFailedDownloads() throws Exception {
        // A plain file named blocker makes creating the folder blocker/sub fail.
        write("blocker", "a file where a folder should be");
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).create().get();
        // Each entry fails in its own way: '..' points outside the folder, gone.bin has no served
        // file, and nofolder.bin's folder cannot be made.
        update.fileList = new JSONArray("[{path:'..',name:'outside.bin',size:1,url:'https://api.updates.example/files/gta_sa.set'},"
                + "{path:'',name:'gone.bin',size:1,url:'https://api.updates.example/files/gone.bin'},"
                + "{path:'blocker/sub',name:'nofolder.bin',size:1,url:'https://api.updates.example/files/gta_sa.set'}]");
        // fileList is set by hand after create, so the check is started directly.
        update.checkFiles();
        // fileIndex reaches 3 once all three entries have been handled. The idle after it runs the
        // posted popup.
        runUntil(0, () -> update.fileIndex == 3);
        ShadowLooper.idleMainLooper();
        // The file would land beside the external files folder if '..' were followed.
        assertFalse(new File(ext.getParentFile(), "outside.bin").exists());
        // All three failed names appear in list order in one popup.
        assertEquals("Message: File download error occurred [[outside.bin, gone.bin, nofolder.bin]] ไม่สำเร็จ", popupText());
        // With failures, the updater opens no other screen.
        assertNull(shadowOf(update).getNextStartedActivity());
    }

    @Test
    public void navItemsSwitchTabsAndExitFinishes() {
        // The Settings tab saves on load; with <ext>/SAMP in place that save shows no toast after the tab is gone.
        new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "SAMP").mkdirs();
        // setup runs create, start and resume, so the first fragment is already committed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
        // The selected item carries a background; navNews's is gone again after Home is chosen at
        // the end.
        assertNotNull(main.navHome.getBackground());
        // Each pair is a nav view id and the fragment class expected after clicking it. The order
        // ends back on Home.
        Object[][] tabs = {{R.id.nav_news, AllNewsFragment.class}, {R.id.nav_server, ServerFragment.class},
                {R.id.nav_setting, SettingsFragment.class}, {R.id.nav_home, HomeFragment.class}};
        for (Object[] tab : tabs) {
            main.findViewById((int) tab[0]).performClick();
            // One second of clock lets the fragment transaction commit before the container is
            // read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(tab[1], main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        }
        assertNull(main.navNews.getBackground());
        main.navExit.performClick();
        assertTrue(main.isFinishing());
        // Home is shown again with its requests in flight: its window goes before a reply can lay it out.
        controller.destroy();
    }

    @Test
    public void homeAnswersAfterRecreationOnAnotherTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.nav_news).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // recreate gives a new activity instance, and checks must use the returned one. The
        // fragment manager restores the News tab that was chosen before.
        MainActivity main = controller.recreate().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AllNewsFragment);
        main.findViewById(R.id.nav_home).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The restored activity's nav clicks must still switch fragments.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
        controller.destroy();
    }
}
