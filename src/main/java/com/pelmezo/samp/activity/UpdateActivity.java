/*
 * Compares downloaded game files against a list and fetches any that are missing or out of date
 * before opening MainActivity. onCreate makes the window immersive, shows the checking layout and
 * gives the progress thumb a rounded gradient. It also queues UpdateStarter code 0 on the progress
 * container, reads modify from settings.json, creates the request queue and posts UpdateStarter
 * code 1 one second later. checkFiles walks fileList one entry at a time by fileIndex, so fileList
 * must be set before it runs. Each entry is either handed to downloadFile or skipped by advancing
 * the index and calling checkFiles again. After the last entry it opens MainActivity when
 * failedFiles is empty and shows an error otherwise.
 */
package com.pelmezo.samp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.launcher.UpdateStarter;

import com.android.volley.RequestQueue;
import com.pelmezo.samp.R;

import compat.CutoutHelper;

import handlers.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.FileUtils;

public class UpdateActivity extends AppCompatActivity {
    public ConstraintLayout checkLayout;
    public DownloadTask downloadTask;
    /**
     * Array of objects each holding name, size, path and url; checkFiles reads all four keys from
     * every entry.
     */
    public JSONArray fileList;
    /**
     * Position of the entry being checked; every branch that skips or records an entry increments
     * it before calling checkFiles again.
     */
    public int fileIndex = 0;
    /**
     * Handed to each new DownloadTask.
     */
    public long bytesDownloaded = 0;
    public TextView memoryDownloadText;
    /**
     * Names of entries whose path fell outside the app's external files directory or whose download
     * failed; any entry here blocks moving on to MainActivity.
     */
    public final ArrayList failedFiles = new ArrayList();
    public FrameLayout progressContainer;
    public View thumbView;
    public GradientDrawable thumbGradient;
    public RequestQueue requestQueue;
    public long totalBytes = 0;
    /**
     * Taken from client.settings.modify; when true, existing files are compared only if they are
     * among the listed fonts.
     */
    public boolean modify = false;
    public boolean downloadActive = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        checkLayout = findViewById(R.id.checkfile);
        memoryDownloadText = findViewById(R.id.memory_download);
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
        checkLayout.setVisibility(View.VISIBLE);

