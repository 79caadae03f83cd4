/*
 * Loads the voice panel's settings off the main thread and applies them on the main thread. The
 * file is parsed if it exists, and initSettings fills in defaults.
 */
package com.pelmezo.interfaces.ui;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Reads settings.json for the voice panel off the main thread, fills in defaults, and applies the
 * result to the panel on the main thread.
 */
public final class ConfigLoadTask extends AsyncTask<Void, Void, JsonObject> {
    final VoiceSettingsPanel panel;

    public ConfigLoadTask(VoiceSettingsPanel panel, int kind) {
        this.panel = panel;
    }

    @Override
    public JsonObject doInBackground(Void... voids) {
        try {
            JsonObject jsonSettings;
            // A missing file is treated as an empty object, so initSettings supplies every value.
            if (VoiceSettingsPanel.getSettingsFile(panel).exists()) {
                FileInputStream stream = new FileInputStream(VoiceSettingsPanel.getSettingsFile(panel));
                jsonSettings = JsonParser.parseReader(new InputStreamReader(stream, "UTF-8")).getAsJsonObject();
                stream.close();
            } else {
                jsonSettings = new JsonObject();
            }
            return VoiceSettingsPanel.initSettings(panel, jsonSettings);
        } catch (Exception exception) {
            exception.printStackTrace();
            return VoiceSettingsPanel.initSettings(panel, new JsonObject());
        }
    }

    @Override
    public void onPostExecute(JsonObject jsonSettings) {
        // The settings are stored before they are applied, because applySettingsToUi reads them
        // back from the panel.
        VoiceSettingsPanel.setSettingsJson(panel, jsonSettings);
        VoiceSettingsPanel.applySettingsToUi(panel);
    }
}
