package com.pelmezo.interfaces.ui.keyboard;

import android.view.MotionEvent;
import android.view.View;

/**
 * A {@code touch} version of {@link ActionClickListener} for virtual keyboard interactions,
 * which selects the handler via an {@code int} indicator.
 *
 * @see ActionClickListener#onClick(View)
 */
public final class TouchActionListener implements View.OnTouchListener {

    // Selects which keyboard handler is called on touch
    public final int touchId;

    // The virtual keyboard host
    public final VirtualKeyboard host;

    /**
     * Called when a touch event is dispatched to a view.
     *
     * @param v     The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *              the event.
     * @return {@code true} if the listener has consumed the event;
     * {@code false} if the event should still be dispatched to other class
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        // The return value of the selected handler decides whether the touch is consumed. Id 0 is
        // main, 1 is name, and any other id is command.
        return switch(touchId) {

            case 0 -> VirtualKeyboard.touchMainInput(
                    host, v, event
            );

            case 1 -> VirtualKeyboard.touchNameInput(
                    host, v, event
            );

            default -> VirtualKeyboard.touchCommandInput(
                    host, v, event
            );

        };

    }

    /**
     * The code picks which field's language handler gets touches.
     */
    public TouchActionListener(VirtualKeyboard host, int code) {
        touchId = code;
        this.host = host;
    }

}
