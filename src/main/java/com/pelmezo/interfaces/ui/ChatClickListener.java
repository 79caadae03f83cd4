/*
 * Forwards a view click to one of two static FontPickerHost timestamp handlers, passing along the
 * owner and the clicked view.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;

public final class ChatClickListener implements View.OnClickListener {
    public final int action;
    public final FontPickerHost owner;

    public ChatClickListener(FontPickerHost owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 goes forward; any other value, not just 1, goes back.
        switch (action) {
            case 0: FontPickerHost.onTimestampForward(owner, v); return;
            default: FontPickerHost.onTimestampBack(owner, v); return;
        }
    }
}
