/*
 * Callback receiving the position and item whose settings button was clicked.
 */
package com.pelmezo.interfaces.ui.keyboard;

public interface OnItemActionListener {
    void onEditRequest(int position, ListItem responseItem);
}
