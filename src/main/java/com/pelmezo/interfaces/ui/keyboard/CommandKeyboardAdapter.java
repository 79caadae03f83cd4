package com.pelmezo.interfaces.ui.keyboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

import java.util.List;

/**
 * The {@code CommandKeyboardAdapter} class is a RecyclerView adapter that is used to handle
 * a list of commands in a keyboard. It provides functionality to remove and update items in the list
 *
 * @see CommandKeyboardHolder
 * @see AddCommandHolder
 */
public final class CommandKeyboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnAddClickListener onAddClickListener;
    private OnItemActionListener onItemActionListener;
    private List<ListItem> itemList;

    /**
     * Constructs a new {@code CommandKeyboardAdapter} object with the specified parameters.
     *
     * @param itemList            A {@code List} of {@code ListItem} representing the initial list of items.
     * @param onAddClickListener  A {@code OnAddClickListener} that is triggered when an add item button is clicked.
     * @param onItemActionListener A {@code OnItemActionListener} that is triggered when an action is performed on an item.
     */
    public CommandKeyboardAdapter(List<ListItem> itemList, OnAddClickListener onAddClickListener,
                           OnItemActionListener onItemActionListener) {
        this.itemList = itemList;
        this.onAddClickListener = onAddClickListener;
        this.onItemActionListener = onItemActionListener;
    }

    public static void invokeAddClick(CommandKeyboardAdapter adapter, View view) {
        adapter.handleAddClick(view);
    }

    public static void invokeEditRequest(CommandKeyboardAdapter adapter, int position, ListItem responseItem, View view) {
        adapter.handleEditRequest(position, responseItem, view);
    }

    /**
     * The view argument is not used; only the position and item are forwarded.
     */
    private void handleEditRequest(int position, ListItem responseItem, View view) {
        onItemActionListener.onEditRequest(position, responseItem);
    }


    private void handleAddClick(View button) {
        onAddClickListener.onAddClick();
    }

    /**
     * Returns the total number of items in the command keyboard adapter.
     *
     * @return an integer representing the total number of items
     */
    @Override
    public int getItemCount() {
        // Unlike the history adapter, this has no null guard, so the list must be non-null.
        return itemList.size();
    }

    /**
     * Gets the list of items managed by this adapter.
     *
     * @return The list of items.
     */
    public List<ListItem> getItemList() {
        // Returns the live list, so changes to it need a matching notify call.
        return itemList;
    }

    /**
     * Returns the view type of the item at the given position.
     *
     * @param position the position to get the view type from
     * @return the view type of the item at the given position
     */
    @Override
    public int getItemViewType(int position) {
        ListItem data = itemList.get(position);
        // The type picks the holder: 0 is a command row and anything else is the add button.
        return data.getType();
    }


    /**
     * Binds the data at the specified position to the view holder.
     *
     * @param holder   The ViewHolder to bind the data to.
     * @param position The position of the item in the list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem data = itemList.get(position);
        // The cast must match onCreateViewHolder, which uses the same rule: type 0 gets
        // CommandKeyboardHolder and every other type gets AddCommandHolder.
        if (data.getType() == 0) {
            CommandKeyboardHolder itemViewHolder = (CommandKeyboardHolder) holder;
            itemViewHolder.textView.setText(data.getName());
            itemViewHolder.itemcommand.setOnClickListener(new CommandItemClickListener(this, data));

            // The position is captured at bind time, so edits after removeItem can point at the
            // wrong index until the row is bound again.
            itemViewHolder.btnSetting.setOnClickListener(view -> invokeEditRequest(this, position, data, view));
        } else {
            AddCommandHolder addButtonViewHolder = (AddCommandHolder) holder;
            addButtonViewHolder.button.setOnClickListener(view -> invokeAddClick(this, view));
        }
    }

    /**
     * Creates a new view holder based on the view type.
     *
     * @param parent   The parent view group.
     * @param viewType The view type.
     * @return A new view holder for the specified view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every non-zero view type gets the add-button layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commandkeyboard, parent, false);
            return new CommandKeyboardHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addcommand, parent, false);
            return new AddCommandHolder(view);
        }
    }

    /**
     * Removes the item at the specified position from the list.
     *
     * @param position Position of the item to be removed.
     */
    public void removeItem(int position) {
        // Throws IndexOutOfBoundsException for an out-of-range position, before any notify call.
        itemList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Updates the item at the specified position with the given ListItem.
     *
     * @param position Position of the item to be updated.
     * @param item   ListItem that will replace the item at the given position.
     */
    public void updateItem(int position, ListItem item) {
        // The list is replaced first, then the row is notified so it is bound again with the new
        // item.
        itemList.set(position, item);
        notifyItemChanged(position);
    }
}
