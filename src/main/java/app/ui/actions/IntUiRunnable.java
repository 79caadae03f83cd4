package app.ui.actions;

import com.pelmezo.interfaces.UI;

/**
 * Applies an integer to one UI element chosen by action. Any code other than 0, 1 or 2 removes
 * value from the minimap player list.
 */
public final class IntUiRunnable implements Runnable {
    public final UI ui;
    public final int action;
    public final int value;

    public IntUiRunnable(UI ui, int value, int action) {
        this.action = action;
        this.ui = ui;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> ui.tabWindowController.Update(value);
            case 1 -> ui.chatLayout.PositionChat(value);
            case 2 -> ui.tabWindowController.ShowButtonSplash(value);
            default -> ui.minimapLayout.removePlayerFromList(value);
        }
    }
}
