/*
 * Shows a slider's current value as text in one label. The public constructor uses
 * text_voice_scale, and subclasses pass their own label.
 */
package com.pelmezo.interfaces.ui;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows the slider's value in its label (text_voice_scale here); nothing is sent or saved.
 */
public class VoiceScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TextView label;

    public VoiceScaleSeekListener(VoiceSettingsPanel panel) {
        this(panel.text_voice_scale);
    }

    /**
     * Package-private, so the subclasses in this package can choose the label they want updated.
     */
    VoiceScaleSeekListener(TextView label) {
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        label.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
