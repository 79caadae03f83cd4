package app.ui.actions;

import com.pelmezo.interfaces.UI;

/**
 * Applies an integer to one UI element chosen by action. Any code other than 0, 1 or 2 removes
 * value from the main panel's player list.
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
            case 0 -> ui.loadingOverlay.Update(value);
            case 1 -> ui.chatLayout.PositionChat(value);
            case 2 -> ui.loadingOverlay.ShowButtonSplash(value);
            default -> ui.mainPanel.removePlayerFromList(value);
        }
    }
}
