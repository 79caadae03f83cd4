package model;

/** A game server's address as its host and port, both as text. */
public final class HostPortItem {
    public final String ip;
    public final String port;

    /**
     * The port stays text, and nothing checks that it is a number in range.
     */
    public HostPortItem(String ip, String port) {
        this.ip = ip;
        this.port = port;
    }
}
