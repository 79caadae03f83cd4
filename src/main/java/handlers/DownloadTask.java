package handlers;

import android.os.AsyncTask;
import android.text.format.Formatter;

import com.pelmezo.samp.activity.UpdateActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads one file of the update list to destinationPath off the main thread, shows the running
 * byte count, then hands the walk back to the activity with the next entry.
 */
public class DownloadTask extends AsyncTask<String, Long, Boolean> {
    public final UpdateActivity activity;
    public final String destinationPath;
    public final String fileName;
    /**
     * Bytes of earlier files in the list, added to this file's count so the text shows the running
     * total. For example, 3 MB done plus 512 KB read here shows 3.5 MB.
     */
    public final long bytesSoFar;
    public long fileBytes = 0;

    public DownloadTask(UpdateActivity activity, String destinationPath, String fileName, long bytesSoFar) {
        this.activity = activity;
        this.destinationPath = destinationPath;
        this.fileName = fileName;
        this.bytesSoFar = bytesSoFar;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream();
             OutputStream out = new FileOutputStream(destinationPath)) {
            byte[] buffer = new byte[8192];
            int read;
            // Cancellation is checked before every read, and a cancelled copy never returns true.
            while (!isCancelled() && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                fileBytes += read;
                publishProgress(bytesSoFar + fileBytes);
            }
            return !isCancelled();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Long... bytes) {
        // totalBytes is the size of all files to fetch, added up by the update callbacks.
        activity.memoryDownloadText.setText(Formatter.formatShortFileSize(activity, bytes[0]) + " / "
                + Formatter.formatShortFileSize(activity, activity.totalBytes));
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (done) {
            // Only a finished file adds to bytesDownloaded, and a failed one is recorded by name.
            // Either way the index advances, so one bad file does not stop the walk.
            activity.bytesDownloaded += fileBytes;
        } else {
            activity.failedFiles.add(fileName);
        }
        activity.fileIndex++;
        activity.checkFiles();
    }
}
