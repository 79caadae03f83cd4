/*
 * Holds the command_line text view of one history row, which CommandHistoryAdapter fills with at
 * most ten characters plus "..." and makes clickable.
 */
package com.pelmezo.interfaces.ui.keyboard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

public final class HistoryHolder extends RecyclerView.ViewHolder {
    final TextView commandText;

    public HistoryHolder(View itemView) {
        super(itemView);
        commandText = (TextView) itemView.findViewById(R.id.command_line);
    }
}
