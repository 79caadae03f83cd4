/*
 * Robolectric tests of the Settings tab over settings.json in the app's external files folder.
 * open() writes the file, makes AsyncTasks run inline, and opens the tab through NewsTabsTest.tab,
 * whose stored activity close() destroys. click() taps a view and drains the main looper, and
 * saved() reads one section back from disk. Tests cover shown values, defaults for missing keys,
 * plus and minus bounds, a failed save and section switching.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelmezo.samp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class SettingsFragmentTest {
    File file;
    SettingsFragment tab;

    /** Shows the Settings tab of MainActivity over <ext>/SAMP/settings.json holding json (none when null). */
    void open(String json) throws Exception {
        // Makes AsyncTasks run inline on the calling thread, so their work is done without waiting
        // on another thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "SAMP/settings.json");
        file.getParentFile().mkdirs();
        // With null the file is left as it is, so a deleted file stays missing.
        if (json != null) Files.writeString(file.toPath(), json);
        tab = NewsTabsTest.tab(R.id.nav_setting);
    }

    @After
    public void close() {
        NewsTabsTest.shown.destroy();
    }

    void click(int id) {
        tab.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    JsonObject saved(String section) throws Exception {
        // Parses the file again on each call, so asserts check what reached disk, not the tab's
        // memory.
        return JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject().getAsJsonObject(section);
    }

    /** Saves what a tab shows as target/screens/<name>.png. */
    public static void screenshot(Fragment tab, String name) throws Exception {
        View root = tab.requireActivity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screens first, so the write works on a fresh build.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void changeOnScreenLandsInSettingsFile() throws Exception {
        open("{\"game\": {\"shadow\": 0, \"setfps\": 95}}");
        assertEquals("Classic", tab.shadowText.getText().toString());
        // A stored 95 shows as 90, so the text does not simply echo the file.
        assertEquals("90", tab.fpsText.getText().toString());
        click(R.id.shadow_add);
        assertEquals("Advanced", tab.shadowText.getText().toString());
        assertEquals(1, saved("game").get("shadow").getAsInt());
        screenshot(tab, "settings");
    }

    @Test
    public void defaultsFillMissingKeysOnlyAndSaveCreatesFile() throws Exception {
        open("{\"game\": {\"setfov\": 90}, \"gui\": {\"Keyboard\": true}}");
        assertEquals("90", tab.fovText.getText().toString());
        assertTrue(tab.keyboardSwitch.isChecked());
        // Keys in the file keep their values; missing ones get defaults, such as setbuttonalpha
        // 255 and client.settings.sampversion 0.
        JsonObject game = tab.settingsJson.getAsJsonObject("game");
        assertEquals(90, game.get("setfov").getAsInt());
        assertEquals(255, game.get("setbuttonalpha").getAsInt());
        assertEquals(0, tab.settingsJson.getAsJsonObject("client").getAsJsonObject("settings").get("sampversion").getAsInt());

        file.delete();
        open(null);
        // With no file, one change writes a new file holding every section, sound defaults
        // included.
        click(R.id.visualeffects_add);
        assertEquals(2, saved("game").get("visualeffects").getAsInt());
        assertEquals(100, saved("sound").get("setvolume").getAsInt());
    }

    @Test
    public void plusAndMinusStopAtTheirBounds() throws Exception {
        open("{\"game\": {\"shadow\": 1, \"setcrouchstyle\": 0, \"setfps\": 130}}");
        // Deleting the file lets file.exists() show whether any press below saved.
        file.delete();
        click(R.id.shadow_add);
        click(R.id.crouchstyle_remove);
        // fps loaded as 130 shows as the top, 120; presses at their bounds save nothing.
        click(R.id.setfps_add);
        assertFalse(file.exists());
        assertEquals("120", tab.fpsText.getText().toString());
        click(R.id.setfps_remove);
        assertEquals(95, saved("game").get("setfps").getAsInt());
        assertEquals(1, saved("game").get("shadow").getAsInt());
    }

    @Test
    public void failedSaveShowsAToast() throws Exception {
        open("{}");
        file.delete();
        // Removing the SAMP folder makes the save fail, which must end in this toast instead of an
        // exception.
        file.getParentFile().delete();
        click(R.id.shadow_add);
        assertEquals("An error occurred while saving the settings.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sectionButtonsShowTheirSection() throws Exception {
        open("{}");
        // The system section shows first; each section button shows its own layout and hides the
        // previous one.
        assertEquals(View.VISIBLE, tab.systemLayout.getVisibility());
        click(R.id.setting_3);
        assertEquals(View.VISIBLE, tab.buttonLayout.getVisibility());
        assertEquals(View.GONE, tab.systemLayout.getVisibility());
        click(R.id.setting_4);
        assertEquals(View.VISIBLE, tab.voiceLayout.getVisibility());
        assertEquals(View.GONE, tab.buttonLayout.getVisibility());
        screenshot(tab, "settings_voice");
    }
}
