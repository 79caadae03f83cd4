package app.models;

/** One video link of the home news list. */
public class UrlItem {
    /**
     * Unset until assigned; tapping the row parses it with Uri.parse.
     */
    public String url;
}
