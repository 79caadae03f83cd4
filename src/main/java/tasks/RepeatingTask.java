/*
 * Each run fills an array with colorCount random opaque RGB colours and sets it on the activity's
 * thumbGradient. It then schedules itself again 500 ms later on the same handler, so it keeps
 * cycling until its callbacks are removed from that handler.
 */
package tasks;

import android.graphics.Color;
import android.os.Handler;

import com.pelmezo.samp.activity.UpdateActivity;

import java.util.Random;

/** Gives the progress bar's gradient new random colours each round, re-posting itself on handler. */
public final class RepeatingTask implements Runnable {
    public final UpdateActivity activity;
    public final Random random;
    public final Handler handler;
    public final int colorCount;

    public RepeatingTask(UpdateActivity activity, Random random, Handler handler, int colorCount) {
        this.activity = activity;
        this.random = random;
        this.handler = handler;
        this.colorCount = colorCount;
    }

    @Override
    public void run() {
        int[] colors = new int[colorCount];
        for (int i = 0; i < colorCount; i++) {
            colors[i] = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        activity.thumbGradient.setColors(colors);
        handler.postDelayed(this, 500);
    }
}
