package com.pelmezo.interfaces.ui.keyboard;

/** One entry of the saved-command grid: type 0 a saved command, type 1 the "Add" row. */
public final class ListItem {
    private final int type;
    private final String name;
    private final String command;

    /**
     * Stores the values unchecked. Nothing here limits the type to 0 or 1.
     */
    public ListItem(int type, String name, String command) {
        this.type = type;
        this.name = name;
        this.command = command;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCommand() {
        return command;
    }
}
