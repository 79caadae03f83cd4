/*
 * Applies the sound volume live and shows it in soundvolume_text while the slider moves. The value
 * is written to the settings and saved only when the drag ends.
 */
package com.pelmezo.interfaces.ui;

import android.widget.SeekBar;

import com.pelmezo.interfaces.UI;

/**
 * Every change applies the sound volume right away; it is only saved to sound.setsoundvolume when
 * the drag stops.
 */
public final class SoundVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VoiceSettingsPanel panel;

    public SoundVolumeSeekListener(VoiceSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        panel.soundvolume_text.setText(String.valueOf(progress));
        UI.instance.Setsoundvolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The settings must already contain a "sound" object, because getAsJsonObject returns null
        // when the key is missing.
        VoiceSettingsPanel.getSettingsJson(panel).getAsJsonObject("sound").addProperty("setsoundvolume", seekBar.getProgress());
        new JsonSaveTask(panel, 0).execute(VoiceSettingsPanel.getSettingsJson(panel));
    }
}
