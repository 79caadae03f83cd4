package com.pelmezo.interfaces.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class VoiceSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VoiceSettingsPanel panel;
    final TextView label;
    final String key;

    public VoiceSeekListener(VoiceSettingsPanel panel) {
        this(panel, panel.text_pos_scale, "MicrophoneSize");
    }

    /** The microphone position sliders work the same way, with their own label and gui key. */
    VoiceSeekListener(VoiceSettingsPanel panel, TextView label, String key) {
        this.panel = panel;
        this.label = label;
        this.key = key;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Shows progress divided by 1.1 with one decimal, e.g. progress 11 shows "1.0".
        label.setText(String.format(Locale.US, "%.1f", (float)progress/1.1f));
        panel.passValuesToNative();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Other elements are hidden while dragging and shown again when the drag stops.
        VoiceSettingsPanel.hideElements(panel, panel.voice_setting, seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        VoiceSettingsPanel.showElements(panel, panel.voice_setting, seekBar);
        // Progress is stored as a float under its gui key (gui.MicrophoneSize here) and the whole
        // settings JSON is then saved.
        float newPos = seekBar.getProgress();
        VoiceSettingsPanel.getSettingsJson(panel).getAsJsonObject("gui").addProperty(key, newPos);
        new JsonSaveTask(panel, 0).execute(VoiceSettingsPanel.getSettingsJson(panel));
    }
}
