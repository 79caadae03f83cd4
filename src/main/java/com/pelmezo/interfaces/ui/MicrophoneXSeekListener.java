package com.pelmezo.interfaces.ui;

import android.widget.SeekBar;

/**
 * Shows the slider's value in text_voice_offset_x; nothing is sent or saved.
 */
public final class MicrophoneXSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VoiceSettingsPanel panel;

    public MicrophoneXSeekListener(VoiceSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        panel.text_voice_offset_x.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
