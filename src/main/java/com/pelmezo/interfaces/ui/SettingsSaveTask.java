package com.pelmezo.interfaces.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes the first settings tree passed in as pretty-printed JSON; extra arguments are ignored.
 */
public final class SettingsSaveTask extends AsyncTask<json.JsonSettings, Void, Boolean> {
    final FontPickerHost host;

    @Override
    public Boolean doInBackground(json.JsonSettings... jsonSettingsArray) {
        try {

            json.JsonOptions jsonOptions = new json.JsonOptions();
            jsonOptions.prettyPrint = true;
            json.JsonEncoder jsonEncoder = jsonOptions.build();

            // FileWriter truncates the file first, so a failure mid-write leaves it partial; it
            // also fails if the SAMP directory is missing.
            FileWriter writer = new FileWriter(FontPickerHost.getSettingsFile(this.host));

            jsonEncoder.write(jsonSettingsArray[0], writer);

            // Skipped when write throws, so the writer then stays open.
            writer.close();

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
        // Only failure is reported; a successful save is silent.
        if (!aBoolean)
            Toast.makeText(this.host.aactivity, "An error occurred while saving the settings.", Toast.LENGTH_SHORT).show();
    }

    private SettingsSaveTask(FontPickerHost FontPickerHost) {
        super();

        this.host = FontPickerHost;
    }

    public SettingsSaveTask(FontPickerHost host, int kind) {
        this(host);
    }
}
