/*
 * Adds a server to the favorites from the dialog's text field. Runs on a button tap: reads the
 * typed address, splits it into host and port, and appends it to favorite.json in the app's
 * external files directory. Then reloads the fragment's list and closes the dialog. An empty field
 * only shows a message, and the dialog stays open.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.servers.FavoriteServersFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import util.FileUtils;

/**
 * The add dialog's button: appends the typed "host:port" to favorite.json, reloads the favorites
 * and closes the dialog; an empty field only shows a message.
 */
public final class AddServerClickListener implements View.OnClickListener {
    public final FavoriteServersFragment fragment;
    public final EditText input;
    public final Context context;
    public final Dialog dialog;

    public AddServerClickListener(FavoriteServersFragment fragment, EditText input, Context context, Dialog dialog) {
        this.fragment = fragment;
        this.input = input;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String address = this.input.getText().toString().trim();
        // The text was trimmed above, so input made only of spaces also counts as empty. The
        // message is shown for 5000 ms, and any failure while showing it, including the cast to
        // Activity, is ignored.
        if (address.isEmpty()) {
            try {
                FileUtils.showMessage((Activity) this.context, "Please enter the server address.", 5000);
            } catch (Exception ignored) {}
            return;
        }
        String[] parts = address.split(":");
        String path = this.context.getExternalFilesDir(null) + "/favorite.json";
        String read = FileUtils.readFile(path);
        try {
            JSONArray array;
            try {
                // When readFile gives null or text that is not a JSON array, the array starts
                // empty, so the write below leaves only the new entry in the file.
                array = read != null ? new JSONArray(read) : new JSONArray();
            } catch (Exception e) {
                array = new JSONArray();
            }
            JSONObject server = new JSONObject();
            server.put("ip", parts[0]);
            // With no colon, or with more than one colon (three or more parts), the port falls
            // back to "7777".
            server.put("port", parts.length == 2 ? parts[1] : "7777");
            array.put(server);
            FileUtils.writeJson(array, path);
        } catch (Exception ignored) {}
        // This runs even when the write failed, so the list reloads and the dialog closes either
        // way.
        this.fragment.loadFavorites();
        this.dialog.dismiss();
    }
}
