package app.ui.actions;

import com.pelmezo.interfaces.UI;

/**
 * One player's tab row, held until run() passes every field unchanged to the main panel.
 */
public final class TabStatRunnable implements Runnable {
    public final UI ui;
    public final int playerId;
    public final String name;
    public final int ping;
    public final int score;
    public final int color;

    public TabStatRunnable(UI ui, int playerId, String name, int ping, int score, int color) {
        this.ui = ui;
        this.playerId = playerId;
        this.name = name;
        this.ping = ping;
        this.score = score;
        this.color = color;
    }

    @Override
    public final void run() {
        ui.mainPanel.updatePlayer(playerId, name, ping, score, color);
    }
}
