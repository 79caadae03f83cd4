/*
 * Drives UpdateActivity's downloads from Volley results, with the kind fixed at construction
 * choosing the handler. When the main metadata version differs, the app entry becomes the whole
 * fileList and its download starts. When the version matches, the file-list request is queued with
 * callbacks of kinds 2 and 3. That list is filtered to paths inside the external files directory
 * and stored in fileList. Unless downloadActive is set, missing or stale files are then counted
 * into totalBytes before checkFiles runs.
 */
package app.launcher;

import android.widget.Toast;

import com.pelmezo.samp.activity.UpdateActivity;

import app.net.JsonArrayRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.FileUtils;

/** Converts update-network events into updater state transitions. */
public final class UpdateCallback implements Response.Listener, Response.ErrorListener {

    /**
     * For responses, 0 selects the main metadata handler and any other value selects the file-list
     * check. For errors, 1 selects showNetworkError and any other value selects showMirrorError.
     */
    public final int kind;
    public final UpdateActivity activity;

    public UpdateCallback(UpdateActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object payload) {
        switch (kind) {
            case 0 -> onMainMetadataFetched(activity, (JSONArray) payload);
            default -> checkFilesToDownload(activity, (JSONArray) payload);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (kind) {
            case 1 -> showNetworkError(activity, error);
            default -> showMirrorError(activity, error);
        }
    }

    private static void onMainMetadataFetched(UpdateActivity activity, JSONArray response) {
        try {
            if (response.length() > 0) {
                // If any of the five keys is missing, JSONException is thrown and caught below, so
                // nothing starts.
                JSONObject app = response.getJSONObject(0);
                int version = app.getInt("version");
                String apkUrl = app.getString("url");
                String apkPath = app.getString("path");
                String apkName = app.getString("name");
                int apkSize = app.getInt("size");

                if (version != 62) {
                    File baseDir = new File(activity.getExternalFilesDir(null).getAbsolutePath());
                    // An app entry whose path resolves outside the base directory, such as path
                    // ../x, is dropped silently, with no download and no message.
                    if (!isInsideBase(baseDir, new File(baseDir.getAbsolutePath() + "/" + apkPath, apkName))) {
                        return;
                    }
                    // fileList is replaced by the app entry alone and the index is reset, so the
                    // download starts from that entry.
                    activity.fileList = new JSONArray();
                    activity.fileList.put(app);
                    activity.fileIndex = 0;
                    // totalBytes starts from the app size; checkFilesToDownload adds each needed
                    // file's size to it.
                    activity.totalBytes = apkSize;
                    activity.downloadFile(
                            apkUrl,
                            apkPath,
                            apkName
                    );
                } else {
                    // Client is current; now verify mirrored resource files.
                    JsonArrayRequest mirrorRequest = new JsonArrayRequest(
                            "https://api.updates.example/data.json",
                            new UpdateCallback(activity, 2),
                            new UpdateCallback(activity, 3)
                    );
                    activity.requestQueue.add(mirrorRequest);
                }
            }
        } catch (JSONException e) {
            // A malformed response is only logged, and no download or follow-up request is made.
            e.printStackTrace();
        }
    }

    private static void checkFilesToDownload(UpdateActivity activity, JSONArray response) {
        File baseDir = new File(activity.getExternalFilesDir(null).getAbsolutePath());
        JSONArray accepted = new JSONArray();
        for (int i = 0; i < response.length(); i++) {
            JSONObject entry = response.optJSONObject(i);
            // Entries that are not objects, or that lack path or name, skip this check but are
            // still kept. They then fail in the loop below and show a toast.
            if (entry != null && entry.has("path") && entry.has("name")) {
                File target = new File(baseDir.getAbsolutePath() + "/" + entry.optString("path"),
                        entry.optString("name"));
                if (!isInsideBase(baseDir, target)) {
                    continue;
                }
            }
            accepted.put(response.opt(i));
        }
        // fileList is replaced even when a download is already running.
        activity.fileList = accepted;
        // While a download is active, only the list is updated; nothing is counted or started.
        if (activity.downloadActive) {
            return;
        }

        // Only whether this list ends up empty is used below, to decide whether checkFiles runs.
        ArrayList<JSONObject> dataArrayList = new ArrayList<>();
        for (int i = 0; i < activity.fileList.length(); i++) {
            try {
                JSONObject jsonObject = activity.fileList.getJSONObject(i);
                int apiSize = jsonObject.getInt("size");
                String filePath = jsonObject.getString("path");
                String fileName = jsonObject.getString("name");

                File fileObj = new File(activity.getExternalFilesDir(null).getAbsolutePath() + "/" + filePath, fileName);

                boolean shouldDownload = false;
                if (fileObj.exists()) {
                    if (!activity.modify) {
                        // Without modify, the three settings files are never downloaded
                        // again; any other file is downloaded when its length differs from "size".
                        shouldDownload = !fileObj.getName().equals("settings.json")
                                && !fileObj.getName().equals("gta_sa.set")
                                && !fileObj.getName().equals("gtasatelem.set")
                                && fileObj.length() != apiSize;
                    } else {
                        // With modify, only the listed fonts are size-checked, and any
                        // other existing file is kept.
                        boolean isFont = fileObj.getName().equals("arial.ttf")
                                || fileObj.getName().equals("arial_bold.ttf")
                                || fileObj.getName().equals("georgia.ttf")
                                || fileObj.getName().equals("gtaweap3.ttf")
                                || fileObj.getName().equals("sampaux3.ttf")
                                || fileObj.getName().equals("tahoma.ttf")
                                || fileObj.getName().equals("webdings.ttf")
                                || fileObj.getName().equals("Verdana.ttf");
                        shouldDownload = isFont && fileObj.length() != apiSize;
                    }
                } else {
                    // A missing file is always fetched, whatever modify holds.
                    shouldDownload = true;
                }

                if (shouldDownload) {
                    // For example, starting from 0, two needed files of 100 and 250 bytes leave
                    // totalBytes at 350.
                    dataArrayList.add(jsonObject);
                    // totalBytes accumulates the sizes of the files to fetch, on top of what it
                    // already held.
                    activity.totalBytes += apiSize;
                }
            } catch (JSONException e) {
                // A bad entry is skipped after a toast, and the scan continues with the next
                // entry.
                e.printStackTrace();
                Toast.makeText(activity, "Error checking files", Toast.LENGTH_SHORT).show();
            }
        }

        if (!dataArrayList.isEmpty()) {
            activity.checkFiles();
        }

        // This is set even when nothing needed fetching, so a later file-list response for this
        // activity only replaces fileList.
        activity.downloadActive = true;
    }

    /**
     * Canonical paths resolve .. and symlinks. Requiring the separator rejects both the base
     * itself and its siblings: /x/files2/a fails against base /x/files. An IOException also
     * rejects the file.
     */
    private static boolean isInsideBase(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            return file.getCanonicalPath().startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Errors from the main metadata request arrive here with kind 1 and only show a toast.
     */
    private static void showNetworkError(UpdateActivity activity, VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity.getApplicationContext(), "Error fetching data", Toast.LENGTH_SHORT).show();
    }

    private static void showMirrorError(UpdateActivity activity, VolleyError error) {
        error.printStackTrace();
        // File-list errors show FileUtils' error message, and a JSONException thrown from it is
        // rethrown as a RuntimeException.
        try {
            FileUtils.showError(activity, "Error fetching data", 30000);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
