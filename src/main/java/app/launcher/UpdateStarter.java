/*
 * Runs one of two update start-up steps, chosen by the kind fixed at construction. Kind 0 starts a
 * looping progress sweep and posts a RepeatingTask. Any other value makes sure the external files
 * directory exists and queues the app metadata request, which UpdateCallback kinds 0 and 1 answer.
 */
package app.launcher;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.animation.LinearInterpolator;

import app.net.JsonArrayRequest;

import com.pelmezo.samp.activity.UpdateActivity;

import java.io.File;
import java.util.Random;

import org.json.JSONException;

import tasks.RepeatingTask;

import util.FileUtils;

/** Starts update flows owned by the update activity. */
public final class UpdateStarter implements Runnable {

    public final int kind;
    public final UpdateActivity activity;

    public UpdateStarter(UpdateActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> startProgressAnimation(activity);
            default -> startDownload(activity);
        }
    }

    private static void startProgressAnimation(UpdateActivity activity) {
        // Widths are read when run() executes; before layout both are 0, so the sweep covers no
        // distance.
        float containerWidth = activity.progressContainer.getWidth();
        float thumbWidth = activity.thumbView.getWidth();
        // The end value reduces to containerWidth, so the thumb runs from fully left of the
        // container to its right edge. For example, container 300 and thumb 60 give -60 to 300.
        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(
                activity.thumbView,
                "translationX",
                -thumbWidth,
                containerWidth - thumbWidth + thumbWidth
        );
        // Each pass takes 3500 ms at constant speed and restarts from the left without end.
        progressAnimator.setDuration(3500);
        progressAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        progressAnimator.setRepeatMode(ValueAnimator.RESTART);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();

        // The gradient is created and set as the background only once, and later runs reuse it.
        if (activity.thumbGradient == null) {
            activity.thumbGradient = new GradientDrawable();
            activity.thumbGradient.setCornerRadius(
                    50 * activity.getResources().getDisplayMetrics().density
            );
            activity.progressContainer.setBackground(activity.thumbGradient);
        }

        Random random = new Random();
        // A Handler built with no arguments binds to the calling thread's Looper.
        Handler handler = new Handler();
        handler.post(new RepeatingTask(
                activity,
                random,
                handler,
                5
        ));
    }

    private static void startDownload(UpdateActivity activity) {
        File publicDirectory = new File(activity.getExternalFilesDir(null).getAbsolutePath() + "/");
        // An existing or newly created directory lets the request go out. Otherwise an error is
        // shown and nothing is queued.
        if (publicDirectory.exists() || publicDirectory.mkdirs()) {
            JsonArrayRequest mainRequest = new JsonArrayRequest(
                    "https://api.updates.example/app.json",
                    new UpdateCallback(activity, 0),
                    new UpdateCallback(activity, 1)
            );
            activity.requestQueue.add(mainRequest);
        } else {
            try {
                FileUtils.showError(activity, "Message: An error occurred, unable to create the folder.", 30000);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

}
