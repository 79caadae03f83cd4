/*
 * Builds and drives an in-game chat overlay. The constructor inflates the chat layout over the
 * activity's content, finds its views, sizes them as percentages of the screen, wires listener
 * objects built from this window and numeric codes, and calls start() to attach a RecyclerView
 * adapter over chat_lines. Callers that may be off the UI thread use methods that post numbered
 * ChatDispatchRunnable or DispatchRunnable tasks through runOnUiThread. AddChatMessage prefixes
 * each message with a {RRGGBB} colour code and a time and hands it to the adapter. Typed text goes
 * into a 20-entry history and is passed on through OnInputEnd, after which resetInputState closes
 * the keyboard and input panel.
 */
package com.pelmezo.interfaces.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.interfaces.UI;
import com.pelmezo.interfaces.ui.DispatchRunnable;
import com.pelmezo.interfaces.ui.EditorActionDispatcher;
import com.pelmezo.samp.R;

import com.google.gson.JsonObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import util.FileUtils;

public final class ChatWindow {
    /**
     * Makes sure the settings object has a "gui" member: an existing one is re-added unchanged,
     * otherwise an empty object is added. The same instance is changed and returned, and
     * getAsJsonObject expects "gui" to be a JSON object when present.
     */
    private JsonObject initializeSettings(JsonObject json)
    {
        json.add("gui", json.has("gui") ? json.getAsJsonObject("gui") : new JsonObject());

        return json;
    }

    private void OnInputEnd(String text) {
        UI.instance.SendOnInputEnd(text);
    }
    /**
     * Toggles the whole inflated overlay root; GONE also takes it out of layout, unlike INVISIBLE.
     */
    public void hideMainChat()
    {
        main_chat.setVisibility(View.GONE);

    }

    public void showMainChat()
    {
        main_chat.setVisibility(View.VISIBLE);
    }

    public Typeface fontname;

