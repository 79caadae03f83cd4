package app.launcher;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.pelmezo.samp.activity.SplashActivity;

import org.json.JSONException;

import util.FileUtils;

/** Schedules the next splash logo loop or reports startup failure. */
public final class SplashRetryListener implements Animation.AnimationListener {

    public final SplashActivity activity;
    public final Animation animation;

    public SplashRetryListener(SplashActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // nextScreen still at 0 when the logo2 animation ends is reported as a connection error.
        if (activity.nextScreen == 0 && activity.logo2.getVisibility() == View.VISIBLE) {
            try {
                FileUtils.showError(
                        activity,
                        "An error occurred while connecting to the Internet.",
                        30000
                );
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } else if (activity.logo2.getVisibility() == View.VISIBLE) {
            // Otherwise, with logo2 visible, the fade-out of logo2 is posted 2000 ms out. Nothing is
            // scheduled if logo2 is hidden.
            new Handler().postDelayed(() -> activity.logo2.startAnimation(this.animation), 2000);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
