package com.pelmezo.interfaces.ui;

/**
 * Shows the slider's value in text_voice_offset_y; nothing is sent or saved.
 */
public final class VoiceOffsetYSeekListener extends VoiceScaleSeekListener {
    public VoiceOffsetYSeekListener(VoiceSettingsPanel panel) {
        // Uses the same label-only behaviour with a different label.
        super(panel.text_voice_offset_y);
    }
}