    /**
     * Press feedback that shrinks the show icon to 95% over 100 ms; scaleUpShowIcon returns it to
     * full size, and the hide-icon pair below works the same way.
     */
    public void scaleDownShowIcon() {
        icon_show_chat.animate()
                .scaleX(0.95f)
                .scaleY(0.95f)
                .setDuration(100)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    public void scaleUpShowIcon() {
        icon_show_chat.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(100)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    public void scaleDownHideIcon() {
        icon_hide_chat.animate()
                .scaleX(0.95f)
                .scaleY(0.95f)
                .setDuration(100)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    public void scaleUpHideIcon() {
        icon_hide_chat.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(100)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * Returns false so the touch is not consumed and the view still delivers its click to the
     * click listener. Press and release post codes 3 and 4, and ACTION_CANCEL posts the release
     * code too, so a cancelled gesture also ends with it.
     */
    public boolean onShowIconTouch(View v, MotionEvent event) {
        Activity activity = activityRef.get();
        if (activity == null) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.runOnUiThread(new ChatDispatchRunnable(this, 3));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.runOnUiThread(new ChatDispatchRunnable(this, 4));
        }
        return false;
    }

    /**
     * Same pattern for the hide icon, with codes 5 and 6.
     */
    public boolean onHideIconTouch(View v, MotionEvent event) {
        Activity activity = activityRef.get();
        if (activity == null) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.runOnUiThread(new ChatDispatchRunnable(this, 5));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.runOnUiThread(new ChatDispatchRunnable(this, 6));
        }
        return false;
    }

    /**
     * Each click handler posts its own code to the UI thread and does nothing once the activity
     * has been collected.
     */
    public void onShowIconClick(View v) {
        Activity activity = activityRef.get();
        if (activity == null) return;
        activity.runOnUiThread(new ChatDispatchRunnable(this, 8));
    }

    public void onChatIconClick(View v) {
        Activity activity = activityRef.get();
        if (activity != null) activity.runOnUiThread(new ChatDispatchRunnable(this, 11));
    }

    public void onHideKeyboardClick(View v) {
        Activity activity = activityRef.get();
        if (activity == null) return;
        activity.runOnUiThread(new ChatDispatchRunnable(this, 2));
    }

    /**
     * Sends on the IME Done, Send or Go actions, or on a hardware Enter key-down; event is null
     * for plain IME actions, hence the check. Returning true consumes the action so the editor
     * handles it no further.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            sendMessage();
            return true;
        }
        return false;
    }

    public void onSendClick(View v) {
        sendMessage();
    }

    /**
     * History is newest-first, with HistoryIndex -1 meaning not browsing. Each call steps one
     * entry older and stops at the last one: with three entries the index goes -1, 0, 1, 2, 2. The
     * cursor is then put at the end of the recalled text.
     */
    public void recallOlderInput(View v) {
        if (mInputHistory.isEmpty()) return;

        if (HistoryIndex + 1 < mInputHistory.size()) {
            HistoryIndex++;
        }
        chat_input.setText(mInputHistory.get(HistoryIndex));
        chat_input.setSelection(chat_input.getText().length());
    }

    /**
     * Steps toward newer entries; dropping below index 0 leaves browsing, resets the index to -1
     * and clears the input, so calling it at -1 just clears again.
     */
    public void recallNewerInput(View v) {
        if (mInputHistory.isEmpty()) return;

        HistoryIndex--;
        if (HistoryIndex < 0) {
            HistoryIndex = -1;
            chat_input.setText("");
        } else {
            chat_input.setText(mInputHistory.get(HistoryIndex));
            chat_input.setSelection(chat_input.getText().length());
        }
    }

    /**
     * Closes the input as resetInputState does, then calls updateinput, the same ending
     * sendMessage uses.
     */
    public void resetAndUpdateInput() {
        resetInputState();
        UI.instance.updateinput();
    }

    /**
     * Both flags are set before the layout request. When opening, the list gets its background and
     * scrollbar, the input is enabled and focused, and the keyboard is shown by the system input
     * method or, when IsNewKeyBoard is set, through ShowKeyboard. Closing delegates to
     * resetInputState.
     */
    public void showInputPanel(boolean status) {
        this.bShowChatInput = status;
        this.isScrollEnabled = status;

        if (chat.getLayoutManager() != null) {
            chat.getLayoutManager().requestLayout();
        }

        if (status) {
            chat.setBackgroundResource(R.drawable.background_chat);
            hide_keyboard.setVisibility(View.VISIBLE);
            chat.setVerticalScrollBarEnabled(true);
            main_input_chat.setVisibility(View.VISIBLE);
            chat_input.setEnabled(true);
            chat_input.requestFocus();

            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (!IsNewKeyBoard) {
                imm.showSoftInput(chat_input, InputMethodManager.SHOW_IMPLICIT);
            } else {
                UI.instance.ShowKeyboard();
            }
        } else {
            resetInputState();
        }
        main_chat.requestFocus();
    }

    public void showHideIcon() {
        icon_hide_chat.setVisibility(View.VISIBLE);
    }

    /**
     * VisibilityStatus picks the icon: 1 (container hidden) shows the show icon, 0 shows the hide
     * icon, and 2 (container shown) leaves both icons as they are.
     */
    public void showChatPanel() {
        if (VisibilityStatus == 1) {
            icon_hide_chat.setVisibility(View.GONE);
            icon_show_chat.setVisibility(View.VISIBLE);
        } else if (VisibilityStatus == 0) {
            icon_hide_chat.setVisibility(View.VISIBLE);
            icon_show_chat.setVisibility(View.GONE);
        }
        chat.setVisibility(View.VISIBLE);
        icon_chatsetting.setVisibility(View.VISIBLE);
        isShow = true;
    }

    /**
     * Hides the list and all three icons, records isShow as false and closes any open input.
     */
    public void hideChatPanel() {
        icon_hide_chat.setVisibility(View.GONE);
        icon_show_chat.setVisibility(View.GONE);
        icon_chatsetting.setVisibility(View.GONE);
        chat.setVisibility(View.GONE);
        isShow = false;
        resetInputState();
    }

    /**
     * Does nothing once the activity is gone. The keyboard is hidden with the window token of
     * whichever view holds focus, before chat_input loses focus; then the input is emptied and
     * disabled, the panel collapses and both flags end false.
     */
    private void resetInputState() {
        Activity activity = activityRef.get();
        if (activity == null || mContext == null) return;

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mContext.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), 0);
        }

