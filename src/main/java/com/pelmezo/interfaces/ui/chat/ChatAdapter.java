/*
 * Keeps a bounded list of chat lines and shows them in a RecyclerView, styling each row from the
 * owning ChatWindow's font, size and timestamp settings. A line from any thread enters through
 * addItem, which hands a ChatLineRunnable to the UI thread. That runnable posts a second one to
 * the list view, and the second one calls addLine to change the shared list, notify the adapter
 * and scroll to the newest row. Clicking any row toggles the chat input panel through the owner.
 * The activity is held weakly, so once it is collected, new lines and row clicks are dropped.
 */
package com.pelmezo.interfaces.ui.chat;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ChatAdapter extends RecyclerView.Adapter<ChatLineViewHolder> {
    final ChatWindow owner;
    private final RecyclerView chat;
    /**
     * The caller's list, changed in place by addLine, so anything else holding it sees the same
     * lines.
     */
    private final List<ChatLine> chat_lines;

    private final WeakReference<Activity> activityRef;
    private final LayoutInflater inflater;

    private void addLine(Spanned spanned, int type, Boolean timestamps, String time, int textColor) {
        // Keep the history bounded by dropping the oldest line.
        if (this.chat_lines.size() > 40) {
            // Trimming starts only when the list already holds more than 40, so it settles at 41
            // lines: with 41 the first is removed (40) and the new one added (41), and the removal
            // is announced before the insert so positions stay consistent.
            int firstIndex = 0;
            this.chat_lines.remove(firstIndex);
            this.notifyItemRemoved(firstIndex);
        }
        this.chat_lines.add(new ChatLine(spanned, type, timestamps, time, textColor));
        // The new line is always last, so its index is the size minus one, and the view scrolls to
        // it.
        this.notifyItemInserted(this.chat_lines.size() - 1);
        this.chat.scrollToPosition(this.chat_lines.size() - 1);
    }

    public ChatAdapter(ChatWindow chatWindow, Activity activity, RecyclerView recyclerView, List list) {
        this.owner = chatWindow;
        // When the activity is collected, addItem and row clicks do nothing.
        this.activityRef = new WeakReference(activity);
        this.chat = recyclerView;
        this.chat_lines = list;
        this.inflater = LayoutInflater.from(activity);
    }

    private void postLine(Spanned spanned, int type, Boolean timestamps, String time, int textColor) {
        // Mode 1 makes the posted runnable call insertLine, so the line is added when the list
        // view's queue runs it rather than at once.
        this.chat.post(new ChatLineRunnable(this, spanned, type, timestamps, time, textColor, 1));
    }

    private void toggleInputPanel() {
        // The new state is the inverse of the shared static flag, so each click flips the panel.
        this.owner.showInput(!ChatWindow.bShowChatInput);
    }

    private void handleLineClick(View view) {
        Activity activity = this.activityRef.get();
        if (activity != null) {
            // The clicked view is not used; the toggle runs on the UI thread.
            activity.runOnUiThread(() -> toggleChatInput(this));
        }
    }

    public void addItem(Spanned spanned, int type, Boolean timestamps, String time, int textColor) {
        Activity activity = this.activityRef.get();
        // A line that arrives after the activity is gone, or when there is no list view, is
        // discarded without notice.
        if (activity != null && this.chat != null) {
            // Mode 0 routes through postAddItem, adding a second hop through the list view's queue
            // before addLine runs.
            activity.runOnUiThread(new ChatLineRunnable(this, spanned, type, timestamps, time, textColor, 0));
        }
    }

    @Override
    public int getItemCount() {
        return this.chat_lines.size();
    }

    public void updateConfig() {
        // Rebinds every row so a changed font, size or timestamp style on the owner takes effect.
        this.notifyDataSetChanged();
    }

    /**
     * These static forwarders let the runnables and lambdas reach the private methods.
     */
    public static void postAddItem(ChatAdapter chatAdapter, Spanned spanned, int type, Boolean timestamps, String time, int textColor) {
        chatAdapter.postLine(spanned, type, timestamps, time, textColor);
    }

    public static void insertLine(ChatAdapter chatAdapter, Spanned spanned, int type, Boolean timestamps, String time, int textColor) {
        chatAdapter.addLine(spanned, type, timestamps, time, textColor);
    }

    public static void onLineClick(ChatAdapter chatAdapter, View view) {
        chatAdapter.handleLineClick(view);
    }

    public static void toggleChatInput(ChatAdapter chatAdapter) {
        chatAdapter.toggleInputPanel();
    }

    @Override
    public void onBindViewHolder(ChatLineViewHolder chatLineViewHolder, int position) {
        // Positions outside 0 to size minus one bind nothing and leave the holder as it was.
        if (position >= 0) {
            if (position >= this.chat_lines.size()) {
                return;
            }
            ChatLine item = this.chat_lines.get(position);
            // Font, size and colors are set on every bind because a recycled holder keeps the
            // previous row's styling.
            chatLineViewHolder.chat_line_text.setTypeface(this.owner.fontname);
            chatLineViewHolder.chat_time.setTypeface(this.owner.fontname);
            chatLineViewHolder.chat_status.setTypeface(this.owner.fontname);
            chatLineViewHolder.chat_line_text.setText(item.message);
            // A timestampvalue of 0 shows the time as a white badge with 8dp side padding; any
            // other value shows it in brackets in the line's color, so "10:05" becomes "[10:05]".
            if (this.owner.timestampvalue == 0) {
                chatLineViewHolder.chat_time.setText(item.time);
                chatLineViewHolder.chat_time.setTextColor(Color.parseColor("#ffffff"));
                chatLineViewHolder.chat_time.setBackgroundResource(R.drawable.background_chat_time);
                int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, chatLineViewHolder.chat_time.getResources().getDisplayMetrics());
                chatLineViewHolder.chat_time.setPadding(dp, 0, dp, 0);
            } else {
                chatLineViewHolder.chat_time.setText("[" + item.time + "]");
                // The owner first converts textcolor into a string that Color.parseColor accepts.
                chatLineViewHolder.chat_time.setTextColor(Color.parseColor(this.owner.convertToABGRFormatColor(item.textcolor)));
                chatLineViewHolder.chat_time.setBackgroundResource(0);
                chatLineViewHolder.chat_time.setPadding(0, 0, 0, 0);
            }
            chatLineViewHolder.chat_line_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.owner.Fontsize);
            chatLineViewHolder.chat_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.owner.Fontsize);
            chatLineViewHolder.chat_status.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.owner.Fontsize);
            int type = item.type;
            // A type above 2 shows the status view with whatever text a recycled holder last had.
            chatLineViewHolder.chat_status.setVisibility(type > 0 ? View.VISIBLE : View.GONE);
            // Type 1 is labelled WARNING and type 2 ERROR, each with its own background.
            if (type == 1) {
                chatLineViewHolder.chat_status.setText("WARNING");
                chatLineViewHolder.chat_status.setBackgroundResource(R.drawable.background_chat_warning);
            } else if (type == 2) {
                chatLineViewHolder.chat_status.setText("ERROR");
                chatLineViewHolder.chat_status.setBackgroundResource(R.drawable.background_chat_error);
            }
            // timestamps is unboxed here, so the line's Boolean must not be null.
            chatLineViewHolder.chat_time.setVisibility(item.timestamps ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public ChatLineViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and each new row gets a
        // click listener that toggles the chat input.
        View view = this.inflater.inflate(R.layout.chatline, viewGroup, false);
        view.setOnClickListener(v -> onLineClick(this, v));
        return new ChatLineViewHolder(view);
    }
}
