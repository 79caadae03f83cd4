/*
 * Immutable value holder for one chat entry: the formatted text, its type, the timestamp flag and
 * string, and the colour, all fixed at construction.
 */
package com.pelmezo.interfaces.ui.chat;

import android.text.Spanned;

public final class ChatLine {
    public final Spanned message;
    public final int type;
    public final Boolean timestamps;
    public final String time;
    public final int textcolor;

    public ChatLine(Spanned message, int type, Boolean timestamps, String time, int textcolor) {
        this.message = message;
        this.type = type;
        this.timestamps = timestamps;
        this.time = time;
        this.textcolor = textcolor;
    }
}
