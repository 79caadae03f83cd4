package app.launcher;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.pelmezo.samp.R;
import com.pelmezo.samp.activity.MainActivity;
import com.pelmezo.samp.activity.SplashActivity;
import com.pelmezo.samp.activity.UpdateActivity;

/** Moves the splash logo through its fade chain and chooses the next screen. */
public final class SplashAnimationListener implements Animation.AnimationListener {

    public final SplashActivity activity;
    public final Animation firstAnimation;
    public final Animation secondAnimation;

    public SplashAnimationListener(SplashActivity activity,
                                   Animation firstAnimation,
                                   Animation secondAnimation) {
        this.activity = activity;
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
    }

    /**
     * Both branches require firstAnimation; the end of any other animation is ignored.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // On the first end, with logoFirst showing, swap to logo2 and start secondAnimation.
        if (animation == firstAnimation && activity.logoFirst.getVisibility() == View.VISIBLE) {
            activity.logoFirst.setVisibility(View.INVISIBLE);
            activity.logo2.setVisibility(View.VISIBLE);
            activity.logo2.startAnimation(secondAnimation);
            return;
        }

        // On a later end, with logo2 showing, go to MainActivity when nextScreen is 2 or
        // UpdateActivity when it is 1.
        if (animation == firstAnimation && activity.logo2.getVisibility() == View.VISIBLE) {
            activity.logo2.setVisibility(View.INVISIBLE);
            Intent next;
            if (activity.nextScreen == 2) {
                next = new Intent(activity.getApplicationContext(), MainActivity.class);
            } else if (activity.nextScreen == 1) {
                next = new Intent(activity.getApplicationContext(), UpdateActivity.class);
            } else {
                // For any other value no screen starts, and logo2 has already been hidden.
                return;
            }
            activity.startActivity(next);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            activity.finish();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
