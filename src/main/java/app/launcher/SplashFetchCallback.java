/*
 * Handles the splash screen's Volley responses and errors. The kind fixed at construction picks
 * the handler, so each instance acts as either a success listener or an error listener. A main
 * metadata response whose version matches queues a second request with callbacks of kinds 2 and 3.
 * The file list in that second response then sets activity.nextScreen, which the splash animation
 * listeners read. Errors only log and toast and leave nextScreen as it was.
 */
package app.launcher;

import android.widget.Toast;

import com.pelmezo.samp.activity.SplashActivity;

import app.net.JsonArrayRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Routes splash-network events back to the owning activity. */
public final class SplashFetchCallback implements Response.Listener, Response.ErrorListener {

    /**
     * For responses, 0 selects the main metadata handler and any other value selects the file-list
     * check. For errors, 1 selects showNetworkError and any other value selects showMirrorError.
     */
    public final int kind;
    public final SplashActivity activity;

    public SplashFetchCallback(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object payload) {
        switch (kind) {
            case 0 -> onMainMetadataFetched(activity, (JSONArray) payload);
            default -> onMirrorMetadataFetched(activity, (JSONArray) payload);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (kind) {
            case 1 -> showNetworkError(activity, error);
            default -> showMirrorError(activity, error);
        }
    }

    private static void onMainMetadataFetched(SplashActivity activity, JSONArray response) {
        try {
            // An empty array changes nothing, so nextScreen keeps its previous value.
            if (response.length() > 0) {
                // Any version other than 62 sets nextScreen to 1, which the splash animation listener
                // turns into the update screen.
                if (response.getJSONObject(0).getInt("version") != 62) {
                    activity.nextScreen = 1; // Update is required before the main UI.
                } else {
                    // Kind 2 reads the file list on success, and kind 3 reports the request's
                    // failure.
                    JsonArrayRequest mirrorRequest = new JsonArrayRequest(
                            "https://api.updates.example/data.json",
                            new SplashFetchCallback(activity, 2),
                            new SplashFetchCallback(activity, 3)
                    );
                    // The result arrives later through the queue, and nextScreen stays unchanged
                    // until then.
                    activity.requestQueue.add(mirrorRequest);
                }
            }
        } catch (JSONException e) {
            // A missing or non-integer version, or a first element that is not an object, is only
            // logged.
            e.printStackTrace();
        }
    }

    /**
     * Sets nextScreen to 1 if any listed file is missing or stale, otherwise 2, which leads to the
     * main screen.
     */
    private static void onMirrorMetadataFetched(SplashActivity activity, JSONArray response) {
        // Every entry is checked, and a single stale file is enough to make the result 1.
        boolean anyStale = false;
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject object = response.getJSONObject(i);
                String folder = object.getString("path");
                String name = object.getString("name");
                // Each entry resolves under the external files directory. For example, path fonts
                // and name arial.ttf give <base>/fonts/arial.ttf.
                File binaryFile = new File(activity.getExternalFilesDir(null).getAbsolutePath() + "/" + folder, name);
                boolean stale = false;
                if (binaryFile.exists()) {
                    if (!activity.modify) {
                        // Without modify, the three settings files are never stale; any
                        // other file is stale when its length differs from "size".
                        stale = !binaryFile.getName().equals("settings.json")
                                && !binaryFile.getName().equals("gta_sa.set")
                                && !binaryFile.getName().equals("gtasatelem.set")
                                && binaryFile.length() != object.getInt("size");
                    } else {
                        // With modify, only the listed fonts are size-checked, and any
                        // other existing file is kept.
                        boolean isFont = binaryFile.getName().equals("arial.ttf")
                                || binaryFile.getName().equals("arial_bold.ttf")
                                || binaryFile.getName().equals("georgia.ttf")
                                || binaryFile.getName().equals("gtaweap3.ttf")
                                || binaryFile.getName().equals("sampaux3.ttf")
                                || binaryFile.getName().equals("tahoma.ttf")
                                || binaryFile.getName().equals("webdings.ttf")
                                || binaryFile.getName().equals("Verdana.ttf");
                        stale = isFont && binaryFile.length() != object.getInt("size");
                    }
                } else {
                    // A missing file counts as stale whatever modify holds.
                    stale = true;
                }

                if (stale) {
                    anyStale = true;
                }
            } catch (JSONException e) {
                // An unreadable entry is logged and skipped without counting as stale. This
                // includes an entry whose size lookup fails during the check.
                e.printStackTrace();
            }
        }
        // An empty list gives 2. For example, three entries with one file missing give 1.
        activity.nextScreen = anyStale ? 1 : 2;
    }

    /**
     * Neither error handler touches nextScreen.
     */
    private static void showNetworkError(SplashActivity activity, VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity, "Error fetching data", Toast.LENGTH_SHORT).show();
    }

    private static void showMirrorError(SplashActivity activity, VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity, "Error fetching data", Toast.LENGTH_SHORT).show();
    }
}
