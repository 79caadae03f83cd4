package com.pelmezo.interfaces.ui;

import android.widget.SeekBar;

import com.pelmezo.interfaces.UI;

/**
 * Seek bar progress is in hundredths of the chat outline; for example, 50 gives 0.5.
 */
public final class OutlineChatSeekListener implements SeekBar.OnSeekBarChangeListener {
    final FontPickerHost host;

    public OutlineChatSeekListener(FontPickerHost host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Applied live while dragging, saved when the drag stops.
        UI.instance.fixchatoutline(progress / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The settings must already hold a "gui" object. The save runs once per drag.
        FontPickerHost.getSettingsJson(host).getAsJsonObject("gui").addProperty("OutlineChat", seekBar.getProgress() / 100f);
        new SettingsSaveTask(host, 0).execute(FontPickerHost.getSettingsJson(host));
    }
}
