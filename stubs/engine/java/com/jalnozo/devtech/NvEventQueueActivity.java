// Stand-in for the game engine's base activity com.jalnozo.devtech.NvEventQueueActivity, which
// hands touches and keys to the engine's native event queue and cannot be had here. It keeps the
// members the app's code uses and prints what would reach the engine.
package com.jalnozo.devtech;

import android.view.MotionEvent;

import androidx.activity.ComponentActivity;

public class NvEventQueueActivity extends ComponentActivity {
    protected boolean wantsMultitouch = false;
    protected boolean wantsAccelerometer = false;

    public boolean touchEvent(int action, int x, int y, MotionEvent event) {
        System.out.println("engine: touchEvent(" + action + ", " + x + ", " + y + ")");
        return true;
    }

    public void onEventBackPressed() {
        System.out.println("engine: onEventBackPressed()");
    }
}
