/*
 * Caches the views of one dialog list row for a RecyclerView: the row's background image and the
 * text fields inside its dialog_item layout. The fields are gathered in child order, so position k
 * in fields is the k-th text child after the first. Because they start GONE, any field that is
 * never made visible takes no space in the row.
 */
package com.pelmezo.interfaces.ui.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.pelmezo.samp.R;

import java.util.ArrayList;

public final class DialogItemViewHolder extends RecyclerView.ViewHolder {
    private final View view;
    /**
     * Stays empty when the row has no dialog_item layout, and only MaterialTextView children are
     * added, so other child views are passed over.
     */
    public ArrayList<MaterialTextView> fields = new ArrayList();
    public ShapeableImageView fieldBg;

    public View getView() {
        return this.view;
    }

    public DialogItemViewHolder(View view) {
        super(view);
        this.view = view;
        View findViewById = view.findViewById(R.id.dialog_item_bg);
        this.fieldBg = (ShapeableImageView) findViewById;
        ConstraintLayout layout = (ConstraintLayout) this.view.findViewById(R.id.dialog_item);
        if (layout != null) {
            int childCount = layout.getChildCount();
            // Child 0 is skipped; every text field after it starts hidden.
            for (int i = 1; i < childCount; i++) {
                View childAt = layout.getChildAt(i);
                if (childAt instanceof MaterialTextView) {
                    MaterialTextView field = (MaterialTextView) childAt;
                    field.setVisibility(View.GONE);
                    fields.add(field);
                }
            }
        }
    }
}
