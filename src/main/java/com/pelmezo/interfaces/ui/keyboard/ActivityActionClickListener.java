package com.pelmezo.interfaces.ui.keyboard;

import android.app.Activity;
import android.view.View;

/**
 * A class which is used to process click interactions from multiple views, by swapping
 * an {@code int} identifier for each click value
 *
 * @see ActionClickListener
 */
public final class ActivityActionClickListener implements View.OnClickListener {
    // Activity passed on to the keyboard handlers
    public final Activity activity;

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

        // Action ids: 0 period, 1 less-than, 2 greater-than, 3 comma, 4 slash. Any other id
        // inserts a space.
        switch(actionId) {

            case 0 -> VirtualKeyboard.pressPeriodKey(
                    host, activity, v
            );
            case 1 -> VirtualKeyboard.pressLeftKey(
                    host, activity, v
            );
            case 2 -> VirtualKeyboard.pressRightKey(
                    host, activity, v
            );
            case 3 -> VirtualKeyboard.pressCommaKey(
                    host, activity, v
            );
            case 4 -> VirtualKeyboard.pressSlashKey(
                    host, activity, v
            );
            default -> VirtualKeyboard.pressSpaceKey(
                    host, activity, v
            );

        }

    }

    /**
     * The id fixes the action for the whole life of this listener.
     */
    public ActivityActionClickListener(VirtualKeyboard host, Activity activity, int id) {
        actionId = id;
        this.host = host;
        this.activity = activity;
    }

}
