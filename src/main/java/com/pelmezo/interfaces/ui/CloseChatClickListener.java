/*
 * Click listener that closes the chat settings through the static UI.instance; onClick does not
 * use the stored host.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;

import com.pelmezo.interfaces.UI;

public final class CloseChatClickListener implements View.OnClickListener {
    final FontPickerHost host;

    public CloseChatClickListener(FontPickerHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Close the chat settings.
        UI.instance.onCloseChatSetting();
    }
}
