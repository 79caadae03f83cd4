package com.pelmezo.interfaces.ui.keyboard;

/**
 * This class represents a command item in the virtual keyboard.
 * It holds a command string as its only attribute.
 *
 * @see CommandHistoryAdapter
 */
public final class CommandLine {
    /**
     * The command string associated with this item.
     */
    public String command;

    /**
     * The constructor to create a new CommandLine instance with the given command string.
     *
     * @param command The command string associated with this item.
     */
    public CommandLine(String command) {
        // Equality for history lookup uses this string; it must be non-null, or equals in
        // addItemOnUi throws.
        this.command = command;
    }
}
