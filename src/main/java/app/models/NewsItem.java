package app.models;

/** One entry of the news list: its date, title and subtitle. */
public class NewsItem {
    public final String date;
    public final String title;
    public final String subtitle;

    /**
     * All three fields are final, so an item is fixed once built.
     */
    public NewsItem(String date, String title, String subtitle) {
        this.date = date;
        this.title = title;
        this.subtitle = subtitle;
    }
}
