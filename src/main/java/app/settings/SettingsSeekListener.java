/*
 * Connects the settings sliders to SettingsFragment in two stages. While the thumb moves,
 * onProgressChanged only rewrites the value label; when the touch ends, onStopTrackingTouch stores
 * the final progress in settingsJson and starts a new SettingsLoadTask with the full tree. A drag
 * therefore causes one write, at release. A progress change made from code updates the label but
 * stores nothing. Both methods dispatch on the same sliderId, so a slider's label case and storage
 * case must be kept matched.
 */
package app.settings;

import android.widget.SeekBar;

import com.google.gson.JsonObject;

import java.util.Locale;

public final class SettingsSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Ids 0, 7 and 8, plus any value from 9 up or below 0, are tenths sliders. Ids 1 to 6 use the
     * raw progress.
     */
    public final int sliderId;
    public final SettingsFragment screen;

    public SettingsSeekListener(SettingsFragment screen, int sliderId) {
        this.sliderId = sliderId;
        this.screen = screen;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SettingsFragment screen = this.screen;

        float floatProgress;
        switch (sliderId) {
            case 0:
                // Tenths sliders show progress divided by 10 with one decimal. Locale.US keeps a
                // dot as the separator, so progress 25 shows "2.5" whatever the device locale.
                floatProgress = (float) progress / 10.0f;
                screen.entityText.setText(String.format(Locale.US, "%.1f", floatProgress));
                return;
            case 1:
                screen.buttonAlphaText.setText(String.valueOf(progress));
                return;
            case 2:
                screen.sensitivityText.setText(String.valueOf(progress));
                return;
            case 3:
                screen.zoomSensitivityText.setText(String.valueOf(progress));
                return;
            case 4:
                screen.fovText.setText(String.valueOf(progress));
                return;
            case 5:
                screen.micVolumeText.setText(String.valueOf(progress));
                return;
            case 6:
                screen.soundVolumeText.setText(String.valueOf(progress));
                return;
            case 7:
                floatProgress = (float) progress / 10.0f;
                screen.buttonVoiceText.setText(String.format(Locale.US, "%.1f", floatProgress));
                return;
            case 8:
                floatProgress = (float) progress / 10.0f;
                screen.chatPosText.setText(String.format(Locale.US, "%.1f", floatProgress));
                return;
            default:
                floatProgress = (float) progress / 10.0f;
                screen.fogDistanceText.setText(String.format(Locale.US, "%.1f", floatProgress));
        }
    }

    /**
     * Nothing happens at touch start; storage waits for the release.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        float scaledProgress;
        SettingsFragment screen = this.screen;

        switch (sliderId) {
            case 0:
                // Reads getProgress at release rather than a value cached by onProgressChanged.
                // Progress 25 is stored as the float 2.5 under game.setentitydistance.
                scaledProgress = (float) seekBar.getProgress() / 10.0f;
                screen.settingsJson.getAsJsonObject("game").addProperty("setentitydistance", scaledProgress);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            case 1:
                // Ids 1 to 4 store the raw int in the game section; ids 5 and 6 store it in sound.
                screen.settingsJson.getAsJsonObject("game").addProperty("setbuttonalpha", seekBar.getProgress());
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            case 2:
                screen.settingsJson.getAsJsonObject("game").addProperty("setsensitivity", seekBar.getProgress());
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            case 3:
                screen.settingsJson.getAsJsonObject("game").addProperty("setzoomsensitivity", seekBar.getProgress());
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            case 4:
                screen.settingsJson.getAsJsonObject("game").addProperty("setfov", seekBar.getProgress());
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            // Slider 5 stores setvolume, the value shown in micVolumeText. Slider 6 stores
            // setsoundvolume, shown in soundVolumeText.
            case 5:
                screen.settingsJson.getAsJsonObject("sound").addProperty("setvolume", seekBar.getProgress());
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            case 6:
                screen.settingsJson.getAsJsonObject("sound").addProperty("setsoundvolume", seekBar.getProgress());
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            case 7:
                scaledProgress = (float) seekBar.getProgress() / 10.0f;
                // Sliders 7 and 8 store tenths in the gui section; the default case stores
                // fogdistance, also in tenths, in the game section.
                screen.settingsJson.getAsJsonObject("gui").addProperty("MicrophoneSize", scaledProgress);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            case 8:
                scaledProgress = (float) seekBar.getProgress() / 10.0f;
                screen.settingsJson.getAsJsonObject("gui").addProperty("JavaChatPosX", scaledProgress);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                return;
            default:
                scaledProgress = (float) seekBar.getProgress() / 10.0f;
                screen.settingsJson.getAsJsonObject("game").addProperty("fogdistance", scaledProgress);
                new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
        }
    }
}