        thumbView = findViewById(R.id.thumb_view);
        progressContainer = findViewById(R.id.progress_container);
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {
                        Color.parseColor("#33FFFFFF"),
                        Color.parseColor("#CCFFFFFF"),
                        Color.parseColor("#33FFFFFF")
                }
        );
        gradient.setCornerRadius(50 * getResources().getDisplayMetrics().density); // 50dp corner radius converted to pixels
        thumbView.setBackground(gradient); // Set background to thumb view
        // Posted to the container, so code 0 runs after this onCreate has finished, not during it.
        progressContainer.post(new UpdateStarter(this,0));

        File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/SAMP/settings.json");
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fis.close();
                String jsonString = new String(buffer, "UTF-8");
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONObject clientObject = jsonObject.optJSONObject("client");
                // Substituting an empty object lets the settings lookup below return null instead
                // of dereferencing a null client.
                if (clientObject == null) {
                    clientObject = new JSONObject();
                }
                JSONObject settingsObject = clientObject.optJSONObject("settings");
                // Read from client.settings.modify, as the splash does; a missing object at either
                // level leaves modify false.
                modify = settingsObject != null && settingsObject.optBoolean("modify", false);
            } catch (Exception e) {
                Toast.makeText(this, "An error occurred while reading the file.", Toast.LENGTH_SHORT).show();
            }
        }

        requestQueue = FileUtils.createRequestQueue(this);
        Handler handler = new Handler();
        // Code 1 runs a second later, after modify and requestQueue have been set above.
        handler.postDelayed(new UpdateStarter(this,1), 1000);
    }
    /**
     * Skipped entries call checkFiles again directly, so each one in a row adds a stack frame
     * until a download starts or the list ends.
     */
    public final void checkFiles() {
        if (fileIndex < fileList.length()) {
            try {
                JSONObject fileObject = fileList.getJSONObject(fileIndex);
                String fileName = fileObject.getString("name");
                // size is read as an int and compared below with the file's long length.
                int fileSize = fileObject.getInt("size");
                String filePath = fileObject.getString("path");
                String url = fileObject.getString("url");
                File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + filePath, fileName);
                // Canonical checks on both the folder and the file catch a path such as
                // "a/../../x" that climbs out of the files directory; such an entry is recorded as
                // failed and skipped.
                if (!isWithinFilesDir(new File(getExternalFilesDir(null).getAbsolutePath() + "/" + filePath))
                        || !isWithinFilesDir(file)) {
                    failedFiles.add(fileName);
                    fileIndex++;
                    checkFiles();
                    return;
                }
                boolean needsDownload = false;
                if (file.exists()) {
                    if (!modify) {
                        // Without modify, an existing file is replaced when its length differs
                        // from size, except these three named settings files, which are kept once
                        // present whatever their size.
                        needsDownload = !file.getName().equals("settings.json")
                                && !file.getName().equals("gta_sa.set")
                                && !file.getName().equals("gtasatelem.set")
                                && file.length() != fileSize;
                    } else {
                        String name = file.getName();
                        // With modify, only these fonts are compared: e.g. arial.ttf at 100 bytes
                        // against a size of 120 is fetched again, while any other existing file is
                        // kept.
                        boolean isWhiteListedFile = name.equals("arial.ttf")
                                || name.equals("arial_bold.ttf")
                                || name.equals("georgia.ttf")
                                || name.equals("gtaweap3.ttf")
                                || name.equals("sampaux3.ttf")
                                || name.equals("tahoma.ttf")
                                || name.equals("webdings.ttf")
                                || name.equals("Verdana.ttf");
                        if (isWhiteListedFile && file.length() != fileSize) {
                            needsDownload = true;
                        }
                    }
                } else {
                    // A missing file is always fetched, including the settings files exempted
                    // above.
                    needsDownload = true;
                }
                if (needsDownload) {
                    // fileIndex is not advanced in this branch; the walk waits here while the
                    // download runs.
                    downloadFile(url, filePath, fileName);
                } else {
                    fileIndex++;
                    checkFiles();
                }
            } catch (JSONException e) {
                // A malformed entry, such as one without name, size, path or url, stops the walk
                // here with an error.
                e.printStackTrace();
                try {
                    FileUtils.showError(this, "Error checking files", 30000);
                } catch (JSONException ex) {
                    // showError can itself throw JSONException, which is rethrown unchecked.
                    throw new RuntimeException(ex);
                }
            }
        } else {
            // Reached only after the last entry; a single recorded failure keeps the user on this
            // screen.
            if (failedFiles.isEmpty()) {
                // finish removes this screen, so Back from MainActivity doesn't return to the file
                // check.
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            } else {
                try {
                    // failedFiles.toString lists the names in brackets, e.g. "[a.txd, b.img]".
                    FileUtils.showError(this, "Message: File download error occurred [" + failedFiles.toString() + "] ไม่สำเร็จ", 30000);
                } catch (JSONException ex) {
                    throw new RuntimeException(ex);
                }
            }
        }
    }

    /**
     * A directory that can't be made or an old file that can't be deleted records the entry as
     * failed and goes on with the next one, as a failed download does.
     */
    public final void downloadFile(String url, String path, String fileName) {
        File directory = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + path);

        // Repeats the containment check from checkFiles because this method is public; on failure
        // it shows a toast and returns.
        if (!isWithinFilesDir(directory) || !isWithinFilesDir(new File(directory, fileName))) {
            Toast.makeText(this, "Invalid file location: " + path + "/" + fileName, Toast.LENGTH_SHORT).show();
            return;
        }

        // Ensure directory exists
        if (!directory.exists()) {
            // mkdirs also creates any missing parent folders along path.
            boolean dirCreated = directory.mkdirs();
            if (!dirCreated) {
                Toast.makeText(this, "Failed to create directory: " + path, Toast.LENGTH_SHORT).show();
                failedFiles.add(fileName);
                fileIndex++;
                checkFiles();
                return;
            }
        }
        File file = new File(directory, fileName);

        // Delete the old file if present
        if (file.exists()) {
            // Removing the old copy first means the download writes a fresh file instead of adding
            // to stale data.
            boolean fileDeleted = file.delete();
            if (!fileDeleted) {
                Toast.makeText(this, "Failed to delete old file: " + fileName, Toast.LENGTH_SHORT).show();
                failedFiles.add(fileName);
                fileIndex++;
                checkFiles();
                return;
            }
        }
        String destinationPath = directory.getPath() + "/" + fileName;
        downloadTask = new DownloadTask(this, destinationPath, fileName, bytesDownloaded);
        downloadTask.execute(url);
        // The checking layout is hidden once a download has started.
        checkLayout.setVisibility(View.GONE);
    }


    /**
     * Canonical paths resolve ".." and symlinks, so a target counts only if it equals the base or
     * lies under it. Adding the separator stops a sibling such as "files2" from matching "files",
     * and an IOException counts as outside.
     */
    private boolean isWithinFilesDir(File target) {
        try {
            String base = getExternalFilesDir(null).getCanonicalPath();
            String resolved = target.getCanonicalPath();
            return resolved.equals(base) || resolved.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (downloadTask != null) {
            downloadTask.cancel(true);  // Cancel the AsyncTask when the activity is destroyed
        }
    }
}
