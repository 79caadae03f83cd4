package com.pelmezo.samp.other;

import a3.f0_2;
import a3.p;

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
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.activity.i_2;

import b1.o_2;
import b1.q_2;
import b1.r_2;
import b1.s_2;
import b1.t_2;

import com.pelmezo.interfaces.UI;
import com.pelmezo.samp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Foreground service that captures the screen through a MediaProjection, using the permission
 * result the caller passes in the "resultCode" and "data" extras.
 */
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
        // Main-looper handler carries the projection stop callback and the delayed display setup.
        handler = new Handler(Looper.getMainLooper());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

		// Real metrics include the system bars, so the capture buffer covers the whole physical
		// screen.
		wm.getDefaultDisplay().getRealMetrics(dm);
        screenDensity = dm.densityDpi;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel nc = p.b();
            p.l(nc);
            NotificationManager manager = (NotificationManager) f0_2.h(this);
            if (manager != null) manager.createNotificationChannel(nc);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is read without a null check. START_NOT_STICKY below means the system will
        // not restart the service with a null intent.
        int resultCode = intent.getIntExtra("resultCode", Activity.RESULT_CANCELED);
        Intent data = intent.getParcelableExtra("data");
        fileName = intent.getStringExtra("filename");
        // A missing or empty name falls back to a timestamped PNG name, so each capture gets a new
        // file.
        if (fileName == null || fileName.isEmpty()) {
            fileName = "screenshot_" + System.currentTimeMillis() + ".png";
        }

        ArrayList<android.app.Notification.Action> actionList = new ArrayList<>();
        ArrayList publicActionList = new ArrayList<>();
        ArrayList<android.app.Notification.Action> wearActionList = new ArrayList<>();

        Notification n = new Notification();
        n.when = System.currentTimeMillis();
        n.audioStreamType = -1;
        List<String> legacyPeople = new ArrayList<>();
        List<String> people = legacyPeople;


        CharSequence title = "Screen Capture";
		
		// Title and text are cut to at most 5120 characters before being handed to the builder.
		if (title.length() > 5120) {
                 title = title.subSequence(0, 5120);
        }
		
        CharSequence text = "Capturing screen…";
				
		if (text.length() > 5120) {
                 text = text.subSequence(0, 5120);
        }

        n.icon = R.drawable.logo;
        n.flags |= Notification.FLAG_ONGOING_EVENT;
        new ArrayList<>();
        Bundle extras = new Bundle();

        Notification.Builder builder;

        // From API 26 the builder is tied to the "capture_channel" id, which must name an existing
        // channel before startForeground.
        if (Build.VERSION.SDK_INT >= 26) {
            android.app.Notification.Builder b = s_2.a(this, "capture_channel");
            builder = b;
        }else{
        	builder = new Notification.Builder(this);
        }
		
        builder.setWhen(n.when)
			   .setSmallIcon(n.icon, n.iconLevel)
			   .setContent(n.contentView)
			   .setTicker(n.tickerText,null)
			   .setVibrate(n.vibrate)
			   .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
			   .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
			   .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
			   .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
			   .setDefaults(n.defaults)
			   .setContentTitle(title)
			   .setContentText(text)
			   .setContentInfo(null)
			   .setContentIntent(null)
			   .setDeleteIntent(n.deleteIntent)
			   .setFullScreenIntent(null,(n.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
			   .setNumber(0)
			   .setProgress(0,0,false);

        if (Build.VERSION.SDK_INT < 23) {
        	builder.setLargeIcon((Bitmap)null);
        }else{
        	q_2.b(builder,null);
		}				   
				
		builder.setSubText(null)
			   .setUsesChronometer(false)
			   .setPriority(0);

        Iterator actionIterator = actionList.iterator();
        if (actionIterator.hasNext()) {
            i_2.m(actionIterator.next());
            throw null;
        }
        
		builder.setShowWhen(true);
		
		o_2.i(builder,false);
		o_2.g(builder,null);
		o_2.j(builder,null);
		o_2.h(builder,false);
		
		b1.p.b(builder,null);
		b1.p.c(builder,0);
		b1.p.f(builder,0);
		b1.p.d(builder,null);
		b1.p.e(builder,n.sound,n.audioAttributes);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            people = n5.o_2.g(n5.o_2.l(publicActionList), legacyPeople);
        }

        if (people != null && !people.isEmpty()) {
            for (String person : people) {
				b1.p.a(builder,person);
            }
        }

        android.os.Bundle wearExtras;
        if (wearActionList.size() > 0) {
            wearExtras = new Bundle();
            Bundle carExtensions = wearExtras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle invisibleActionsBundle = new Bundle();
            if (wearActionList.size() > 0) {
                Integer.toString(0);
                i_2.m(wearActionList.get(0));
                new Bundle();
                throw null;
            }
            carExtensions.putBundle("invisible_actions", invisibleActionsBundle);
            carExtensionsCopy.putBundle("invisible_actions", invisibleActionsBundle);
            wearExtras.putBundle("android.car.EXTENSIONS", carExtensions);
            extras.putBundle("android.car.EXTENSIONS", carExtensionsCopy);
        } else {
            wearExtras = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setExtras(wearExtras);
			r_2.e(builder,null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			s_2.b(builder,0);
			s_2.e(builder,null);
			s_2.f(builder,null);
			s_2.g(builder,0L);
			s_2.d(builder,0);
			
            if (!TextUtils.isEmpty("capture_channel")) {
				builder.setSound(null)
					   .setDefaults(0)
					   .setLights(0,0,0)
					   .setVibrate(null);
            }
        }

        if (Build.VERSION.SDK_INT >= 28) {
            Iterator personIterator = publicActionList.iterator();
            if (personIterator.hasNext()) {
                i_2.m(personIterator.next());
                throw null;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			t_2.a(builder,true);
			t_2.b(builder,null);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            	builder.setExtras(extras);
            }
        }
		
		
        Notification notification = builder.build();
        // The service must already be in the foreground before the projection is obtained, or
        // newer platforms refuse the projection.
        startForeground(1001, notification);

        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);

        // Any stop of the projection, including the one made in releaseResources, tears everything
        // down and ends the service.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                releaseResources();
            }
        }, handler);

        // Display setup runs 200 ms later on the main thread. Any failure there releases resources
        // and stops the service.
        handler.postDelayed(() -> {
            try {
                // maxImages of 1 keeps a single RGBA buffer the size of the real screen.
                imageReader = ImageReader.newInstance(
                        screenWidth,
                        screenHeight,
                        PixelFormat.RGBA_8888,
                        1
                );

                // Creation is tried with the auto-mirror flag first, then public, then secure.
                // Only when all three throw is everything released.
                try {
                    mediaProjection.createVirtualDisplay(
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
                        mediaProjection.createVirtualDisplay(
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
                            mediaProjection.createVirtualDisplay(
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
            } catch (Throwable fat) {
                releaseResources();
            }
        }, 200);

        return START_NOT_STICKY;
    }

    /**
     * Writes the bitmap as PNG to the app's external "Screenshot" directory under fileName. The
     * quality argument has no effect for PNG. The UI is notified only after a successful write,
     * and errors are only printed.
     */
    public final void saveBitmap(Bitmap bitmap) {
        try {
            File dir = getExternalFilesDir("Screenshot");
            if (dir != null && !dir.exists()) dir.mkdirs();

            File file = new File(dir, fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            UI.instance.ScreenShotReturn();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each release step has its own try so one failure does not skip the rest. Nulling the fields
     * makes a second call, such as the one from the projection's onStop, harmless. The UI is
     * notified on every call, whether or not a capture happened.
     */
    public final void releaseResources() {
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

        stopForeground(true);
        stopSelf();
        UI.instance.ScreenShotReturn();
    }
}
