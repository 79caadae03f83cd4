package app.settings;

import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import json.AddOrDefaultClickListener;
import json.JsonSettings;
import json.JsonWriter;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Background load or save of the settings file; taskType selects the branch in both doInBackground
 * and onPostExecute, so 0 means load and any other value means save.
 */
public final class SettingsLoadTask extends AsyncTask {
	public int taskType;
	public final SettingsFragment activity;

	// Task type 0 loads the settings file
	public SettingsLoadTask(SettingsFragment settingsFragment) {
		this(settingsFragment, 0);
	}

	public SettingsLoadTask(SettingsFragment settingsFragment, int type) {
		taskType = type;
		activity = settingsFragment;
	}

	// Task type 1 saves the settings file
	public SettingsLoadTask(SettingsFragment settingsFragment, Object unused) {
		this(settingsFragment, 1);
	}

	@Override
	public final Object doInBackground(Object[] params) {
		switch (taskType) {
			case 0:
				JsonSettings json;
				try {
					if (activity.settingsFile.exists()) {
						FileInputStream fileInputStream = new FileInputStream(activity.settingsFile);
						// Decoding is pinned to UTF-8 rather than the platform default, so the
						// same file reads the same on every device.
						json = com.bumptech.glide.c_2.k0(new InputStreamReader(fileInputStream, "UTF-8")).asObject();
						fileInputStream.close();
					}
					else json = new JsonSettings();

					// Defaults are applied after parsing, so keys absent from an older or partial
					// file still get values before onPostExecute reads them.
					SettingsFragment.applyDefaults(activity, json);
				}
				catch (Exception e) {
					e.printStackTrace();

					json = new JsonSettings();
					SettingsFragment.applyDefaults(activity, json);
				}
				return json;

			default:
				boolean success = false;
				try {
					AddOrDefaultClickListener builder = new AddOrDefaultClickListener();
					builder.prettyPrinting = true;
					JsonWriter gson = builder.create();
					// FileWriter truncates the file before writing, so a failure mid-write can
					// leave a partial file; the next load then falls back to defaults.
					FileWriter fileWriter = new FileWriter(activity.settingsFile);
					gson.write((JsonSettings)params[0], fileWriter);
					fileWriter.close();
					success = true;
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				return success;
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		switch (taskType) {
			case 0:
				// This runs on the UI thread, so widgets are filled here and not in
				// doInBackground.
				activity.settingsJson = (JsonSettings)result;
				JsonSettings json = activity.settingsJson.section("game");
				JsonSettings soundJson = activity.settingsJson.section("sound");
				JsonSettings guiJson = activity.settingsJson.section("gui");
				JsonSettings settingsJson = activity.settingsJson.section("client").section("settings");

				activity.setShadowLabel(json.value("shadow").asInt());
				activity.setVisualEffectsLabel(json.value("visualeffects").asInt());
				activity.setAspectRatioLabel(json.value("setaspectratio").asInt());
				activity.buttonAlphaText.setText(String.valueOf(json.value("setbuttonalpha").asInt()));
				activity.buttonAlphaSeekBar.setProgress(json.value("setbuttonalpha").asInt());
				activity.sensitivityText.setText(String.valueOf(json.value("setsensitivity").asInt()));
				activity.sensitivitySeekBar.setProgress(json.value("setsensitivity").asInt());
				activity.zoomSensitivityText.setText(String.valueOf(json.value("setzoomsensitivity").asInt()));
				activity.zoomSensitivitySeekBar.setProgress(json.value("setzoomsensitivity").asInt());
				activity.fovText.setText(String.valueOf(json.value("setfov").asInt()));
				activity.fovSeekBar.setProgress(json.value("setfov").asInt());
				// Only the stored values 95 and 130 map to labels 1 and 2; any other value shows
				// label 0.
				switch (json.value("setfps").asInt()) {
					case 95:
						activity.setFpsLabel(1);
						break;
					case 130:
						activity.setFpsLabel(2);
						break;
					default:
						activity.setFpsLabel(0);
				}
				activity.micNewSwitch.setChecked(json.value("setmicstyle").asBoolean());
				activity.jiggleSwitch.setChecked(json.value("setjiggle").asBoolean());
				activity.micVolumeText.setText(String.valueOf(soundJson.value("setvolume").asInt()));
				activity.micVolumeSeekBar.setProgress(soundJson.value("setvolume").asInt());
				activity.volumeSmoothSwitch.setChecked(soundJson.value("setvolumesmooth").asBoolean());
				activity.highPassFilterSwitch.setChecked(soundJson.value("sethighpassfilter").asBoolean());
				activity.soundVolumeText.setText(String.valueOf(soundJson.value("setsoundvolume").asInt()));
				activity.soundVolumeSeekBar.setProgress(soundJson.value("setsoundvolume").asInt());
				activity.timestampSwitch.setChecked(guiJson.value("timestamp").asBoolean());
				activity.keyboardSwitch.setChecked(guiJson.value("Keyboard").asBoolean());
				float floatValue = guiJson.value("MicrophoneSize").asFloat();
				// Float settings are scaled by 10 for the integer seek bar, so 1.5 becomes
				// progress 15. The cast truncates, so 1.25 becomes 12, while the text shows the
				// float to one decimal.
				activity.micSizeSeekBar.setProgress((int)(10.0F * floatValue));
				// Locale.US keeps the decimal point a dot whatever the device locale, so 1.5 never
				// shows as "1,5".
				activity.micSizeText.setText(String.format(Locale.US, "%.1f", floatValue));
				floatValue = guiJson.value("JavaChatPosX").asFloat();
				activity.chatPosSeekBar.setProgress((int)(10.0F * floatValue));
				activity.chatPosText.setText(String.format(Locale.US, "%.1f", floatValue));
				activity.modifySwitch.setChecked(settingsJson.value("modify").asBoolean());
				floatValue = json.value("fogdistance").asFloat();
				activity.fogDistanceSeekBar.setProgress((int)(10.0F * floatValue));
				activity.fogDistanceText.setText(String.format(Locale.US, "%.1f", floatValue));
				activity.weaponTagSwitch.setChecked(json.value("weapontag").asBoolean());
				activity.weaponSwitchSwitch.setChecked(json.value("setweaponswitch").asBoolean());
				activity.vehInfoStyleSwitch.setChecked(json.value("setvehinfostyle").asBoolean());

				activity.setCrouchStyleLabel(json.value("setcrouchstyle").asInt());
				activity.setRadarTouchStyleLabel(json.value("setradartouchstyle").asInt());

				activity.headMoveSwitch.setChecked(json.value("setheadmove").asBoolean());
				floatValue = json.value("setentitydistance").asFloat();
				activity.entitySeekBar.setProgress((int)(10.0F * floatValue));
				activity.entityText.setText(String.format(Locale.US, "%.1f", floatValue));
				activity.fpsSwitch.setChecked(guiJson.value("showfps").asBoolean());
				activity.showMemorySwitch.setChecked(guiJson.value("showmem").asBoolean());

				activity.setSampVersionLabel(settingsJson.value("sampversion").asInt());

				TextView cameraToggleText = activity.cameraToggleText;
				if (json.value("cameratoggle").asBoolean()) cameraToggleText.setText("Widget");
				else cameraToggleText.setText("Default");

				activity.f4Switch.setChecked(guiJson.value("keyf4").asBoolean());

				TextView cameraPlaneText = activity.cameraPlaneText;
				if (json.value("cameraplanestyle").asBoolean()) cameraPlaneText.setText("Unlock");
				else cameraPlaneText.setText("Lock");
				break;

			default:
				// A save reports only failure; success shows nothing. The result is the Boolean
				// returned by the save branch.
				if (!(boolean)result)
					Toast.makeText(activity.F(), "An error occurred while saving the settings.", Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
