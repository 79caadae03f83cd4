/*
 * Writes the settings object passed to execute as pretty-printed JSON to the host's settings file
 * on a background thread. On the main thread, it shows a short Toast when the write failed.
 */
package com.pelmezo.interfaces.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.FileWriter;
import java.io.IOException;

public final class SettingsSaveTask extends AsyncTask<JsonObject, Void, Boolean> {
    final FontPickerHost host;

    @Override
    public Boolean doInBackground(JsonObject... jsonSettingsArray) {
        try {

            Gson jsonEncoder = new GsonBuilder().setPrettyPrinting().create();

            try (FileWriter writer = new FileWriter(FontPickerHost.getSettingsFile(this.host))) {
                // Only the first argument is written, so execute needs at least one object.
                // FileWriter truncates any existing file, leaving exactly this object in it.
                jsonEncoder.toJson(jsonSettingsArray[0], writer);
            }

            return Boolean.TRUE;
        }
        catch (IOException exception)
        {
            exception.printStackTrace();

            return Boolean.FALSE;
        }
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        // False comes only from a caught IOException while opening or writing the file.
        if (!aBoolean)
            Toast.makeText(this.host.activity, "An error occurred while saving the settings.", Toast.LENGTH_SHORT).show();
    }

    private SettingsSaveTask(FontPickerHost FontPickerHost) {
        super();

        this.host = FontPickerHost;
    }

    public SettingsSaveTask(FontPickerHost host, int kind) {
        this(host);
    }
}
