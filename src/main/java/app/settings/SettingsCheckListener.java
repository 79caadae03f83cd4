package app.settings;

import android.widget.CompoundButton;

/**
 * Checkbox listener: toggleId picks the boolean key that is written and saved on every change,
 * including a change made from code.
 */
public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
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
            case 0:
                // The keys are case sensitive and must match the names in the settings file
                // exactly, e.g. "Keyboard".
                screen.settingsJson.j("gui").f("timestamp", isChecked);
                new SettingsLoadTask(screen, null).execute(new i4.q_2[]{screen.settingsJson});
                return;
            case 1:
                screen.settingsJson.j("gui").f("Keyboard", isChecked);
                new SettingsLoadTask(screen, null).execute(new i4.q_2[]{screen.settingsJson});
                return;
            case 2:
                screen.settingsJson.j("client").j("settings").f("modify", isChecked);
                new SettingsLoadTask(screen, null).execute(new i4.q_2[]{screen.settingsJson});
                return;
            case 3:
                screen.settingsJson.j("game").f("setmicstyle", isChecked);
                new SettingsLoadTask(screen, null).execute(new i4.q_2[]{screen.settingsJson});
                return;
            case 4:
                screen.settingsJson.j("game").f("setjiggle", isChecked);
                new SettingsLoadTask(screen, null).execute(new i4.q_2[]{screen.settingsJson});
                return;
            case 5:
                screen.settingsJson.j("game").f("weapontag", isChecked);
                new SettingsLoadTask(screen, null).execute(new i4.q_2[]{screen.settingsJson});
                return;
            case 6:
                screen.settingsJson.j("game").f("setweaponswitch", isChecked);
                new SettingsLoadTask(screen, null).execute(new i4.q_2[]{screen.settingsJson});
                return;
            case 7:
                screen.settingsJson.j("game").f("setvehinfostyle", isChecked);
                new SettingsLoadTask(screen, null).execute(new i4.q_2[]{screen.settingsJson});
                return;
            case 8:
                screen.settingsJson.j("game").f("setheadmove", isChecked);
                new SettingsLoadTask(screen, null).execute(new i4.q_2[]{screen.settingsJson});
                return;
            case 9:
                screen.settingsJson.j("gui").f("showfps", isChecked);
                new SettingsLoadTask(screen, null).execute(new i4.q_2[]{screen.settingsJson});
                return;
            case 10:
                screen.settingsJson.j("gui").f("showmem", isChecked);
                new SettingsLoadTask(screen, null).execute(new i4.q_2[]{screen.settingsJson});
                return;
            case 11:
                screen.settingsJson.j("gui").f("keyf4", isChecked);
                new SettingsLoadTask(screen, null).execute(new i4.q_2[]{screen.settingsJson});
                return;
            case 12:
                screen.settingsJson.j("sound").f("setvolumesmooth", isChecked);
                new SettingsLoadTask(screen, null).execute(new i4.q_2[]{screen.settingsJson});
                return;
            // Any toggleId of 13 or more writes the high-pass filter flag.
            default:
                screen.settingsJson.j("sound").f("sethighpassfilter", isChecked);
                new SettingsLoadTask(screen, null).execute(new i4.q_2[]{screen.settingsJson});
        }
    }
}
