/*
 * Routes a click to one of two GameDialog handlers, chosen when the listener is built, so one
 * class serves both the confirm and the cancel button.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;

public final class DispatchClickListener implements View.OnClickListener {
    public final int selector;
    public final GameDialog target;

    public DispatchClickListener(GameDialog owner, int option) {
        this.selector = option;
        this.target = owner;
    }

    @Override
    public final void onClick(View view) {
        int option = this.selector;
        GameDialog owner = this.target;
        // Selector 0 calls onConfirmClick; any other value, such as 1 or -1, calls onCancelClick.
        switch (option) {
            case 0:
                owner.onConfirmClick(view);
                return;
            default:
                owner.onCancelClick(view);
                return;
        }
    }
}
