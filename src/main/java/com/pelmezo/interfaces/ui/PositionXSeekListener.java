/*
 * Links panel.text_pos_x to the "MicrophoneX" setting through VoiceSeekListener.
 */
package com.pelmezo.interfaces.ui;

public final class PositionXSeekListener extends VoiceSeekListener {
    public PositionXSeekListener(VoiceSettingsPanel panel) {
        super(panel, panel.text_pos_x, "MicrophoneX");
    }
}
