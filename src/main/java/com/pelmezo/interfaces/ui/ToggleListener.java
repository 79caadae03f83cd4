/*
 * Checked-change listener forwarding a toggle to VoiceSettingsPanel: action 0 goes to
 * dispatchVolumeSmoothChanged, any other to dispatchHighpassChanged, each given the button and new
 * state.
 */
package com.pelmezo.interfaces.ui;

import android.widget.CompoundButton;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final VoiceSettingsPanel owner;

    public ToggleListener(VoiceSettingsPanel owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (action) {
            case 0: VoiceSettingsPanel.dispatchVolumeSmoothChanged(owner, buttonView, isChecked); return;
            default: VoiceSettingsPanel.dispatchHighpassChanged(owner, buttonView, isChecked); return;
        }
    }
}
