/*
 * Two-step runnable that hides the announcement banner of a HomeFragment. Step 0 fades
 * announceContainer to fully transparent over 2000 ms on a linear curve. As the animation's end
 * action it runs a new task with step 1, which removes the container from layout with GONE.
 */
package app.settings;

import android.view.View;
import android.view.animation.LinearInterpolator;

public final class AnnounceFadeTask implements Runnable {
    public final int step;
    public final HomeResponseHandler owner;

    public AnnounceFadeTask(HomeResponseHandler owner, int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int step = this.step;
        HomeResponseHandler owner = this.owner;
        // Any step other than 0 takes the hide branch.
        switch (step) {
            case 0:
                owner.home.announceContainer.animate().alpha(0.0f).setDuration(2000).setInterpolator(new LinearInterpolator()).withEndAction(new AnnounceFadeTask(owner, 1)).start();
                return;
            default:
                owner.home.announceContainer.setVisibility(View.GONE);
                return;
        }
    }
}
