package com.pelmezo.interfaces.ui;

import android.os.AsyncTask;

import i4.JsonSettings;
import i4.JsonSettingsBuilder;
import i4.JsonSettingsWriter;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes the voice settings to the panel's settings file off the UI thread; only the first
 * argument is written.
 */
public final class JsonSaveTask extends AsyncTask<JsonSettings, Void, Boolean> {
    final VoiceSettingsPanel panel;

    private JsonSaveTask(VoiceSettingsPanel panel) {
        this.panel = panel;
    }

    public Boolean doInBackground(JsonSettings... settings) {
        try {
            JsonSettingsBuilder builder = new JsonSettingsBuilder();
            builder.prettyPrint = true;

            JsonSettingsWriter settingsWriter = builder.build();
            // FileWriter truncates an existing file, so a failed write can leave it partly
            // written.
            FileWriter writer = new FileWriter(VoiceSettingsPanel.getSettingsFile(panel));
            settingsWriter.write(settings[0], writer);
            // Reached only when writing succeeds; an IOException thrown while writing skips it.
            writer.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        // The result is read but not acted on, so a failed save gives the user no sign.
        result.booleanValue();
    }
}
