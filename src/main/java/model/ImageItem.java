package model;

/** An image file shown in a picker: its file name and full path. */
public final class ImageItem {
    private final String name;
    private final String path;

    /**
     * Stored as given. Nothing checks that the name matches the path's last part.
     */
    public ImageItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
