/*
 * File name filter whose test depends on type: 0 uses FontPickerHost.isTtfFileFiltered, any other
 * value isTtfFile, both given the directory and name.
 */
package com.pelmezo.interfaces.ui;

import java.io.File;
import java.io.FilenameFilter;

public final class TypedFilenameFilter implements FilenameFilter {
    public final int type;

    public TypedFilenameFilter(int type) {
        this.type = type;
    }

    @Override
    public final boolean accept(File dir, String filename) {
        switch (type) {
            case 0: return FontPickerHost.isTtfFileFiltered(dir, filename);
            default: return FontPickerHost.isTtfFile(dir, filename);
        }
    }
}
