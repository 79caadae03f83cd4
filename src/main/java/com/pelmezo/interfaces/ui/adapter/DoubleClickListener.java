/*
 * Declares a single no-argument callback, onDoubleClick, for listeners to implement.
 */
package com.pelmezo.interfaces.ui.adapter;

public interface DoubleClickListener {public void onDoubleClick();}
