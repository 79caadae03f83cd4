/*
 * Takes one screenshot through MediaProjection and writes it as a PNG into the app's external
 * files. onStartCommand reads the permission result and file name from the intent, goes foreground
 * and obtains the projection. Then, 200 ms later, it sets up an ImageReader and a virtual display
 * that mirrors the screen into it. The reader's listener passes a single frame to saveBitmap and
 * then calls releaseResources, which tears down the display, reader and projection and stops the
 * service. The capturing flag is shared across frames so only the first one is processed.
 */
package com.pelmezo.samp.other;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.pelmezo.interfaces.UI;
import com.pelmezo.samp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenCaptureService extends Service {

    public static final int DEFAULT_STATE = 0;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;
    public int screenDensity;
    public int screenWidth;
    public int screenHeight;
    public Handler handler;
    public String fileName = "";

    public final AtomicBoolean capturing = new AtomicBoolean(false);

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public final void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

		// getRealMetrics gives the full physical size including system bars, so the image covers
		// the whole screen rather than only the app area.
		wm.getDefaultDisplay().getRealMetrics(dm);
        screenDensity = dm.densityDpi;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // On Android 8 and later, the channel must exist before startForeground posts a
        // notification that uses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel nc = new NotificationChannel("capture_channel", "Screen Capture", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) manager.createNotificationChannel(nc);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // resultCode and data are the consent result of the screen capture permission request, and
        // getMediaProjection needs both.
        int resultCode = intent.getIntExtra("resultCode", Activity.RESULT_CANCELED);
        Intent data = intent.getParcelableExtra("data");
        fileName = intent.getStringExtra("filename");
        // A missing or empty name falls back to screenshot_ followed by the current epoch
        // milliseconds and .png.
        if (fileName == null || fileName.isEmpty()) {
            fileName = "screenshot_" + System.currentTimeMillis() + ".png";
        }

        Notification notification = new NotificationCompat.Builder(this, "capture_channel")
                .setContentTitle("Screen Capture")
                .setContentText("Capturing screen…")
                .setSmallIcon(R.drawable.logo)
                .setOngoing(true)
                .build();
        // The service enters the foreground before calling getMediaProjection, which recent
        // Android versions require of a service that captures the screen.
        startForeground(1001, notification);

        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);

        // A stop of the projection from outside tears everything down and ends the service; the
        // one made in releaseResources finds the field already cleared.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                if (mediaProjection != null) releaseResources();
            }
        }, handler);

        // The delayed work runs on the main looper. The outer catch sends any failure, including
        // one while creating the reader, to releaseResources so the service still stops.
        handler.postDelayed(() -> {
            try {
                // A queue of one image is enough because only one frame is kept.
                imageReader = ImageReader.newInstance(
                        screenWidth,
                        screenHeight,
                        PixelFormat.RGBA_8888,
                        1
                );
                // The first frame is copied into a bitmap of the screen's size, saved, and the
                // capture ends.
                imageReader.setOnImageAvailableListener(reader -> {
                    // compareAndSet lets exactly one callback through, and any frame after it
                    // returns without acquiring an image.
                    if (!capturing.compareAndSet(false, true)) return;
                    Image image = reader.acquireLatestImage();
                    Image.Plane plane = image.getPlanes()[0];
                    // Rows may be padded, so the bitmap is as wide as the stride allows. For a
                    // 1080 px screen with pixelStride 4 and rowStride 4352, the bitmap is 1088 px
                    // wide, and the crop below trims it back to 1080.
                    Bitmap bitmap = Bitmap.createBitmap(plane.getRowStride() / plane.getPixelStride(), screenHeight, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(plane.getBuffer());
                    image.close();
                    saveBitmap(Bitmap.createBitmap(bitmap, 0, 0, screenWidth, screenHeight));
                    releaseResources();
                }, handler);

                try {
                    // Display creation is tried with AUTO_MIRROR, then PUBLIC, then SECURE. Each
                    // fallback runs only when the previous attempt throws, and if all three fail
                    // the capture is abandoned through releaseResources.
                    virtualDisplay = mediaProjection.createVirtualDisplay(
                            "sc",
                            screenWidth,
                            screenHeight,
                            screenDensity,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                            imageReader.getSurface(),
                            null,
                            null
                    );
                } catch (Throwable e) {
                    try {
                        virtualDisplay = mediaProjection.createVirtualDisplay(
                                "scd",
                                screenWidth,
                                screenHeight,
                                screenDensity,
                                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                                imageReader.getSurface(),
                                null,
                                null
                        );
                    } catch (Throwable e1) {
                        try {
                            virtualDisplay = mediaProjection.createVirtualDisplay(
                                    "sc",
                                    screenWidth,
                                    screenHeight,
                                    screenDensity,
                                    DisplayManager.VIRTUAL_DISPLAY_FLAG_SECURE,
                                    imageReader.getSurface(),
                                    null,
                                    null
                            );
                        } catch (Throwable e2) {
                            releaseResources();
                        }
                    }
                }
            } catch (Throwable t) {
                releaseResources();
            }
        }, 200);

        // NOT_STICKY means the system does not restart the service after killing it, so
        // onStartCommand is only entered with an intent sent by a caller.
        return START_NOT_STICKY;
    }

    /**
     * Writes into a "Screenshot" folder under the app-specific external files directory, creating
     * it if needed, then notifies the UI. Failures are only printed, so the caller's
     * releaseResources still runs.
     */
    public final void saveBitmap(Bitmap bitmap) {
        try {
            File dir = getExternalFilesDir("Screenshot");
            if (dir != null && !dir.exists()) dir.mkdirs();

            File file = new File(dir, fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            UI.instance.ScreenShotReturn();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each release step has its own try so one failure does not skip the rest. Nulling the fields
     * makes a second call harmless, and keeps the projection's onStop from making one. The UI is
     * notified on every call, whether or not a capture happened.
     */
    public final void releaseResources() {
        // The virtual display is released before the reader whose surface it draws into is closed.
        try {
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
        } catch (Throwable e) {
        }

        try {
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        } catch (Throwable e) {
        }

        try {
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
        } catch (Throwable e) {
        }

        // Passing true removes the foreground notification as the service stops.
        stopForeground(true);
        stopSelf();
        UI.instance.ScreenShotReturn();
    }
}
