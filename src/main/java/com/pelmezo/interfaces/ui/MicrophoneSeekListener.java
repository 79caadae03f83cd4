/*
 * Microphone volume slider listener: each progress change updates the label and the native volume
 * at once, while only releasing the thumb saves the value.
 */
package com.pelmezo.interfaces.ui;

import android.widget.SeekBar;

import com.pelmezo.interfaces.UI;

public final class MicrophoneSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VoiceSettingsPanel panel;

    public MicrophoneSeekListener(VoiceSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        panel.text_microphone_value.setText(String.valueOf(progress));
        UI.instance.Setmicrophonevolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Written as sound.setvolume, then the whole settings object is saved by a JsonSaveTask
        // with mode 0.
        VoiceSettingsPanel.getSettingsJson(panel).getAsJsonObject("sound").addProperty("setvolume", seekBar.getProgress());
        new JsonSaveTask(panel, 0).execute(VoiceSettingsPanel.getSettingsJson(panel));
    }
}
