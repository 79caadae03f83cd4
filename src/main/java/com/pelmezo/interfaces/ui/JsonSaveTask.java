/*
 * Writes a JSON settings object to the panel's settings file on a background thread, with pretty
 * printing. Back on the UI thread, it shows a toast only if the write failed.
 */
package com.pelmezo.interfaces.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.FileWriter;
import java.io.IOException;

public final class JsonSaveTask extends AsyncTask<JsonObject, Void, Boolean> {
    final VoiceSettingsPanel panel;

    private JsonSaveTask(VoiceSettingsPanel panel) {
        this.panel = panel;
    }

    public JsonSaveTask(VoiceSettingsPanel panel, int kind) {
        this(panel);
    }

    public Boolean doInBackground(JsonObject... settings) {
        try {
            Gson settingsWriter = new GsonBuilder().setPrettyPrinting().create();
            // Only the first JsonObject argument is written; try-with-resources closes the writer
            // before true is returned.
            try (FileWriter writer = new FileWriter(VoiceSettingsPanel.getSettingsFile(panel))) {
                settingsWriter.toJson(settings[0], writer);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        // false comes only from an IOException caught in doInBackground.
        if (!result.booleanValue())
            Toast.makeText(panel.activity, "An error occurred while saving the settings.", Toast.LENGTH_SHORT).show();
    }
}
