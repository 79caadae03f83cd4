package com.pelmezo.interfaces.ui;

import android.widget.SeekBar;

/**
 * Shows the slider's value in text_voice_scale; nothing is sent or saved.
 */
public final class VoiceScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VoiceSettingsPanel panel;

    public VoiceScaleSeekListener(VoiceSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        panel.text_voice_scale.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
