package com.pelmezo.interfaces.ui;

import android.view.View;

/**
 * Switches to the microphone voice tab by hiding the general tab.
 */
public final class VoiceSwitchClickListener implements View.OnClickListener {
   final VoiceSettingsPanel panel;

   public VoiceSwitchClickListener(VoiceSettingsPanel panels) {
   panel = panels;
   }

    @Override
    public void onClick(View v) {
      // Nothing here switches back to the general tab.
      panel.voice_microphone.setVisibility(View.VISIBLE);
      panel.voice_general.setVisibility(View.GONE);
    }
}
