package com.pelmezo.interfaces.ui.adapter;

/**
 * One scoreboard row as the engine sends it: id, nickname, ping, score and the player's colour.
 */
public final class Player {
    private final int id;
    private final String nickname;
    private final int ping;
    private final int score;
    private final int color;

    /**
     * Stores the row's values unchecked: nothing limits the ping or score range, and the nickname
     * may be null or empty.
     */
    public Player(int id, String nickname, int ping, int score, int color) {
        this.id = id;
        this.nickname = nickname;
        this.ping = ping;
        this.score = score;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPing() {
        return ping;
    }

    public int getScore() {
        return score;
    }

    public int getColor() {
        return color;
    }
}
