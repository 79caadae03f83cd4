package com.pelmezo.interfaces.ui;

import android.widget.SeekBar;

import java.util.Locale;

public final class VoiceSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VoiceSettingsPanel panel;

    public VoiceSeekListener(VoiceSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Shows progress divided by 1.1 with one decimal, e.g. progress 11 shows "1.0".
        panel.text_pos_scale.setText(String.format(Locale.US, "%.1f", (float)progress/1.1f));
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
        // Progress is stored as a float under gui.MicrophoneSize and the whole settings JSON is
        // then saved.
        float newPos = seekBar.getProgress();
        VoiceSettingsPanel.getSettingsJson(panel).getAsJsonObject("gui").addProperty("MicrophoneSize", newPos);
        new JsonSaveTask(panel, 0).execute(VoiceSettingsPanel.getSettingsJson(panel));
    }
}
