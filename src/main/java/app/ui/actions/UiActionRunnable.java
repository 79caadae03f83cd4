/*
 * Each instance makes one UI change. Most codes call a single show, hide or toggle method on a UI
 * element, while code 0 opens the chat input with its soft keyboard.
 */
package app.ui.actions;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelmezo.interfaces.UI;
import com.pelmezo.samp.MultiSA;

/**
 * Runs one UI action chosen by code. Codes outside 0 to 22 hide the loading overlay and start the
 * chat UI.
 */
public final class UiActionRunnable implements Runnable {
    public final int action;
    public final UI ui;

    public UiActionRunnable(UI ui, int action) {
        this.action = action;
        this.ui = ui;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                final var holder = ui.chatLayoutHolder;
                final var popup = holder.popupView;
                // The popup stays hidden while the keyboard comes up and reappears 60 ms later
                // through the pending task.
                popup.setVisibility(View.INVISIBLE);

                final var input = holder.inputField;
                input.requestFocus();
                //noinspection ConstantConditions
                ((InputMethodManager) holder.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);

                // An earlier reveal task is removed before a new one is scheduled, so only one can
                // run.
                if (holder.pendingTask != null) {
                    popup.removeCallbacks(holder.pendingTask);
                    holder.pendingTask = null;
                }
                holder.pendingTask = () -> {
                    // The task clears its own reference, so a later run of code 0 does not try to
                    // remove a task that has already finished.
                    holder.pendingTask = null;
                    popup.setVisibility(View.VISIBLE);
                };
                popup.postDelayed(holder.pendingTask, 60L);

                holder.inputState = 0;

                final String text = holder.pendingText;
                if (text != null) {
                    // Restores the saved text with the caret at its end; "hello" puts the
                    // selection at 5.
                    input.setText(text);
                    input.setSelection(input.getText().length());
                }
            }
            case 1 -> ui.minimapOverlay.hideMinimap();
            case 2 -> ui.voiceSettingsLayout.HideSettingVoice();
            case 3 -> ui.loadingOverlay.show();
            case 4 -> {
                ui.chatLayout.HideChat();
                ui.chatLayout.showInput(false);
            }
            case 5 -> ui.keyboardLayout.showkeyboard();
            // Codes 6, 12 and 4 all hide the input; 4 also hides the chat.
            case 6 -> ui.chatLayout.showInput(false);
            case 7 -> {
                // Codes 7 and 11 toggle the tab off and on, and codes 15 and 9 set the pointer
                // icon off and on.
                ui.toggleTab(false);
            }
            case 8 -> ui.christmasOverlay.HideChristmas();
            case 9 -> MultiSA.togglePointerIcon(ui.multiSA, true);
            case 10 -> ui.clientMenu.hideMenu();
            case 11 -> {
                ui.toggleTab(true);
            }
            case 12 -> ui.chatLayout.showInput(false);
            case 13 -> ui.keyboardLayout.hidekeyboard();
            case 14 -> ui.clientMenu.showMenu();
            case 15 -> MultiSA.togglePointerIcon(ui.multiSA, false);
            case 16 -> ui.loadingOverlay.HideButtonSplash();
            case 17 -> ui.chatLayout.ShowChat();
            case 18 -> ui.chatLayoutHolder.hide();
            case 19 -> ui.voiceSettingsLayout.ShowSettingVoice();
            case 20 -> ui.chatLayout.ShowIcon();
            case 21 -> ui.chatLayout.showInput(true);
            case 22 -> ui.christmasOverlay.ShowChristmas();
            default -> {
                ui.loadingOverlay.hide();
                ui.chatLayout.StartUIChat();
            }
        }
    }
}
