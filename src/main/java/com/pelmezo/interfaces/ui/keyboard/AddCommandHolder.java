/*
 * Holds the btnAdd button of an add row, which CommandKeyboardAdapter creates for every non-zero
 * view type and wires to its add callback.
 */
package com.pelmezo.interfaces.ui.keyboard;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

public final class AddCommandHolder extends RecyclerView.ViewHolder {
    Button button;

    public AddCommandHolder(View itemView) {
        super(itemView);
        button = (Button) itemView.findViewById(R.id.btnAdd);
    }
}
