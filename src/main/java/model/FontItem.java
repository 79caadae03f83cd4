package model;

/** A chat font in the chat settings list: its display name and the .ttf file's path. */
public final class FontItem {
    public final String name;
    public final String path;

    /**
     * Both values are stored unchecked, and the path is not tested for a file.
     */
    public FontItem(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
