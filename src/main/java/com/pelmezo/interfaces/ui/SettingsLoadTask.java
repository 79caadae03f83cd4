/*
 * Reads the JSON settings file on a background thread and runs it through
 * FontPickerHost.initSettings. On the main thread, it then stores the result in the host and calls
 * the host's UI refresh. doInBackground does not return null: a missing file starts from an empty
 * object, and any exception while reading or parsing also falls back to an empty object.
 */
package com.pelmezo.interfaces.ui;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public final class SettingsLoadTask extends AsyncTask<Void, Void, JsonObject> {
    final FontPickerHost host;

    @Override
    public JsonObject doInBackground(Void... voids) {
        try {
            JsonObject jsonSettings;

            if (FontPickerHost.getSettingsFile(host).exists())
            {
                try (FileInputStream stream = new FileInputStream(FontPickerHost.getSettingsFile(host))) {
                    // The file is decoded as UTF-8 explicitly, not with the platform default
                    // charset.
                    Reader reader = new InputStreamReader(stream, "UTF-8");

                    // An empty file parses to JsonNull and an array parses to a non-object, so
                    // getAsJsonObject throws; the catch below then turns that into defaults.
                    jsonSettings = JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
            else
            {
                jsonSettings = new JsonObject();
            }

            return FontPickerHost.initSettings(host, jsonSettings);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();

            return FontPickerHost.initSettings(host, new JsonObject());
        }
    }

    @Override
    public void onPostExecute(JsonObject jsonSettings) {
        FontPickerHost.setSettingsJson(host, jsonSettings);
        FontPickerHost.applySettingsToUi(host);
    }

    private SettingsLoadTask(FontPickerHost host) {
        super();

        this.host = host;
    }

    public SettingsLoadTask(FontPickerHost host, int kind) {
        this(host);
    }
}