        chat_input.clearFocus();
        chat_input.setText("");
        chat_input.setEnabled(false);
        main_input_chat.setVisibility(View.GONE);
        bShowChatInput = false;
        isScrollEnabled = false;
        chat.setVerticalScrollBarEnabled(false);
        chat.setBackgroundResource(0);
        hide_keyboard.setVisibility(View.GONE);
        main_chat.requestFocus();

        if (IsNewKeyBoard) {
            UI.instance.HideKeyboard();
        }
    }

    /**
     * Blank or whitespace-only input is ignored. History holds at most mMaxHistory entries: with
     * 20 stored, the oldest (last) one is removed before the new text goes in at index 0, leaving
     * 20, and browsing restarts from -1. The field is cleared before OnInputEnd receives the
     * trimmed text, then the input is closed.
     */
    private void sendMessage() {
        String text = chat_input.getText().toString().trim();
        if (text.isEmpty()) return;

        if (mInputHistory.size() >= mMaxHistory) {
            mInputHistory.remove(mInputHistory.size() - 1);
        }
        mInputHistory.add(0, text);
        HistoryIndex = -1;

        chat_input.setText("");
        OnInputEnd(text);

        resetInputState();
        UI.instance.updateinput();
    }


    /**
     * Sets VisibilityStatus to 2; hideContainer sets 1 and also closes the input. showChatPanel
     * reads this value to choose which icon to show.
     */
    public void showContainer() {
        VisibilityStatus = 2;
        main_container.setVisibility(View.VISIBLE);
        icon_hide_chat.setVisibility(View.VISIBLE);
        icon_show_chat.setVisibility(View.GONE);
    }

    public void hideContainer() {
        VisibilityStatus = 1;
        main_container.setVisibility(View.GONE);
        icon_hide_chat.setVisibility(View.GONE);
        icon_show_chat.setVisibility(View.VISIBLE);
        resetInputState();
    }

    // Attributes
    public static boolean bShowChatInput = false;
    /**
     * Passed with each new line to the adapter; changed through timestampsupdate.
     */
    private Boolean timestamps = false;
    public boolean isShow = true;
    /**
     * Chooses between the system input method and the ShowKeyboard/HideKeyboard calls; set through
     * statuskeyboard.
     */
    public Boolean IsNewKeyBoard = false;

    // Components chat
    ConstraintLayout main_chat;
    private RecyclerView chat;
    /**
     * Backing list handed to the adapter in start().
     */
    ArrayList<ChatLine> chat_lines = new ArrayList<>();
    /**
     * True only while the input panel is open; set and cleared together with bShowChatInput.
     */
    boolean isScrollEnabled = false;
    View hide_keyboard;
    Button send_input;
    Button text_up;
    ConstraintLayout main_container;
    LinearLayout main_input_chat;
    EditText chat_input;
    Button text_back;
    ImageView icon_show_chat;
    ImageView icon_hide_chat;
    ImageView icon_chatsetting;
    public FrameLayout main_icon_chat;
    ChatAdapter adapter;
    private JsonObject settingsJson;
    /**
     * 0 at start, 1 after hideContainer, 2 after showContainer.
     */
    int VisibilityStatus = 0;
    private Activity mContext = null;
    private final int mMaxHistory = 20;
    private ArrayList<String> mInputHistory = new ArrayList<>();
    /**
     * -1 while not browsing history, otherwise an index into mInputHistory.
     */
    private int HistoryIndex = -1;
    /**
     * Checked before posting work; methods return early once it has been cleared.
     */
    private WeakReference<Activity> activityRef;

    // Constructor
    public ChatWindow(Activity activity) {
        // With a null activity construction stops after this check and every view field stays
        // null.
        activityRef = new WeakReference<>(activity);
        mContext = activity;
        if (mContext == null) return;
        // The layout is inflated without a parent and added over the activity content at full
        // size; its root starts GONE until StartUIChat or showMainChat.
        mContext.addContentView(main_chat = (ConstraintLayout) mContext.getLayoutInflater().inflate(R.layout.chat, null),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Assign views
        chat = mContext.findViewById(R.id.chat);
        chat_line = mContext.findViewById(R.id.chat_line);
        main_chat.setVisibility(View.GONE);
        icon_show_chat = mContext.findViewById(R.id.icon_show_chat);
        icon_hide_chat = mContext.findViewById(R.id.icon_hide_chat);
        icon_chatsetting = mContext.findViewById(R.id.icon_font_setting);
        main_container = mContext.findViewById(R.id.main_container);
        chat_input = mContext.findViewById(R.id.chat_input);

        main_input_chat = mContext.findViewById(R.id.main_input_chat);
        send_input = mContext.findViewById(R.id.send_input);
        text_up = mContext.findViewById(R.id.text_up);
        text_back = mContext.findViewById(R.id.text_back);
        main_icon_chat = mContext.findViewById(R.id.main_icon_chat);

        chat.setBackgroundResource(0);
        chat.setVerticalScrollBarEnabled(false);
        chat.setVisibility(View.GONE);
        hide_keyboard = mContext.findViewById(R.id.hide_keyboard);
        hide_keyboard.setClickable(false);
        hide_keyboard.setFocusable(false);
        hide_keyboard.setVisibility(View.VISIBLE);
        hide_keyboard.setVisibility(View.GONE);
        hide_keyboard.setOnClickListener(new ChatDispatchClickListener(this, 0));

        // Settings are read from SAMP/settings.json under the app's external files directory; the
        // task started next receives this window and code 0.
        settingsFile = new File(mContext.getExternalFilesDir(null).getAbsolutePath() + "/SAMP/settings.json");
        new LoadChatSettingsTask(this, 0).execute(new Void[0]);

        // Chat and input widths are 57% of the display width and the chat height 28% of its
        // height, with integer division: a 2400 x 1080 display gives 1368 x 302 px. The chat
        // starts at zero translation.
        setViewWidthPercentage(mContext, chat, 57);
        setViewHeightPercentage(mContext, chat, 28);
        setViewWidthPercentage(mContext, main_input_chat, 57);
        setTranslationXByPercentage(chat, 0);
        setTranslationYByPercentage(chat, 0);

        // start() needs chat to have been found above; the listeners are attached after it.
        start();

        icon_show_chat.setOnTouchListener(new ChatDispatchTouchListener(this, 0));
        icon_hide_chat.setOnTouchListener(new ChatDispatchTouchListener(this, 1));
        icon_show_chat.setOnClickListener(new ChatDispatchClickListener(this, 1));
        icon_hide_chat.setOnClickListener(new ChatDispatchClickListener(this, 2));
        send_input.setOnClickListener(new ChatDispatchClickListener(this, 3));
        chat_input.setOnEditorActionListener(new EditorActionDispatcher(1, this));
        text_up.setOnClickListener(new ChatDispatchClickListener(this, 4));
        text_back.setOnClickListener(new ChatDispatchClickListener(this, 5));
        icon_chatsetting.setOnClickListener(new ChatSettingsClickListener(this));
    }

    /**
     * Has no body, so refreshUIFromSettings has no visible effect.
     */
    private void updateUIFromSettings() {
    }
    private File settingsFile;

    // Accessors for the helper classes of this package
    public static void setSettingsJson(ChatWindow chatWindow, JsonObject settingsJson) {
        // The static accessors below let helper classes of this package reach private state; this
        // one replaces the settings object.
        chatWindow.settingsJson = settingsJson;
    }

    public static JsonObject prepareSettings(ChatWindow chatWindow, JsonObject json) {
        return chatWindow.initializeSettings(json);
    }

    public static void refreshUIFromSettings(ChatWindow chatWindow) {
        chatWindow.updateUIFromSettings();
    }

    public static WeakReference<Activity> getActivityRef(ChatWindow chatWindow) {
        return chatWindow.activityRef;
    }

    public static RecyclerView getChatView(ChatWindow chatWindow) {
        return chatWindow.chat;
    }

    public static File getSettingsFile(ChatWindow chatWindow) {
        return chatWindow.settingsFile;
    }




    /**
     * color is the colour in byte order R, G, B from the low bits up. It becomes a leading {RRGGBB}
     * code, so each line starts in that colour. type and color are also passed to the adapter
     * unchanged.
     */
    public void AddChatMessage(String text, int color, int type) {
        // Drops the message if the activity is gone or start() has not yet set up the list and
        // adapter. The colour prefix and HH:mm:ss time are built on the calling thread, so the
        // time is when the call was made; only the adapter insert runs on the UI thread.
        Activity activity = activityRef.get();
        if (activity == null || chat == null || adapter == null) return;

        String colorCode = convertToABGRFormat(color);
        String prefixedText = colorCode + text;
        String timestamp = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

        activity.runOnUiThread(() -> adapter.addItem(FileUtils.formatText(prefixedText), type, timestamps, timestamp, color));
    }



    /**
     * These setters store a display value and then call adapter.updateConfig, so they need start()
     * to have created the adapter first.
     */
    public void FontSize(int size)
    {
        Fontsize = size;
        adapter.updateConfig();
    }
    public void FontStyle(Typeface typeface)
    {
        fontname = typeface;
        adapter.updateConfig();
    }

    /**
     * Posts code 1 to the UI thread; ShowChat, ShowIcon, hideWithoutReset and showWithOldContent
     * do the same with codes 9, 7, 10 and 0.
     */
    public void HideChat()
    {
        Activity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ChatDispatchRunnable(this, 1));
    }

    public void Outline(float outline){
        intensity = outline;
        adapter.updateConfig();
    }

    /**
     * Shifts the chat and input by position percent of the window width, and the icon frame and
     * settings icon by position+57, the chat's width percentage, so they sit just past its right
     * edge. With position 10 and a 2400 px window: chat at 240 px, icons at 1608 px.
     */
    public void PositionChat(int position) {
        if (chat == null || this.main_input_chat == null || this.icon_hide_chat == null || this.icon_show_chat == null) {
            return;
        }
        setTranslationXByPercentage(this.chat, position);
        setTranslationXByPercentage(this.main_input_chat, position);
        setTranslationXByPercentage(this.main_icon_chat, position +57);
        setTranslationXByPercentage(this.icon_chatsetting, position +57);
    }

    public void ShowChat()
    {
        Activity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ChatDispatchRunnable(this, 9));
    }

    public void ShowIcon()
    {
        Activity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ChatDispatchRunnable(this, 7));
    }

    public void StartUIChat()
    {
        main_chat.setVisibility(View.VISIBLE);
    }

    public void TimestampStyle(int style) {
        timestampvalue = style;
        adapter.updateConfig();
    }

    /**
     * Puts the lowest byte first and ignores the top byte: 0x00FF8000 becomes {0080FF}.
     */
    public String convertToABGRFormat(int color) {
        return String.format("{%02X%02X%02X}",
                (color & 0xFF),
                (color >> 8) & 0xFF,
                (color >> 16) & 0xFF);
    }

    /**
     * Same byte order with a # prefix: 0x12345678 gives #785634.
     */
    public String convertToABGRFormatColor(int color) {
        String hexColor = String.format("#%02X%02X%02X",
                (color & 0xFF),
                (color >> 8) & 0xFF,
                (color >> 16) & 0xFF);

        return hexColor;
    }
    /**
     * Uses the resources' display metrics and truncates by integer division; nothing happens while
     * the view has no layout params.
     */
    public static void setViewHeightPercentage(Context context, View layout, int percentage) {
        if (context == null || layout == null || layout.getLayoutParams() == null) {
            return;
        }
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = (int) ((screenHeight * percentage) / 100);
        layout.requestLayout();
    }

    public static void setViewWidthPercentage(Context context, View layout, int percentage) {
        if (context == null || layout == null || layout.getLayoutParams() == null) {
            return;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = (int) ((screenWidth * percentage) / 100);
        layout.requestLayout();
    }

    /**
     * From API 30 the current window bounds are used, before that the default display's metrics; a
     * null context gives 0, and so does any translation built on it.
     */
    public int getScreenHeight(Context context) {
        if (context == null) return 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            android.graphics.Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
            screenHeight = bounds.height();
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
        }
        return screenHeight;
    }

    public int getScreenWidth(Context context) {
        if (context == null) return 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            android.graphics.Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
            screenWidth = bounds.width();
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }
        return screenWidth;
    }

    public void hideWithoutReset()
    {
        Activity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ChatDispatchRunnable(this, 10));
    }

    /**
     * screenWidth * percentage / 100 is integer arithmetic before becoming a float, so a 1085 px
     * width at 33% gives 358, not 358.05; values above 100 or below 0 are accepted.
     */
    public void setTranslationXByPercentage(View view, int percentage) {
        if (view == null) {
            return;
        }
        int screenWidth = this.getScreenWidth(view.getContext());
        float screenXPercent = screenWidth * percentage / 100;
        view.setTranslationX(screenXPercent);
    }

    public void setTranslationYByPercentage(View view, int percentage) {
        if (view == null) {
            return;
        }
        int screenHeight = this.getScreenHeight(view.getContext());
        float screenYPercent = screenHeight * percentage / 100;
        view.setTranslationY(screenYPercent);
    }

    /**
     * Posts code 1 of the shared DispatchRunnable with the requested state; skipped if either
     * activity reference is missing.
     */
    public void showInput(boolean status) {
        Activity activity = this.activityRef.get();
        if (activity == null || this.mContext == null) {
            return;
        }

        activity.runOnUiThread(new DispatchRunnable(1, this, status));
    }

    public void showWithOldContent() {
        Activity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ChatDispatchRunnable(this, 0));
    }

    /**
     * Runs once: it returns early when chat already has an adapter, so repeat calls do nothing.
     * Stack-from-end fills the list from the bottom, then the adapter and a scroll observer are
     * attached and ShowChat posts its code.
     */
    public void start() {
        Activity activity = this.activityRef.get();
        if (activity == null || this.chat == null || this.chat.getAdapter() != null) {
            return;
        }

        LinearLayoutManager layoutManager = new ChatLayoutManager(this, activity);
        layoutManager.setStackFromEnd(true);
        this.chat.setLayoutManager(layoutManager);
        this.adapter = new ChatAdapter(this, activity, this.chat, this.chat_lines);
        this.chat.setAdapter(this.adapter);
        RecyclerView.Adapter<?> adapter = this.chat.getAdapter();
        adapter.registerAdapterDataObserver(new ChatScrollObserver(this));
        this.ShowChat();
    }

    /**
     * Display values changed through TimestampStyle, FontSize and Outline; Fontsize starts at 8
     * and intensity at 0.5.
     */
    public int timestampvalue;
    public int Fontsize = 8;
    public float intensity = 0.5f;
    public void statuskeyboard(boolean status)
    {
        IsNewKeyBoard = status;
    }
    /**
     * Each later AddChatMessage passes this value along with its line; updateConfig is also
     * called.
     */
    public void timestampsupdate(Boolean status) {
        timestamps = status;
        adapter.updateConfig();
    }
    /**
     * Found from R.id.chat_line in the constructor.
     */
    public FrameLayout chat_line;

}
