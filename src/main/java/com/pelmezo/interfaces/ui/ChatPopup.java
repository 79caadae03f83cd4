/*
 * Shows a timed popup message at the top of an activity. show parses the message, then builds and
 * displays the popup on the main thread. startCountdown starts a timer of the stored duration, and
 * close cancels the timer and dismisses the popup. Calls that come from other threads are safe
 * because every view change is posted to the main looper.
 */
package com.pelmezo.interfaces.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmezo.samp.R;

import org.json.JSONException;
import org.json.JSONObject;

import util.FileUtils;

/**
 * Notification popup: shows {"t": text} at the top of the activity for {"d": ms} milliseconds,
 * or until its close view is tapped.
 */
public final class ChatPopup {
    final Activity activity;
    /**
     * Bound to the main looper, so the posts below touch views on the UI thread whatever thread
     * calls show.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    PopupWindow window;
    CountdownTimer countdown;
    long duration;

    private ChatPopup(Activity activity) {
        this.activity = activity;
    }

    public static ChatPopup newInstance(Activity activity) {
        return new ChatPopup(activity);
    }

    public static Context getContext(ChatPopup popup) {
        return popup.activity;
    }

    public static Handler getHandler(ChatPopup popup) {
        return popup.handler;
    }

    public void show(JSONObject message) throws JSONException {
        String text = message.getString("t");
        // The duration is stored on the instance here, before the post, and is read later by
        // startCountdown.
        duration = message.getInt("d");
        handler.post(() -> {
            // If the activity is finishing by the time the post runs, nothing is shown.
            if (activity.isFinishing()) return;
            View view = activity.getLayoutInflater().inflate(R.layout.notification, null);
            TextView textMessage = view.findViewById(R.id.massage);
            textMessage.setText(FileUtils.formatText(text));
            textMessage.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutCountdownListener(this, textMessage));
            view.findViewById(R.id.br_not_view).setOnClickListener(new ButtonAnimClickListener(this));
            // The window field holds only the latest popup, so close dismisses only the one shown
            // most recently.
            window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setAnimationStyle(R.style.PopupWindowAnimationNotificationStyleAdmin);
            window.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        });
    }

    public void startCountdown() {
        // The timer is built from the duration of the last show, with a 1000 ms interval.
        countdown = new CountdownTimer(this, duration, 1000);
        countdown.start();
    }

    public void close(int code) {
        // Each step is guarded, so calling close before anything is shown, or calling it twice,
        // does nothing harmful.
        if (countdown != null) countdown.cancel();
        if (window != null && window.isShowing()) window.dismiss();
    }
}
