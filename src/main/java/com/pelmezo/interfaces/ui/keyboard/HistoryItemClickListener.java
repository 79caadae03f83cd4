package com.pelmezo.interfaces.ui.keyboard;

import android.view.View;

/**
 * This class implements the {@link View.OnClickListener} interface and listens to click events on
 * items in the command history list.
 * It copies the clicked history entry into the input field.
 */
public final class HistoryItemClickListener implements View.OnClickListener {
    /**
     * A reference to the adapter that initiated the listener.
     */
    final CommandHistoryAdapter adapter;

    /**
     * A reference to the commandLine object that was clicked.
     */
    final CommandLine commandLine;

    /**
     * Constructs a new {@link HistoryItemClickListener} instance.
     *
     * @param adapter     	The commandHistoryAdapter class, indicates the class that initialized this listener.
     * @param commandLine   The commandLine class that was clicked
     */
    public HistoryItemClickListener(CommandHistoryAdapter adapter, CommandLine commandLine) {
        this.adapter = adapter;
        this.commandLine = commandLine;
    }

    /**
     * This method is called when an item in the command history list is clicked.
     * It sets the text of the input field to the value of the clicked item in the command history,
     * and moves the cursor to the end of the inserted text.
     * @param view  The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        // Replaces the whole input with the full command, not the shortened text shown in the row.
        adapter.keyboard.editText.setText(commandLine.command); // If item is clicked then the text in the input will be set to the clicked item
        // Moves the cursor after the inserted text so the next key is appended at the end.
        adapter.keyboard.editText.setSelection(adapter.keyboard.editText.getText().length()); // Move the cursor to the last position after insert text
    }
}
