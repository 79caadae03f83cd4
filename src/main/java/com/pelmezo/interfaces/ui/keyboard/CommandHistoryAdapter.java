package com.pelmezo.interfaces.ui.keyboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is an adapter for the command history RecyclerView
 *
 * @see CommandHistoryAdapter#addItemOnUi(String)
 * @see CommandLine
 */
public final class CommandHistoryAdapter extends RecyclerView.Adapter<HistoryHolder> {
    /**
     * The VirtualKeyboard instance from whom this adapter was initialized from.
     */
    final VirtualKeyboard keyboard;
    /**
     * The Activity that contained the RecyclerView where this adapter was set.
     */
    private final Activity activity;
    /**
     * The LayoutInflater used to create views from XML layout files.
     */
    private final LayoutInflater inflater;

    /**
     * The RecyclerView where this adapter is used to display data.
     */
    private final RecyclerView command;

    /**
     * The set of commands that have been used in the history list.
     * Each command is a string
     */
    private final Set<String> commandHistory = new HashSet<>();

    /**
     * The list of all commands currently in the history list.
     * Each command is represented by a {@link CommandLine} object.
     */
    private List<CommandLine> command_lines;

    /**
     * Constructs a new {@link CommandHistoryAdapter} instance.
     *
     * @param keyboard      The {@link VirtualKeyboard} that contains this adapter.
     * @param activity      The {@link Activity} that contains the RecyclerView.
     * @param command       The {@link RecyclerView} that displays the command list.
     * @param command_lines The list of {@link CommandLine} objects that represent the command list.
     */
    public CommandHistoryAdapter(VirtualKeyboard keyboard, Activity activity, RecyclerView command,
                          List<CommandLine> command_lines) {
        this.keyboard = keyboard;
        this.activity = activity;
        this.command = command;
        this.command_lines = command_lines;
        // Built once from the activity and reused for every row inflated in onCreateViewHolder.
        this.inflater = LayoutInflater.from(activity);// ini adalah menginisialisasi layout inflater, dari activity yang dimasukkan ke dalam fungsi constructor
    }

    /**
     * Static entry point used by the runOnUiThread lambda in addItem.
     */
    public static void invokeAddItem(CommandHistoryAdapter adapter, String command) {
        adapter.addItemOnUi(command);
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     *
     * @param holder   the ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set
     * @param position the adapter position of the item to bind data to
     */
    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        // Positions past the end are logged and skipped rather than throwing from get().
        if (position >= command_lines.size()) {
            util.FileUtils.log(activity, 'e', "Invalid position: " + position + ", list size: " + command_lines.size());
            return;
        }
        CommandLine currentItem = command_lines.get(position);
        String text = currentItem.command;
        String displayText = text;
        // Long commands are cut for display; for example "/teleport123" (12 chars) shows as
        // "/teleport1...". The click handler still gets the full command.
        if (text.length() > 10) {
            displayText = text.substring(0, 10) + "...";
        }
        holder.commandText.setText(String.valueOf(displayText));
        // Handle key/component interactions
        holder.commandText.setOnClickListener(new HistoryItemClickListener(this, currentItem));
    }

    /**
     * Called by RecyclerView to create a new view holder object to represent an item in the data set.
     *
     * @param parent   The ViewGroup into which the new view will be added.
     * @param viewType The view type of the new view.
     * @return A new view holder object that can be used to display the data in the item view.
     */
    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the item layout and create a new view holder
        return new HistoryHolder(inflater.inflate(R.layout.item_historycommand, parent, false));
    }

    /**
     * Add a new item to the command history list.
     * If the item already exists in the list, it will be moved to the top.
     * If the history list holds more than five items, the oldest item will be removed.
     *
     * @param command the text of the new item to add
     */
    private void addItemOnUi(String command) {
        // Searches by exact equals, so commands that differ only in case or spacing count as
        // separate entries.
        int existingIndex = -1;
        for (int i = 0; i < command_lines.size(); i++) {
            if (command_lines.get(i).command.equals(command)) {
                existingIndex = i;
                break;
            }
        }
        // A repeated command is removed from its old place and put back at index 0, so it never
        // appears twice.
        if (existingIndex != -1) {
            // Already in the history: move it to the top.
            command_lines.remove(existingIndex);
            commandHistory.remove(command);
            notifyItemRemoved(existingIndex);
            command_lines.add(0, new CommandLine(command));
        } else {
            // The trim runs only when the size is already above 5, before the insert. A list of 6
            // drops one and goes back to 6, so the list can hold up to 6 items.
            if (command_lines.size() > 5) {
                String lastItem = command_lines.get(command_lines.size() - 1).command;
                command_lines.remove(command_lines.size() - 1);
                commandHistory.remove(lastItem);
                // After removal, size() is the old last index, which is the index that was
                // removed.
                notifyItemRemoved(command_lines.size());
            }
            command_lines.add(0, new CommandLine(command));
        }
        // This set mirrors the command strings in command_lines and is updated with every add and
        // remove.
        commandHistory.add(command);
        notifyItemInserted(0);
        // Scrolls to position 0 so the newest entry is visible.
        this.command.scrollToPosition(0);
    }

    /**
     * Adds a new item to the command history list in the UI thread.
     * If the item already exists in the list, it will be moved to the top.
     * If the history list holds more than five items, the oldest item will be removed.
     *
     * @param command the text of the new item to add
     */
    public void addItem(String command) {
        // Null arguments are ignored silently. The list change runs on the UI thread because
        // RecyclerView notifications need the main thread.
        if (activity == null || this.command == null || command == null) return;
        activity.runOnUiThread(() -> invokeAddItem(this, command));
    }

    /**
     * Returns the number of items in the command history list.
     *
     * @return The number of items in the command history list, or 0 if the list is null.
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return command_lines != null ? command_lines.size() : 0;
    }
}
