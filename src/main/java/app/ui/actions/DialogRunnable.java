/*
 * Holds the arguments for a game dialog and, when run, passes them unchanged to the UI's game
 * dialog show call. Nothing is checked at construction, so null strings reach show() as given.
 */
package app.ui.actions;

import com.pelmezo.interfaces.UI;

public final class DialogRunnable implements Runnable {
    public final UI ui;
    public final int dialogId;
    public final int style;
    public final String title;
    public final String body;
    public final String positiveText;
    public final String negativeText;

    public DialogRunnable(
            UI ui,
            int dialogId,
            int style,
            String title,
            String body,
            String positiveText,
            String negativeText) {
        this.ui = ui;
        this.dialogId = dialogId;
        this.style = style;
        this.title = title;
        this.body = body;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    @Override
    public final void run() {
        ui.gameDialog.show(dialogId, style, title, body, positiveText, negativeText);
    }
}
