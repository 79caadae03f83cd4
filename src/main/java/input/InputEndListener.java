package input;

/** Receives the text of the older input bar when it is sent. */
public interface InputEndListener {
    /**
     * Called on every editor action of the field, also with empty text.
     */
    void SendOnInputEnd(String text);
}
