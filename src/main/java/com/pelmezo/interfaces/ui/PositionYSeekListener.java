/*
 * Links panel.text_pos_y to the "MicrophoneY" setting through VoiceSeekListener.
 */
package com.pelmezo.interfaces.ui;

public final class PositionYSeekListener extends VoiceSeekListener {
    public PositionYSeekListener(VoiceSettingsPanel panel) {
        super(panel, panel.text_pos_y, "MicrophoneY");
    }
}
