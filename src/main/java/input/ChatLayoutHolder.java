/*
 * Inflates the one-line chat input bar, adds it to the bottom of the activity's content, and
 * forwards the text of each editor action to the InputEndListener before clearing the field.
 * hide() cancels any pending task posted on popupView, keeps the typed text in pendingText, resets
 * inputState to 1, dismisses the soft keyboard and removes popupView from layout.
 */
package input;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.pelmezo.samp.R;

/**
 * The older one-line input bar over the game (layout keyboard_old). UI shows it (UiActionRunnable
 * 0), hides it (18) and lifts chatView above the soft keyboard; send / done hands the text to the
 * listener.
 */
public final class ChatLayoutHolder {
    public final View chatView;
    public final View popupView;
    public final EditText inputField;
    public final Context context;
    /**
     * Runnable posted on popupView elsewhere; hide() removes it from the queue so it cannot run
     * after the bar is hidden.
     */
    public Runnable pendingTask;
    public String pendingText;
    public int inputState = 1;

    public ChatLayoutHolder(Activity activity, InputEndListener listener) {
        context = activity;
        chatView = activity.getLayoutInflater().inflate(R.layout.keyboard_old, null);
        activity.addContentView(chatView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        popupView = activity.findViewById(R.id.main_input_old);
        inputField = activity.findViewById(R.id.main_et_input_old);
        // Any editor action sends, whether it is send, done or the enter key. Returning true marks
        // the action as consumed.
        inputField.setOnEditorActionListener((v, actionId, event) -> {
            listener.SendOnInputEnd(inputField.getText().toString());
            inputField.setText("");
            return true;
        });
    }

    public void hide() {
        if (pendingTask != null) {
            popupView.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        // Keeps the unsent text in pendingText. The field itself is not cleared here, only on
        // send.
        pendingText = inputField.getText().toString();
        inputState = 1;
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        popupView.setVisibility(View.GONE);
    }
}
