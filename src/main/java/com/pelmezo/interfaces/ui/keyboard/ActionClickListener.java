package com.pelmezo.interfaces.ui.keyboard;

import android.view.View;

/**
 * A class which is used to process click interactions from multiple views, by swapping
 * an {@code int} identifier for each click value
 *
 * @see ActivityActionClickListener
 */
public final class ActionClickListener implements View.OnClickListener {

    // Selects which keyboard handler is called on click
    public final int actionId;

    // The keyboard that created this listener
    public final VirtualKeyboard host;

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {

        // Action ids: 0 send, 1 save, 2 cancel, 3 delete. Any other id toggles the number
        // keyboard.
        switch(actionId) {

            case 0 -> VirtualKeyboard.sendText(
                    host, v
            );
            case 1 -> VirtualKeyboard.saveCommand(
                    host, v
            );
            case 2 -> VirtualKeyboard.cancelInput(
                    host, v
            );
            case 3 -> VirtualKeyboard.deleteCommand(
                    host, v
            );
            default -> VirtualKeyboard.toggleNumberKeyboard(
                    host, v
            );

        }

    }

    /**
     * An unknown id falls through to the default number-keyboard toggle.
     */
    public ActionClickListener(VirtualKeyboard host, int id) {
        actionId = id;
        this.host = host;
    }

}
