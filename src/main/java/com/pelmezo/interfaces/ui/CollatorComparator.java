package com.pelmezo.interfaces.ui;

import java.text.Collator;
import java.util.Comparator;

import model.FontItem;

/**
 * Comparator of FontItem names with the given Collator; kind 0 is the reload order, any other
 * kind the first load's.
 */
public final class CollatorComparator implements Comparator {
    public final int kind;
    public final Object data;

    public CollatorComparator(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (kind) {
            case 0: return FontPickerHost.compareFontNamesLoaded((Collator) data, (FontItem) left, (FontItem) right);
            default: return FontPickerHost.compareFontNames((Collator) data, (FontItem) left, (FontItem) right);
        }
    }
}
