package model;

/** A game server's address as "host:port". */
public final class FavoriteEntry {
    public final String address;

    /**
     * Kept as given. Nothing splits or checks the host and port.
     */
    public FavoriteEntry(String address) {
        this.address = address;
    }
}
