/*
 * Asks the user for screen-capture consent and, once it is granted, starts a foreground service to
 * take the screenshot. The launcher is registered in the constructor. Whoever launches it must set
 * screenshotName first, because the name is read only when the result comes back.
 */
package capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.pelmezo.samp.other.ScreenCaptureService;

/**
 * Asks for screen-capture consent (UI.Screenshot launches captureLauncher with the projection
 * manager's intent) and, once granted, starts ScreenCaptureService to save screenshotName.
 */
public final class ScreenCaptureHelper {
    public String screenshotName;
    public final MediaProjectionManager projectionManager;
    public final ActivityResultLauncher<Intent> captureLauncher;

    public ScreenCaptureHelper(ComponentActivity activity) {
        projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The Activity Result API requires registration before the activity is started, so this
        // helper must be built while the activity is being created.
        captureLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // On a refusal or a cancelled prompt nothing happens and no service is started.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent service = new Intent(activity, ScreenCaptureService.class)
                        .putExtra("resultCode", result.getResultCode())
                        .putExtra("data", result.getData())
                        .putExtra("filename", screenshotName);
                ContextCompat.startForegroundService(activity, service);
            }
        });
    }
}
