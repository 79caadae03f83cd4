/*
 * Shows dialogs in an overlay layout added to the activity, in message box, text or password
 * input, plain list or tab-separated list styles. show clears state, reveals the section for the
 * style and, for list styles, parses the body into header labels and rows padded to one column
 * count for DialogListAdapter. Row taps and the input field fill list_item and inputString.
 * sendDialogResponse then passes button, id, item and encoded text to UI.instance, hides the
 * overlay and clears state. The hide and show helpers can hide a pending dialog and bring it back
 * with its content.
 */
package com.pelmezo.interfaces.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.pelmezo.interfaces.UI;
import com.pelmezo.interfaces.ui.adapter.DialogListAdapter;
import com.pelmezo.samp.R;

import util.FileUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class GameDialog {
    private final Activity activity;

    private final ConstraintLayout dialog_layout;

    private final MaterialTextView dialog_title;
    private final MaterialTextView dialog_message;
    private final FrameLayout dialog_button1;
    private final FrameLayout dialog_button2;

    private final FrameLayout dialog_input_layout;
    private final EditText dialog_input;

    private final LinearLayout dialog_list_layout;

    private final ConstraintLayout dialog_message_layout;

    private final RecyclerView dialog_list_recycler;

    /**
     * Header views gathered once in the constructor from the tablist header row, in child order;
     * loadTabList fills them and clearDialog hides and blanks them.
     */
    private final ArrayList<MaterialTextView> headersList;
    /**
     * Raw rows from loadTabList; show replaces this with the column-padded list that the adapter
     * also holds.
     */
    private ArrayList<String> rowsList;

    /**
     * show ignores any style outside 0 to 5.
     */
    private static final int DIALOG_STYLE_MSGBOX = 0;
    private static final int DIALOG_STYLE_INPUT = 1;
    private static final int DIALOG_STYLE_LIST = 2;
    private static final int DIALOG_STYLE_PASSWORD = 3;
    private static final int DIALOG_STYLE_TABLIST = 4;
    private static final int DIALOG_STYLE_TABLIST_HEADERS = 5;
    /**
     * Button 1 responds with 1 via onConfirmClick and button 2 with 0.
     */
    private static final int DIALOG_BUTTON_1_ID = 1;
    private static final int DIALOG_BUTTON_2_ID = 0;

    /**
     * Both stay -1 while no dialog is pending: show sets them and clearDialog resets them.
     */
    private int dialog_id = -1;
    private int dialog_style = -1;
    /**
     * Sent with the response: typed text for input styles, the trimmed row text for list styles,
     * empty for a message box.
     */
    private String inputString = "";
    /**
     * Selected row position, or -1 when nothing was picked; sent unchanged either way.
     */
    private int list_item = -1;
    public boolean isShow = false;

    public GameDialog(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity cannot be null");
        }

        this.activity = activity;
        // Inflated without a parent, then attached full-screen (-1 is MATCH_PARENT); the lookups
        // below find its children through the activity only after this attach.
        this.dialog_layout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_game_dialog, null);

        activity.addContentView(dialog_layout, new FrameLayout.LayoutParams(-1, -1));

        this.dialog_title = (MaterialTextView) activity.findViewById(R.id.dialog_title);
        this.dialog_message = (MaterialTextView) activity.findViewById(R.id.dialog_message);
        this.dialog_button1 = (FrameLayout) activity.findViewById(R.id.dialog_button1_layout);
        this.dialog_button2 = (FrameLayout) activity.findViewById(R.id.dialog_button2_layout);
        this.dialog_input_layout = (FrameLayout) activity.findViewById(R.id.dialog_input_layout);
        this.dialog_list_layout = (LinearLayout) activity.findViewById(R.id.dialog_list_layout);

        this.dialog_message_layout = (ConstraintLayout) activity.findViewById(R.id.dialog_message_layout);
        this.dialog_input = (EditText) activity.findViewById(R.id.dialog_input);

        this.dialog_list_recycler = (RecyclerView) activity.findViewById(R.id.dialog_list_recycler);

        // Any missing view aborts construction, so the other methods use these fields without null
        // checks.
        if (dialog_layout == null || dialog_title == null || dialog_message == null || 
            dialog_button1 == null || dialog_button2 == null || 
            dialog_input == null || dialog_input_layout == null || 
            dialog_list_layout == null || dialog_message_layout == null ||
            dialog_list_recycler == null) {
            throw new IllegalStateException("Failed to initialize dialog views");
        }

        dialog_button1.setOnClickListener(new DispatchClickListener(this, 0));
        dialog_button2.setOnClickListener(new DispatchClickListener(this, 1));
        
        this.rowsList = new ArrayList<>();
        headersList = new ArrayList<>();
        // Each MaterialTextView child of this row becomes one header slot; without the row,
        // headersList stays empty and no headers are ever shown.
        LinearLayout headerRow = (LinearLayout)activity.findViewById(R.id.dialog_tablist_row);
        if (headerRow != null) {
            for (int i = 0; i < headerRow.getChildCount(); i++) {
                View v = headerRow.getChildAt(i);
                if (v instanceof MaterialTextView) {
                    headersList.add((MaterialTextView) v);
                }
            }
        }
        
        dialog_input.setOnEditorActionListener(new EditorActionDispatcher(0, this));
        // Tapping the field runs PayloadClickListener action 0, which focuses it and requests the
        // soft keyboard.
        dialog_input.setOnClickListener(new PayloadClickListener(this, 0, activity));
        
        // Hidden until show is called.
        dialog_layout.setVisibility(View.GONE);
    }

    /**
     * Resets id and style to -1 so showWithoutReset refuses to reopen a dialog that was answered.
     */
    private void clearDialog() {
        if (dialog_input != null) dialog_input.setText("");
        inputString = "";
        dialog_id = -1;
        dialog_style = -1;
        list_item = -1;

        // Rows and header labels are wiped so the next show does not display the previous dialog's
        // columns.
        rowsList.clear();
        for (MaterialTextView t : headersList) {
            t.setVisibility(View.GONE);
            t.setText("");
        }

    }

    public void sendDialogResponse(int button) {
          // Input styles read the field at send time, overriding text stored by onEditorAction;
          // list styles keep the text from selectListItem.
          if (dialog_style == DIALOG_STYLE_INPUT || dialog_style == DIALOG_STYLE_PASSWORD) {
            if (dialog_input != null && dialog_input.getText() != null) {
                inputString = dialog_input.getText().toString().trim();
            }
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the field has a window token, that is, while it is
        // attached.
        if (imm != null && dialog_input != null && dialog_input.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(dialog_input.getWindowToken(), 0);
        }
        
        // Text is encoded as windows-874; if that charset is unsupported it is sent as UTF-8, and
        // if that also fails nothing is sent, yet the dialog still closes below.
        try {
            UI.instance.sendDialogResponse(button, dialog_id, list_item, inputString.getBytes("windows-874"));
        } catch (final UnsupportedEncodingException e) {
            try {
                UI.instance.sendDialogResponse(button, dialog_id, list_item, inputString.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException ex) {
            }
        }
        
        dialog_layout.setVisibility(View.GONE);
        isShow = false;
        // Clearing resets id and style, so showWithoutReset does nothing until the next show.
        clearDialog();
    }

    /**
     * On the Done or Next action, stores the trimmed text; returning false leaves the event
     * unconsumed so default editor handling still runs.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            if (dialog_input.getText() != null) {
                inputString = dialog_input.getText().toString().trim();
            }
        }
        return false;
    }
    
    /**
     * Keeps id, style, text and isShow, so showWithoutReset can restore the same dialog.
     */
    public void hideWithoutReset() {
        dialog_layout.setVisibility(View.GONE);
    }
    
    public void showWithoutReset(boolean show) {
        if (dialog_id == -1 || dialog_style == -1) return;
        dialog_layout.setVisibility(show ? View.VISIBLE : View.GONE);
        isShow = show;
    }
    
    /**
     * Shows the overlay with no pending-dialog check and without touching isShow.
     */
    public void showWithOldContent() {
        dialog_layout.setVisibility(View.VISIBLE);
    }
    
    public void onHeightChanged(int marginBottom) {
        // The cast holds because the constructor attached the layout with
        // FrameLayout.LayoutParams; only the bottom margin is set, the others become 0.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialog_layout.getLayoutParams();
        params.setMargins(0, 0, 0, marginBottom);
        dialog_layout.setLayoutParams(params);
    }
    
    /**
     * A null view is ignored; otherwise alpha fades from 0 to 1 over 500 ms.
     */
    public static void fadeInUi(View view) {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        animator.setDuration(500);
        animator.start();
    }
    /**
     * Records the row without sending; the response goes out only on a button press or double tap.
     */
    void selectListItem(int position, String item) {
        list_item = position;
        inputString = item != null ? item.trim() : "";
    }
    void onShowConfirm() {
        sendDialogResponse(DIALOG_BUTTON_1_ID);
    }
    
    void onCancelClick(View v) {
        sendDialogResponse(DIALOG_BUTTON_2_ID);
    }
    
    void onConfirmClick(View v) {
        sendDialogResponse(DIALOG_BUTTON_1_ID);
    }
    
     /**
      * Recomputes sizes on the given adapter only while the recycler still has an adapter set.
      */
     void refreshListSizes(DialogListAdapter adapter) {
    if (dialog_list_recycler.getAdapter() != null) {
        adapter.updateSizes();
    	}
 	}
    void focusInput(Activity activity, View v) {
        dialog_input.requestFocus();
        InputMethodManager imm = (InputMethodManager) 
            activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(dialog_input, InputMethodManager.SHOW_IMPLICIT);
        }
    }
    
    /**
     * Pads or trims each tab-separated row to exactly headerCount columns: with 3, "a\tb" becomes
     * "a\tb\t"; with 2, "a\tb\tc" becomes "a\tb". A null row becomes empty columns; a null or
     * empty list gives an empty list.
     */
    private static ArrayList<String> fixFields(ArrayList<String> rows, int headerCount) {
        ArrayList<String> outRows = new ArrayList<>();

        if (rows == null || rows.isEmpty()) return outRows;

        for (String row : rows) {
            row = row == null ? "" : row;

            // split, keep trailing empties
            String[] col = row.split("\t", -1);

            StringBuilder fixed = new StringBuilder();

            for (int i = 0; i < headerCount; i++) {
                if (i < col.length) {
                    fixed.append(col[i]);
                } else {
                    fixed.append("");
                }

                if (i < headerCount - 1) fixed.append("\t");
            }

            outRows.add(fixed.toString());
        }

        return outRows;
    }
	  /**
	   * For TABLIST_HEADERS the first line fills the header views and later lines become raw rows,
	   * so dialog_style must be set before this runs.
	   */
	  private void loadTabList(String tabList) {
        rowsList.clear();

        if (tabList == null || tabList.trim().isEmpty()) return;

        // split drops trailing empty strings, so a body ending in a newline adds no blank row.
        String[] lines = tabList.split("\n");

        for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
            String line = lines[lineIndex] == null ? "" : lines[lineIndex];

            // Header row (only once for TABLIST_HEADERS)
            if (dialog_style == DIALOG_STYLE_TABLIST_HEADERS && lineIndex == 0) {
                String[] headers = line.split("\t", -1);
                // Extra headers are dropped and extra views hidden: four views with "A\tB" show
                // two and hide two.
                for (int i = 0; i < headersList.size() && i < headers.length; i++) {
                    headersList.get(i).setText(FileUtils.formatText(headers[i]));
                    headersList.get(i).setVisibility(View.VISIBLE);
                }
                for (int i = headers.length; i < headersList.size(); i++) {
                    headersList.get(i).setVisibility(View.GONE);
                }
            } else {
                // Keep raw tab-delimited line
                rowsList.add(line);
            }
        }
    }


    public void show(int id, int style, String title, String body, String button1, String button2) {
        // An unknown style returns here, leaving the current dialog and its state untouched.
        if (style < DIALOG_STYLE_MSGBOX || style > DIALOG_STYLE_TABLIST_HEADERS) return;

        // Cleared before storing the new id and style, since clearDialog resets both to -1.
        clearDialog();
        isShow = true;
        dialog_id = id;
        dialog_style = style;

        title = title != null ? title : "";
        body = body != null ? body : "";
        button1 = button1 != null ? button1 : "";
        button2 = button2 != null ? button2 : "";

        dialog_input_layout.setVisibility(View.GONE);
        dialog_list_layout.setVisibility(View.GONE);
        dialog_message_layout.setVisibility(View.GONE);

        switch (style) {
            case DIALOG_STYLE_MSGBOX:
                dialog_message_layout.setVisibility(View.VISIBLE);
                break;

            case DIALOG_STYLE_INPUT:
            case DIALOG_STYLE_PASSWORD:
                dialog_input.setInputType(style == DIALOG_STYLE_PASSWORD
                        ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                        : InputType.TYPE_CLASS_TEXT);
                dialog_input_layout.setVisibility(View.VISIBLE);
                dialog_message_layout.setVisibility(View.VISIBLE);
                break;

            // Covers LIST, TABLIST and TABLIST_HEADERS.
            default:
                dialog_list_layout.setVisibility(View.VISIBLE);
                loadTabList(body);

                // Taken from the body's first line in every list style: "Name\tScore\nBob\t10"
                // gives 2. For TABLIST_HEADERS that line is the header; for LIST and TABLIST it is
                // the first row. An empty body keeps 1.
                int expectedHeaderCount = 1;
                if (!body.isEmpty()) {
                    expectedHeaderCount = body.split("\n", 2)[0].split("\t", -1).length;
                }

                ArrayList<String> fixedRows = rowsList = fixFields(rowsList, expectedHeaderCount);
                DialogListAdapter listAdapter = new DialogListAdapter(fixedRows, headersList);
                listAdapter.setOnClickListener(new DialogRowListener(this));
                listAdapter.setOnDoubleClickListener(new DialogRowListener(this));

                dialog_list_recycler.setLayoutManager(new LinearLayoutManager(activity));
                dialog_list_recycler.setAdapter(listAdapter);

                // For the two tablist styles, the size refresh is queued with post so it runs on a
                // later turn of the UI thread's message queue, after show returns.
                if (style != DIALOG_STYLE_LIST) {
                    dialog_list_recycler.post(() -> refreshListSizes(listAdapter));
                }
                break;
        }

        dialog_title.setText(FileUtils.formatText(title));
        // The body is always written here, though list styles keep its container hidden.
        dialog_message.setText(FileUtils.formatText(body));
        ((MaterialTextView)dialog_button1.getChildAt(0)).setText(FileUtils.formatText(button1));
        ((MaterialTextView)dialog_button2.getChildAt(0)).setText(FileUtils.formatText(button2));
        // An empty second label hides button 2, giving a one-button dialog.
        dialog_button2.setVisibility(button2.isEmpty() ? View.GONE : View.VISIBLE);

        fadeInUi(dialog_layout);
    }
}
