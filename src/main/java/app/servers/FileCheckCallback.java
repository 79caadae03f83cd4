/*
 * Handles a successful response listing expected files, each with a name, a size and an optional
 * path under the app's external files directory. It hides the calling fragment's check-file layout
 * and compares each listed file on disk with its expected size. If any file is missing or
 * mismatched it opens UpdateActivity; otherwise it posts a LaunchMultiSaTask on the main thread
 * one second later. Mode 0 works with the favorites fragment and any other value with the hosted
 * one; apart from that the branches are identical, and the mode is passed on to the task.
 */
package app.servers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;

import com.pelmezo.samp.R;
import com.pelmezo.samp.activity.UpdateActivity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FileCheckCallback
implements Response.Listener {
    public final int mode;
    public final Context context;
    /**
     * When true, only the listed font files are size-checked; other existing files pass whatever
     * their size.
     */
    public final boolean fontsOnly;
    public final Fragment fragment;

    public FileCheckCallback(Context context, boolean fontsOnly, Fragment fragment, int mode) {
        this.mode = mode;
        this.context = context;
        this.fontsOnly = fontsOnly;
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object object) {
        int mode = this.mode;
        boolean fontsOnly = this.fontsOnly;
        Fragment fragment = this.fragment;
        Context context = this.context;
        switch (mode) {
            case 0: {
                // The response is cast to JSONArray, so the request must deliver one.
                final JSONArray array = (JSONArray)object;
                ConstraintLayout constraintLayout = FavoriteServersFragment.checkFileLayout;
                constraintLayout.setVisibility(View.GONE);
                boolean needsUpdate = false;
                // An empty array leaves needsUpdate false and goes straight to the delayed launch.
                for (int i = 0; i < array.length(); ++i) {
                    try {
                        JSONObject item = array.getJSONObject(i);
                        String name = item.getString("name");
                        int size = item.getInt("size");
                        String path = item.optString("path");
                        String dir = context.getExternalFilesDir(null).getAbsolutePath() + "/" + path;
                        File file = new File(dir, name);
                        // A missing file, or one whose size differs from the list, needs the updater.
                        if (file.exists()) {
                            if (!fontsOnly) {
                                // In full mode the three named settings files pass whatever their
                                // size, and every other file must match exactly. For example, an
                                // expected size of 1024 against a 1000-byte file falls through and
                                // sets needsUpdate.
                                if (name.equals("settings.json") || file.getName().equals("gta_sa.set") || file.getName().equals("gtasatelem.set") || file.length() == size) continue;
                            } else {
                                // Only the font files are size-checked in this mode.
                                String fileName = file.getName();
                                boolean isFont = fileName.equals("arial.ttf") || fileName.equals("arial_bold.ttf") || fileName.equals("georgia.ttf") || fileName.equals("gtaweap3.ttf") || fileName.equals("sampaux3.ttf") || fileName.equals("tahoma.ttf") || fileName.equals("webdings.ttf") || fileName.equals("Verdana.ttf");
                                // The font-name comparison is case-sensitive, so Verdana.ttf only
                                // matches with its capital V.
                                if (!isFont || file.length() == size) continue;
                            }
                        }
                        needsUpdate = true;
                    }
                    catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
                // One failing entry is enough; the loop still runs to the end, but that cannot
                // change the outcome.
                if (needsUpdate) {
                    Intent intent = new Intent(context, UpdateActivity.class);
                    context.startActivity(intent);
                    // requireActivity throws if the fragment has been detached by the time the
                    // response arrives.
                    fragment.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    return;
                }
                Looper looper = Looper.getMainLooper();
                // A Handler on the main looper delays the launch by 1000 ms; mode 0 tells the task
                // to use the favorites layout.
                new Handler(looper).postDelayed(new LaunchMultiSaTask(context, fragment, 0), 1000L);
                return;
            }
            default: {
                final JSONArray array = (JSONArray)object;
                // Same check as mode 0, but against the hosted fragment's static layout.
                ConstraintLayout constraintLayout = HostedServersFragment.checkFileLayout;
                constraintLayout.setVisibility(View.GONE);
                boolean needsUpdate = false;
                for (int i = 0; i < array.length(); ++i) {
                    try {
                        JSONObject item = array.getJSONObject(i);
                        String name = item.getString("name");
                        int size = item.getInt("size");
                        String path = item.optString("path");
                        String dir = context.getExternalFilesDir(null).getAbsolutePath() + "/" + path;
                        File file = new File(dir, name);
                        // A missing file, or one whose size differs from the list, needs the updater.
                        if (file.exists()) {
                            if (!fontsOnly) {
                                if (name.equals("settings.json") || file.getName().equals("gta_sa.set") || file.getName().equals("gtasatelem.set") || file.length() == size) continue;
                            } else {
                                // Only the font files are size-checked in this mode.
                                String fileName = file.getName();
                                boolean isFont = fileName.equals("arial.ttf") || fileName.equals("arial_bold.ttf") || fileName.equals("georgia.ttf") || fileName.equals("gtaweap3.ttf") || fileName.equals("sampaux3.ttf") || fileName.equals("tahoma.ttf") || fileName.equals("webdings.ttf") || fileName.equals("Verdana.ttf");
                                if (!isFont || file.length() == size) continue;
                            }
                        }
                        needsUpdate = true;
                    }
                    catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
                if (needsUpdate) {
                    Intent intent = new Intent(context, UpdateActivity.class);
                    context.startActivity(intent);
                    fragment.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    return;
                }
                Looper looper = Looper.getMainLooper();
                // Passes 1 so the task hides the hosted layout.
                new Handler(looper).postDelayed(new LaunchMultiSaTask(context, fragment, 1), 1000L);
                return;
            }
        }
    }
}
