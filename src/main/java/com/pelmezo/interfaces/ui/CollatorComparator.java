package com.pelmezo.interfaces.ui;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

import java.text.Collator;
import java.util.Comparator;

import functions.BinaryFunction;
import model.FontItem;

/**
 * Comparator whose kind picks the rule: 0 and 1 compare FontItem names with the given Collator,
 * any other kind calls a BinaryFunction.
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
            case 1: return FontPickerHost.compareFontNames((Collator) data, (FontItem) left, (FontItem) right);
            // The function's result must be a Number; a null or non-Number result throws when it
            // is cast or unboxed.
            default: {
                BinaryFunction function = (BinaryFunction) data;
                int delegateState = AndroidComposeViewAccessibilityDelegateCompat.g;
                return ((Number) function.apply(left, right)).intValue();
            }
        }
    }
}
