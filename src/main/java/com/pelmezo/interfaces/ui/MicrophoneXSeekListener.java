package com.pelmezo.interfaces.ui;

/**
 * Shows the slider's value in text_voice_offset_x; nothing is sent or saved.
 */
public final class MicrophoneXSeekListener extends VoiceScaleSeekListener {
    public MicrophoneXSeekListener(VoiceSettingsPanel panel) {
        // Uses the same label-only behaviour with a different label.
        super(panel.text_voice_offset_x);
    }
}
