/*
 * Writes a switch's new state into the settings tree held by SettingsFragment. toggleId picks the
 * section and key, and isChecked is stored there as a boolean. The listener then starts a new
 * SettingsLoadTask with a null second argument and the whole settingsJson as its only parameter,
 * so every change passes the complete tree rather than just the edited key. The named section must
 * already exist, because Gson's getAsJsonObject returns null for a missing member and addProperty
 * would then throw.
 */
package app.settings;

import android.widget.CompoundButton;

import com.google.gson.JsonObject;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Values 0 to 12 select a specific key. Every other value, including negatives, falls to the
     * default case and writes sethighpassfilter.
     */
    public final int toggleId;
    public final SettingsFragment screen;

    public SettingsCheckListener(SettingsFragment screen, int toggleId) {
        this.toggleId = toggleId;
        this.screen = screen;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SettingsFragment screen = this.screen;
        switch (this.toggleId) {
            // Cases 0 and 1 write into the gui section, as do cases 9 to 11.
            case 0:
                screen.settingsJson.getAsJsonObject("gui").addProperty("timestamp", isChecked);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            case 1:
                screen.settingsJson.getAsJsonObject("gui").addProperty("Keyboard", isChecked);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            // The only toggle two levels deep: it writes under client, then that section's
            // settings object, and both must exist.
            case 2:
                screen.settingsJson.getAsJsonObject("client").getAsJsonObject("settings").addProperty("modify", isChecked);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            // Cases 3 to 8 all write into the game section.
            case 3:
                screen.settingsJson.getAsJsonObject("game").addProperty("setmicstyle", isChecked);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            case 4:
                screen.settingsJson.getAsJsonObject("game").addProperty("setjiggle", isChecked);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            case 5:
                screen.settingsJson.getAsJsonObject("game").addProperty("weapontag", isChecked);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            case 6:
                screen.settingsJson.getAsJsonObject("game").addProperty("setweaponswitch", isChecked);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            case 7:
                screen.settingsJson.getAsJsonObject("game").addProperty("setvehinfostyle", isChecked);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            case 8:
                screen.settingsJson.getAsJsonObject("game").addProperty("setheadmove", isChecked);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            case 9:
                screen.settingsJson.getAsJsonObject("gui").addProperty("showfps", isChecked);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            case 10:
                screen.settingsJson.getAsJsonObject("gui").addProperty("showmem", isChecked);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            case 11:
                screen.settingsJson.getAsJsonObject("gui").addProperty("keyf4", isChecked);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            // Case 12 and the default case write into the sound section.
            case 12:
                screen.settingsJson.getAsJsonObject("sound").addProperty("setvolumesmooth", isChecked);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            default:
                screen.settingsJson.getAsJsonObject("sound").addProperty("sethighpassfilter", isChecked);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
        }
    }
}
