/*
 * Bridges list adapter callbacks to a GameDialog: a tap records the row's index and text as the
 * selection, and a double tap sends the button-1 response for it.
 */
package com.pelmezo.interfaces.ui;

import com.pelmezo.interfaces.ui.adapter.DoubleClickListener;
import com.pelmezo.interfaces.ui.adapter.PlayerClickListener;

public final class DialogRowListener implements PlayerClickListener, DoubleClickListener {
    public final GameDialog dialog;

    public DialogRowListener(GameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(int index, String text) {
        dialog.selectListItem(index, text);
    }

    @Override
    public final void onDoubleClick() {
        dialog.onShowConfirm();
    }
}
