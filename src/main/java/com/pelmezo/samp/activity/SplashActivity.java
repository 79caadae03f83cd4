/*
 * Startup screen that gets the storage and audio permissions, plays an intro animation and starts
 * a network fetch. In onCreate the window goes immersive, and if all three permissions are held
 * the intro plays at once. Otherwise they are requested through EasyPermissions, with a rationale
 * dialog when the system asks for one, and the intro plays from onPermissionsGranted. Separately,
 * onCreate reads client.settings.modify from settings.json in the external files directory and
 * queues a JsonArrayRequest whose two callbacks are SplashFetchCallback instances told apart by 0
 * and 1. playIntroAnimation lays an overlay over the splash layout, fades the first logo in and
 * starts the fade-out after three seconds, handing both animations to SplashAnimationListener and
 * SplashRetryListener.
 */
package com.pelmezo.samp.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.launcher.SplashAnimationListener;
import app.launcher.SplashFetchCallback;
import app.launcher.SplashRetryListener;
import app.net.JsonArrayRequest;

import com.android.volley.RequestQueue;
import com.pelmezo.samp.R;

import compat.CutoutHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import util.FileUtils;

public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    public int nextScreen = 0;
    public ImageView logoFirst, logo2;
    public ConstraintLayout startLayout;
    public RequestQueue requestQueue;
    /**
     * Checked as a group: hasPermissions is true only when every one of the three is granted.
     */
    public final String[] permissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO"
    };
    public boolean modify = false;
    /**
     * Used for every request made here so that the result passed on to EasyPermissions matches it.
     */
    private static final int PERMISSION_REQUEST_CODE = 300;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Hide the status bar and navigation bar
        Window wind = this.getWindow();
        wind.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            CutoutHelper.applyCutoutMode(getWindow().getAttributes());
        }

        if (EasyPermissions.hasPermissions(SplashActivity.this,permissions)) {
            FileUtils.log(this,'i',"app sucessfully started!");
            playIntroAnimation();
        } else {
            FileUtils.log(this,'i',"app not have full permissions!!!");
            // The helper wraps this activity, so the rationale checks, the dialog and the request
            // all go through it as the host.
            PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(this);
            String positiveText = helper.getContext().getString(android.R.string.ok);
            String negativeText = helper.getContext().getString(android.R.string.cancel);
            // clone gives a separate array, so nothing done during the request can change the
            // permissions field.
            String[] requested = permissions.clone();
            if (!EasyPermissions.hasPermissions(helper.getContext(), requested.clone())) {
                boolean showRationale = false;
                // One permission needing a rationale is enough to show the dialog, and the scan
                // stops at the first one found.
                for (String permission : requested) {
                    if (helper.shouldShowRequestPermissionRationale(permission)) {
                        showRationale = true;
                        break;
                    }
                }
                if (showRationale) {
                    // The dialog uses the OK and Cancel labels fetched above; confirming it goes
                    // on to request every permission in requested under PERMISSION_REQUEST_CODE.
                    helper.showRequestPermissionRationale("\u0e41\u0e2d\u0e1b\u0e15\u0e49\u0e2d\u0e07\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e43\u0e19\u0e01\u0e32\u0e23\u0e40\u0e02\u0e35\u0e22\u0e19\u0e44\u0e1b\u0e22\u0e31\u0e07\u0e2b\u0e19\u0e48\u0e27\u0e22\u0e04\u0e27\u0e32\u0e21\u0e08\u0e33",
                            positiveText, negativeText, -1, PERMISSION_REQUEST_CODE, requested);
                } else {
                    // With no rationale needed, the system permission prompt appears directly.
                    helper.directRequestPermissions(PERMISSION_REQUEST_CODE, requested);
                }
            } else {
                // Already granted: report every permission as granted
                int[] grantResults = new int[requested.length];
                // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
                // EasyPermissions treats each entry as granted and calls onPermissionsGranted.
                EasyPermissions.onRequestPermissionsResult(PERMISSION_REQUEST_CODE, requested, grantResults, helper.getHost());
            }
        }

        // Created whatever the permission outcome, since the fetch below doesn't wait for
        // permissions.
        requestQueue = FileUtils.createRequestQueue(this);

        File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/SAMP/settings.json");
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fis.close();
                String jsonString = new String(buffer, "UTF-8");
                JSONObject jsonObject = new JSONObject(jsonString);
                // optJSONObject returns null rather than throwing, so a missing client or settings
                // object leaves modify false.
                JSONObject clientObject = jsonObject.optJSONObject("client");
                if (clientObject != null) {
                    JSONObject settingsObject = clientObject.optJSONObject("settings");
                    if (settingsObject != null) {
                        modify = settingsObject.optBoolean("modify", false);
                    }
                }

            } catch (Exception e) {
                // Any read or parse failure, such as malformed JSON, only shows this toast; modify
                // keeps its earlier value and startup continues to the fetch.
                Toast.makeText(this, "An error occurred while reading the file.", Toast.LENGTH_SHORT).show();
            }
        }

        // Both callbacks are the same class and get this activity; the codes 0 and 1 are the only
        // thing that tells them apart.
        JsonArrayRequest request = new JsonArrayRequest("https://apibeta.launcher.example/app.json",
                new SplashFetchCallback(this, 0), new SplashFetchCallback(this, 1));
        requestQueue.add(request);
    }

    public final void playIntroAnimation() {
        // Inflated with no parent, so the layout is sized by the full-screen parameters passed to
        // addContentView below.
        startLayout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.activity_start, null);
        // addContentView places the overlay above activity_splash rather than replacing it, and
        // each call to this method adds another overlay.
        addContentView(startLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        startLayout.setBackgroundColor(Color.parseColor("#141414"));

        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        // Found through the activity because the overlay is now part of its content.
        logoFirst = findViewById(R.id.logo_1);
        logo2 = findViewById(R.id.logo_2);

        // The fade-out listener gets both animations, so what comes after the fade-out can use
        // either of them.
        fadeOut.setAnimationListener(new SplashAnimationListener(this, fadeOut, fadeIn));

        logoFirst.setVisibility(View.VISIBLE);
        logoFirst.startAnimation(fadeIn);

        Handler handler = new Handler();
        // The Handler is bound to the main thread's looper, so after 3000 ms the first logo's
        // fade-out starts on the UI thread.
        handler.postDelayed(() -> logoFirst.startAnimation(fadeOut), 3000);

        // Registered before the fade-in can finish, since the animation only begins on the next
        // drawn frame.
        fadeIn.setAnimationListener(new SplashRetryListener(this, fadeOut));
    }
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions checks the result and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Reached after a request made here or from the all-granted branch in onCreate; either way
        // it starts the intro.
        playIntroAnimation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
