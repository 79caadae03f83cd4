/*
 * Mirrors seek bar progress into MainPanel's alpha label and background transparency, and saves it
 * through MainPanel.saveAlphaToJson only when a drag ends.
 */
package com.pelmezo.interfaces.ui;

import android.widget.SeekBar;

public final class AlphaSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final MainPanel mainPanel;

    public AlphaSeekBarListener(MainPanel mainPanel) {
        this.mainPanel = mainPanel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mainPanel.setalpha_text.setText(String.valueOf(progress));
        if (mainPanel.background_maintab != null) {
            // Alpha is progress divided by 255, so 255 is fully opaque and 128 gives about 0.5.
            mainPanel.background_maintab.setAlpha(progress / 255.0f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MainPanel.saveAlphaToJson(mainPanel, seekBar.getProgress());
    }
}
