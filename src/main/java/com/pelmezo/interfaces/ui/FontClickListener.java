package com.pelmezo.interfaces.ui;

import model.FontItem;

/** Told when a font row of the chat settings list is chosen. */
public interface FontClickListener {
    /**
     * Gets the FontItem of the row that was chosen.
     */
    void onFontClick(FontItem fontItem);
}
