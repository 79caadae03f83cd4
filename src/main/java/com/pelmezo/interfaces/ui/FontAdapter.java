/*
 * Feeds a font picker list: position 0 is a default-font button, positions 1 to n are the fonts in
 * the list, and the last position is an add button. Tapping a font loads a Typeface from its file,
 * applies it through UI.instance.fixfontstyle, moves the highlight and asks the host to save the
 * choice. If loading fails, the default typeface is applied and a toast is shown. The add button
 * hands off to the host's selectFontFile. selectedPosition records the highlighted row, with -1
 * meaning the default was chosen.
 */
package com.pelmezo.interfaces.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.interfaces.UI;
import com.pelmezo.samp.R;
import model.FontItem;

import java.util.List;
import java.util.Objects;

public final class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final FontPickerHost chatSettings;

    private Context context;
    private static final int TYPE_FONT = 1;
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_ADD = 2;


    /**
     * 0 means nothing has been chosen yet: position 0 is the default button, which never uses this
     * value for its background. Binding replaces the 0 with the first font row whose name matches
     * the host's saved fontname.
     */
    public int selectedPosition = 0;

    private List<FontItem> fonts;

    private FontClickListener listener;

    public FontAdapter(FontPickerHost chatSettings, Context context, List<FontItem> fonts, FontClickListener listener) {
        this.chatSettings = chatSettings;
        this.context = context;
        this.fonts = fonts;
        this.listener = listener;
    }

    private void handleUploadClick(View view) {
        chatSettings.selectFontFile();
    }

    /**
     * Typeface.createFromFile throws when the file cannot be read as a font. In that case the
     * catch applies the default typeface but leaves selectedPosition and the saved font as they
     * were.
     */
    private void handleFontClick(FontItem fontItem, int position, View view) {
        try {
            Typeface typeface = Typeface.createFromFile(fontItem.path);
            UI.instance.fixfontstyle(typeface);

            int oldPosition = selectedPosition;
            selectedPosition = position;

            // Both rows are rebound so the old row loses its highlight and the new one gains it.
            notifyItemChanged(oldPosition);
            notifyItemChanged(selectedPosition);

            chatSettings.saveSelectedFont(fontItem);
        }catch (Exception e){
            UI.instance.fixfontstyle(Typeface.DEFAULT);
            Toast.makeText(context, "Load faile", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleDefaultClick(View view) {
        int oldPosition = selectedPosition;
        // -1 matches no row, so every font row redraws as unselected; the default choice is saved
        // as a FontItem named "default" with an empty path.
        selectedPosition = -1;

        notifyItemChanged(oldPosition);
        notifyItemChanged(0);

        UI.instance.fixfontstyle(Typeface.DEFAULT);

        chatSettings.saveSelectedFont(new FontItem("default", ""));
    }



    @Override
    public int getItemCount() {
        // The two extra slots are the default and add entries; an empty font list still yields 2
        // items, with default at 0 and add at 1.
        return fonts.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 fonts: 0 is default, 1 to 3 are fonts, and 4 (fonts.size() + 1) is the add
        // button.
        if (position == 0) {
            return TYPE_DEFAULT;
        } else if (position == fonts.size() + 1) {
            return TYPE_ADD;
        }
        return TYPE_FONT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FontViewHolder) {
            FontItem fontItem = fonts.get(position - 1); // Position 0 is the default-font entry
            FontViewHolder viewHolder = (FontViewHolder) holder;
            viewHolder.fontName.setText(fontItem.name);
            // Shows the 1-based index, which equals the adapter position because of the default
            // slot at 0.
            viewHolder.fontNum.setText(String.valueOf(position));

            // Applies only while selectedPosition is still 0, so after any click (a font row or
            // -1) the saved name no longer moves the highlight.
            if(Objects.equals(chatSettings.fontname, fontItem.name) && selectedPosition == 0) selectedPosition = position;

            viewHolder.itemView.setBackgroundResource(selectedPosition == position
                    ? R.drawable.background_select_tab
                    : R.drawable.background_list_tab);

            // The lambda captures the position as it was at bind time.
            viewHolder.itemView.setOnClickListener(v -> handleFontClick(fontItem, position, v));
        } else if (holder instanceof DefaultFontViewHolder) {
            DefaultFontViewHolder viewHolder = (DefaultFontViewHolder) holder;
            int oldPosition = selectedPosition;
            // The default button always gets the same background, whichever font is selected.
            viewHolder.btn_default.setBackgroundResource(R.drawable.background_uploadfont);

            viewHolder.btn_default.setOnClickListener(v -> handleDefaultClick(v));
        } else if (holder instanceof AddFontViewHolder) {
            AddFontViewHolder viewHolder = (AddFontViewHolder) holder;
            viewHolder.btn_add.setOnClickListener(v -> handleUploadClick(v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (viewType == TYPE_DEFAULT) {
            view = inflater.inflate(R.layout.default_font, parent, false);
            return new DefaultFontViewHolder(view);
        } else if (viewType == TYPE_ADD) {
            view = inflater.inflate(R.layout.add_font, parent, false);
            return new AddFontViewHolder(view);
        }

        view = inflater.inflate(R.layout.item_font, parent, false);
        return new FontViewHolder(view);
    }
}
