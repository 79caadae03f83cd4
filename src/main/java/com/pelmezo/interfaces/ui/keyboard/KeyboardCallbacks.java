/*
 * Forwards the add and edit callbacks from CommandKeyboardAdapter to the static showNewCommand and
 * editItem methods of the host VirtualKeyboard, passing the position and item unchanged.
 */
package com.pelmezo.interfaces.ui.keyboard;

public final class KeyboardCallbacks implements OnAddClickListener, OnItemActionListener {

    public final VirtualKeyboard host;

    @Override
    public final void onAddClick() {
        VirtualKeyboard.showNewCommand(host);
    }

    @Override
    public final void onEditRequest(int position, ListItem responseItem) {
        VirtualKeyboard.editItem(host, position, responseItem);
    }

    public KeyboardCallbacks(VirtualKeyboard host) {
        this.host = host;
    }

}
