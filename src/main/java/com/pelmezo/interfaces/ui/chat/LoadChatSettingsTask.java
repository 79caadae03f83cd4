package com.pelmezo.interfaces.ui.chat;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;

/** Reads the chat settings file in the background, falling back to defaults when it is missing or unreadable. */
public final class LoadChatSettingsTask extends AsyncTask<Void, Void, JsonObject> {
    final ChatWindow owner;

    private LoadChatSettingsTask(ChatWindow chatWindow) {
        this.owner = chatWindow;
    }

    /**
     * The int argument is ignored; both constructors build the same task.
     */
    public LoadChatSettingsTask(ChatWindow chatWindow, int unused) {
        this(chatWindow);
    }

    @Override
    public JsonObject doInBackground(Void... params) {
        try {
            JsonObject initializedSettings;
            // A missing file is not an error; it yields default settings.
            if (ChatWindow.getSettingsFile(this.owner).exists()) {
                JsonObject parsed;
                try (FileInputStream fileInputStream = new FileInputStream(ChatWindow.getSettingsFile(this.owner))) {
                    // The file is read as UTF-8; if parsing throws, the stream is closed and the
                    // catch below returns defaults.
                    parsed = JsonParser.parseReader(new InputStreamReader(fileInputStream, "UTF-8")).getAsJsonObject();
                }
                // Both loaded and default settings go through the same initialisation, so the
                // caller always gets a prepared object.
                initializedSettings = ChatWindow.prepareSettings(this.owner, parsed);
                return initializedSettings;
            }
            initializedSettings = ChatWindow.prepareSettings(this.owner, new JsonObject());
            return initializedSettings;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in reading or parsing falls back to defaults instead of leaving the
            // window without settings.
            return ChatWindow.prepareSettings(this.owner, new JsonObject());
        }
    }

    @Override
    public void onPostExecute(JsonObject settings) {
        // This runs on the UI thread, so the settings are stored before the UI is refreshed from
        // them.
        ChatWindow.setSettingsJson(this.owner, settings);
        ChatWindow.refreshUIFromSettings(this.owner);
    }
}
