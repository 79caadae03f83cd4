/*
 * Click handler that switches the voice settings panel to its general page by showing
 * voice_general and hiding voice_microphone.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;

public final class VoiceGeneralClickListener implements View.OnClickListener {
   final VoiceSettingsPanel panel;

   public VoiceGeneralClickListener(VoiceSettingsPanel panels) {
   panel = panels;
   }

    @Override
    public void onClick(View v) {
      panel.voice_general.setVisibility(View.VISIBLE);
      panel.voice_microphone.setVisibility(View.GONE);
    }
    
}
