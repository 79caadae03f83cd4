package app.ui.actions;

import com.pelmezo.interfaces.UI;

/**
 * One player's tab row, held until run() passes every field unchanged to the main panel.
 */
public final class TabStatRunnable implements Runnable {
    public final UI ui;
    public final int playerId;
    public final String name;
    public final int score;
    public final int ping;
    public final int team;

    public TabStatRunnable(UI ui, int playerId, String name, int score, int ping, int team) {
        this.ui = ui;
        this.playerId = playerId;
        this.name = name;
        this.score = score;
        this.ping = ping;
        this.team = team;
    }

    @Override
    public final void run() {
        ui.mainPanel.updatePlayer(playerId, name, score, ping, team);
    }
}
