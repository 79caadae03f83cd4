/*
 * Forwards editor actions from a text field to a GameDialog or a ChatWindow, chosen by kind, and
 * returns that handler's answer on whether the action was consumed.
 */
package com.pelmezo.interfaces.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.pelmezo.interfaces.ui.chat.ChatWindow;

public final class EditorActionDispatcher implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public EditorActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Kind 0 needs target to be a GameDialog and any other kind a ChatWindow; a mismatched
        // pair fails with ClassCastException on the first editor action.
        switch (kind) {
            case 0:
                return ((GameDialog) target).onEditorAction(textView, i, keyEvent);
            default:
                return ((ChatWindow) target).onEditorAction(textView, i, keyEvent);
        }
    }
}
