/*
 * Declares a click callback that receives a row position and a string id.
 */
package com.pelmezo.interfaces.ui.adapter;

public interface PlayerClickListener {void onClick(int position, String id);}
