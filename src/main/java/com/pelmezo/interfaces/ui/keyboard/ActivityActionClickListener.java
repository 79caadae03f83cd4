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

        // Action ids: 0 space, 1 period, 2 comma, 3 less-than, 4 greater-than. Any other id
        // inserts a slash.
        switch(actionId) {

            case 0 -> VirtualKeyboard.insertSpace(
                    host, activity, v
            );
            case 1 -> VirtualKeyboard.insertPeriod(
                    host, activity, v
            );
            case 2 -> VirtualKeyboard.insertComma(
                    host, activity, v
            );
            case 3 -> VirtualKeyboard.insertLessThan(
                    host, activity, v
            );
            case 4 -> VirtualKeyboard.insertGreaterThan(
                    host, activity, v
            );
            default -> VirtualKeyboard.insertSlash(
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
