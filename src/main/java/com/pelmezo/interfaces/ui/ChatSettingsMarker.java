package com.pelmezo.interfaces.ui;

/**
 * Marker interface with no members.
 */
public interface ChatSettingsMarker {
}
