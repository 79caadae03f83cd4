package app.ui;

/** A page that can reload what it shows. */
public interface Refreshable {
    /**
     * Reloads the page's content in place.
     */
    void refresh();
}
