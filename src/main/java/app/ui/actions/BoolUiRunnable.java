/*
 * Carries a UI, a flag and an action code, and run() picks which UI change the flag drives by that
 * code.
 */
package app.ui.actions;

import com.pelmezo.interfaces.UI;

public final class BoolUiRunnable implements Runnable {
    public final int action;
    public final UI ui;
    public final boolean flag;

    public BoolUiRunnable(UI ui, boolean flag, int action) {
        this.action = action;
        this.ui = ui;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> ui.mainPanel.toggleVisibility(flag);
            // A true flag hides the dialog, main panel, chat, keyboard and client menu without
            // resetting them. A false flag reshows only the first of these still marked isShow, in
            // that priority order, and then reshows the chat.
            case 1 -> {
                if (flag) {
                    ui.gameDialog.hideWithoutReset();
                    ui.mainPanel.hideWithoutReset();
                    ui.chatLayout.hideWithoutReset();
                    ui.keyboardLayout.hidekeyboard();
                    ui.clientMenu.hideWithoutReset();
                } else {
                    if (ui.gameDialog.isShow) {
                        ui.gameDialog.showWithOldContent();
                    } else if (ui.mainPanel.isShow) {
                        ui.mainPanel.showWithOldContent();
                    } else if (ui.chatLayout.isShow) {
                        ui.chatLayout.showWithOldContent();
                    } else if (ui.keyboardLayout.isShow) {
                        ui.keyboardLayout.showkeyboard();
                    } else if (ui.clientMenu.isShow) {
                        ui.clientMenu.showWithOldContent();
                    }
                    ui.chatLayout.showWithOldContent();
                }
            }
            case 2 -> ui.chatLayout.timestampsupdate(flag);
            // Any code other than 0 to 2 sets the chat keyboard status and hides the input, and a
            // false flag also hides the soft keyboard.
            default -> {
                ui.chatLayout.statuskeyboard(flag);
                ui.chatLayout.showInput(false);
                if (!flag) ui.HideKeyboard();
            }
        }
    }
}
