/*
 * Callback the command adapter calls when its add row is clicked.
 */
package com.pelmezo.interfaces.ui.keyboard;

public interface OnAddClickListener {
    void onAddClick();
}
