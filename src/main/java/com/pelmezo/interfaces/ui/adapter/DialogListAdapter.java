/*
 * Shows the rows of a list dialog. Each row is a tab-separated string, and each field of a row
 * goes into its own text view. A first tap selects a row, redraws it and reports it to the click
 * listener. A second tap on the same row within DOUBLE_CLICK_TIME reports a double click instead.
 * updateSizes measures every column and fixes the width of the headers and of every bound row to
 * match, so that fields and headers line up.
 */
package com.pelmezo.interfaces.ui.adapter;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelmezo.interfaces.ui.PayloadClickListener;
import com.pelmezo.samp.R;

import java.util.ArrayList;

import util.FileUtils;

/**
 * Rows of a list dialog, each split on tabs into the row's fields; a tap selects a row and a
 * second tap on the selected row soon after is a double click.
 */
public final class DialogListAdapter extends RecyclerView.Adapter<DialogItemViewHolder> {
    /**
     * The double-click window, in milliseconds of uptime.
     */
    private static final long DOUBLE_CLICK_TIME = 500;

    private final ArrayList<String> rows;
    private final ArrayList<MaterialTextView> headers;
    private PlayerClickListener clickListener;
    private DoubleClickListener doubleClickListener;
    /**
     * -1 means no row is selected yet.
     */
    private int selectedPosition = -1;
    private long lastClickTime;
    /**
     * Stays null until updateSizes runs. Until then, fields keep their layout widths.
     */
    private int[] columnWidths;

    public DialogListAdapter(ArrayList<String> rows, ArrayList<MaterialTextView> headers) {
        this.rows = rows;
        this.headers = headers;
    }

    public void setOnClickListener(PlayerClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnDoubleClickListener(DoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    public static void handleItemClick(DialogListAdapter adapter, DialogItemViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        // A holder that is being removed or rebound has no position, so the tap is dropped.
        if (position == RecyclerView.NO_POSITION) return;
        long now = SystemClock.uptimeMillis();
        // For example, a tap on row 3 at 1000 ms followed by another at 1300 ms is 300 < 500, so
        // it counts as a double click. Because lastClickTime is updated on every tap, a third tap
        // at 1700 ms counts again.
        if (position == adapter.selectedPosition && now - adapter.lastClickTime < DOUBLE_CLICK_TIME) {
            if (adapter.doubleClickListener != null) adapter.doubleClickListener.onDoubleClick();
        } else {
            int previous = adapter.selectedPosition;
            adapter.selectedPosition = position;
            // Both the old row and the new row are redrawn, so the highlight moves from one to the
            // other.
            if (previous != -1) adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(position);
            // The listener receives the raw row string, tabs included.
            if (adapter.clickListener != null) adapter.clickListener.onClick(position, adapter.rows.get(position));
        }
        adapter.lastClickTime = now;
    }

    /**
     * Gives each column the width of its widest text, the header's included.
     */
    public void updateSizes() {
        int count = headers.size();
        columnWidths = new int[count];
        for (int i = 0; i < count; i++) {
            MaterialTextView header = headers.get(i);
            // A hidden header adds no width of its own, so the column is sized by its fields
            // alone.
            float widest = header.getVisibility() == View.VISIBLE ? header.getPaint().measureText(header.getText().toString()) : 0;
            for (String row : rows) {
                // The -1 limit keeps trailing empty fields, so "a\tb\t" gives three fields and not
                // two.
                String[] fields = row.split("\t", -1);
                if (i < fields.length) {
                    // Fields are measured with the header's paint, after formatText, so the widths
                    // match the text that will actually be shown.
                    widest = Math.max(widest, header.getPaint().measureText(FileUtils.formatText(fields[i]).toString()));
                }
            }
            // For example, a widest text of 120.3 px becomes 121 px, plus the header's left and
            // right padding.
            columnWidths[i] = (int) Math.ceil(widest) + header.getPaddingLeft() + header.getPaddingRight();
            header.getLayoutParams().width = columnWidths[i];
            header.requestLayout();
        }
        // Rebinds every row so onBindViewHolder applies the new widths.
        notifyDataSetChanged();
    }

    @Override
    public DialogItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dialog_item, parent, false);
        DialogItemViewHolder holder = new DialogItemViewHolder(view);
        view.setOnClickListener(new PayloadClickListener(this, 1, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(DialogItemViewHolder holder, int position) {
        String[] fields = rows.get(position).split("\t", -1);
        for (int i = 0; i < holder.fields.size(); i++) {
            MaterialTextView field = holder.fields.get(i);
            // Text views beyond the row's field count are hidden and cleared, so a short row shows
            // no leftover text from a reused holder.
            field.setVisibility(i < fields.length ? View.VISIBLE : View.GONE);
            field.setText(i < fields.length ? FileUtils.formatText(fields[i]) : "");
            // Only columns that have a measured width are resized; any extra views keep their
            // layout width.
            if (columnWidths != null && i < columnWidths.length) {
                field.getLayoutParams().width = columnWidths[i];
                field.requestLayout();
            }
        }
        // The selected row gets the highlighted background, and every other row gets the plain
        // one.
        holder.fieldBg.setImageResource(position == selectedPosition ? R.drawable.dialog_item_btn : R.drawable.dialog_item_btn_none);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
