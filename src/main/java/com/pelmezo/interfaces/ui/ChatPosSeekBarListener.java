/*
 * Seek bar listener for the chat X position: each progress change is sent to UI.instance at once,
 * and only when the drag ends is the value stored in the settings JSON and saved.
 */
package com.pelmezo.interfaces.ui;

import android.widget.SeekBar;

import com.pelmezo.interfaces.UI;

public final class ChatPosSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final FontPickerHost host;

   public ChatPosSeekBarListener(FontPickerHost hosts) {
        host = hosts;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is scaled down by ten, so a progress of 125 sends 12.5.
            UI.instance.SendJavaPosX(progress / 10f);
            host.adapter.notifyDataSetChanged();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

    @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Saving here rather than in onProgressChanged writes the settings once per drag
            // instead of once per step.
            FontPickerHost.getSettingsJson(host).getAsJsonObject("gui").addProperty("JavaChatPosX", (seekBar.getProgress() / 10f));
            new SettingsSaveTask(host, 0).execute(FontPickerHost.getSettingsJson(host));
        }
}
