/*
 * Raises the overlay's progress status by one every 20 ms until it reaches the target, posting a
 * ProgressPost through the overlay's handler after each step.
 */
package com.pelmezo.interfaces.ui;

public final class ProgressRunnable implements Runnable {
    final LoadingOverlay overlay;

    public ProgressRunnable(LoadingOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        // Example: going from 40 to a target of 50 takes ten steps, about 200 ms.
        while (LoadingOverlay.getProgressStatus(overlay) < LoadingOverlay.getTargetProgress(overlay)) {
            LoadingOverlay.setProgressStatus(overlay, LoadingOverlay.getProgressStatus(overlay) + 1);

            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Post the update through the overlay's handler
            LoadingOverlay.getHandler(overlay).post(new ProgressPost(this));
        }
    }
}
