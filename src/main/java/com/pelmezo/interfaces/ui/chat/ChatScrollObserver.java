/*
 * Watches the chat adapter for inserted lines and scrolls the owner's chat view to an insert that
 * lands at the end. The scroll runs on the UI thread through the activity reference that the owner
 * exposes.
 */
package com.pelmezo.interfaces.ui.chat;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatScrollObserver extends RecyclerView.AdapterDataObserver {
    final ChatWindow owner;

    public ChatScrollObserver(ChatWindow chatWindow) {
        this.owner = chatWindow;
    }

    private void scrollToPosition(int position) {
        RecyclerView chatView = ChatWindow.getChatView(this.owner);
        chatView.scrollToPosition(position);
    }

    // Follows the newest line when it is appended at the end of the list.
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        Activity activity = ChatWindow.getActivityRef(this.owner).get();
        if (activity != null && this.owner.adapter != null) {
            // This is the last index, so with 41 items an insert at 40 scrolls, while an insert at
            // 10 does not.
            int currentItemCount = this.owner.adapter.getItemCount() - 1;
            if (positionStart >= currentItemCount) {
                activity.runOnUiThread(() -> scrollTo(this, positionStart));
            }
        }
    }

    public static void scrollTo(ChatScrollObserver chatScrollObserver, int position) {
        chatScrollObserver.scrollToPosition(position);
    }
}
