package com.pelmezo.interfaces.ui;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads settings.json off the main thread and always returns a tree with defaults filled in; it
 * never returns null.
 */
public final class SettingsLoadTask extends AsyncTask<Void, Void, JsonObject> {
    final FontPickerHost host;

    @Override
    public JsonObject doInBackground(Void... voids) {
        try {
            JsonObject jsonSettings;

            FontPickerHost host = this.host;

            if (FontPickerHost.getSettingsFile(host).exists())
            {
                try (FileInputStream stream = new FileInputStream(FontPickerHost.getSettingsFile(host))) {
                    Reader reader = new InputStreamReader(stream, "UTF-8");

                    // The reader is not closed on its own; closing the stream releases the file.
                    jsonSettings = JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
            else
            {
                jsonSettings = new JsonObject();
            }

            FontPickerHost host2 = this.host;

            return FontPickerHost.initSettings(host2, jsonSettings);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();

            FontPickerHost host2 = this.host;

            return FontPickerHost.initSettings(host2, new JsonObject());
        }
    }

    /**
     * Runs on the main thread, so updating the settings and the widgets here is done on the UI
     * thread.
     */
    @Override
    public void onPostExecute(JsonObject jsonSettings) {
        FontPickerHost host = this.host;
        FontPickerHost.setSettingsJson(host, jsonSettings);

        FontPickerHost host2 = this.host;
        FontPickerHost.applySettingsToUi(host2);
    }

    private SettingsLoadTask(FontPickerHost FontPickerHost) {
        super();

        this.host = FontPickerHost;
    }

    /**
     * kind is ignored.
     */
    public SettingsLoadTask(FontPickerHost host, int kind) {
        this(host);
    }
}
