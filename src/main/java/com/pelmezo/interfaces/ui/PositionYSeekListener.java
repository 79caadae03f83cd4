package com.pelmezo.interfaces.ui;

import android.widget.SeekBar;

import java.util.Locale;

public final class PositionYSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VoiceSettingsPanel panel;

    public PositionYSeekListener(VoiceSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        panel.text_pos_y.setText(String.format(Locale.US, "%.1f", (float)progress/1.1f));
        panel.passValuesToNative();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        VoiceSettingsPanel.hideElements(panel, panel.voice_setting, seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        VoiceSettingsPanel.showElements(panel, panel.voice_setting, seekBar);
        float newPos = seekBar.getProgress();
        VoiceSettingsPanel.getSettingsJson(panel).getAsJsonObject("gui").addProperty("MicrophoneY", newPos);
        new JsonSaveTask(panel, 0).execute(VoiceSettingsPanel.getSettingsJson(panel));
    }
}
