/*
 * Posted from ProgressRunnable's loop; applies the overlay's progress status as read when it runs,
 * not when it was posted.
 */
package com.pelmezo.interfaces.ui;

public final class ProgressPost implements Runnable {
    final ProgressRunnable progressRunnable;

    public ProgressPost(ProgressRunnable progressRunnable) {
        this.progressRunnable = progressRunnable;
    }

    @Override
    public void run() {
        // Push the current progress to the overlay
        LoadingOverlay overlay = progressRunnable.overlay;
        LoadingOverlay.applyProgress(overlay, LoadingOverlay.getProgressStatus(overlay));
    }
}
