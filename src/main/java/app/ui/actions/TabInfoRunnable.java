/*
 * Sends a text and a number to the UI. Code 0 puts them into the main panel's tab info. Any other
 * code wraps them as keys t and d in a JSON object and shows it in a new chat popup.
 */
package app.ui.actions;

import com.pelmezo.interfaces.UI;
import com.pelmezo.interfaces.ui.ChatPopup;

import org.json.JSONException;
import org.json.JSONObject;

public final class TabInfoRunnable implements Runnable {
    public final UI ui;
    public final int action;
    public final String text;
    public final int value;

    public TabInfoRunnable(UI ui, String text, int value, int action) {
        this.action = action;
        this.ui = ui;
        this.text = text;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> ui.mainPanel.tabinfo(text, value);
            default -> {
                try {
                    final JSONObject json = new JSONObject();
                    json.put("t", text);
                    json.put("d", value);

                    ChatPopup.newInstance(ui.multiSA).show(json);
                } catch (final JSONException e) {
                    // A JSON error is only printed, so no popup appears.
                    e.printStackTrace();
                }
            }
        }
    }
}
