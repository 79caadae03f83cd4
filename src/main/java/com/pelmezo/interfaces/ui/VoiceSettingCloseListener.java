/*
 * Click handler that passes any click to UI.instance.onSampVoiceSettingClose, leaving the closing
 * work to that method.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;

import com.pelmezo.interfaces.UI;

public final class VoiceSettingCloseListener implements View.OnClickListener {
  final VoiceSettingsPanel panel;

    public VoiceSettingCloseListener(VoiceSettingsPanel panels) {
        panel = panels;
    }

    @Override
    public void onClick(View v) {
        UI.instance.onSampVoiceSettingClose();
    }
}
