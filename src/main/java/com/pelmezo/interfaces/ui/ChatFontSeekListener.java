package com.pelmezo.interfaces.ui;

import android.widget.SeekBar;

import com.pelmezo.interfaces.UI;

/**
 * Seek bar progress is the chat font size.
 */
public final class ChatFontSeekListener implements SeekBar.OnSeekBarChangeListener {
    final FontPickerHost host;

    public ChatFontSeekListener(FontPickerHost host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Applied live while dragging, saved when the drag stops.
        UI.instance.fixchatfont(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The settings must already hold a "gui" object; without one getAsJsonObject returns null
        // and this throws.
        FontPickerHost.getSettingsJson(host).getAsJsonObject("gui").addProperty("ChatFontSize", seekBar.getProgress());
        // This saves once per drag, not on every progress step.
        new SettingsSaveTask(host, 0).execute(FontPickerHost.getSettingsJson(host));
    }
}
