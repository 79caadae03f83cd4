/*
 * Loads or saves a settings JSON file on a background thread, then pushes loaded values into a
 * settings fragment's widgets on the UI thread. The constructor picks the task type, and both
 * doInBackground and onPostExecute switch on it. Type 0 parses the fragment's settingsFile (or
 * starts from an empty object), fills gaps with SettingsFragment.applyDefaults, and hands the
 * object to onPostExecute, which stores it as settingsJson and copies each value into labels,
 * switches, seek bars and texts. Any other type writes the JsonObject passed as the first execute
 * argument back to the same file and reports failure with a toast.
 */
package app.settings;

import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * taskType is read again in onPostExecute, so changing it after execute would send the result to
 * the wrong branch.
 */
public final class SettingsLoadTask extends AsyncTask {
	public int taskType;
	public final SettingsFragment activity;

	// Task type 0 loads the settings file
	public SettingsLoadTask(SettingsFragment settingsFragment) {
		this(settingsFragment, 0);
	}

	/**
	 * Only 0 loads; every other value takes the save branch.
	 */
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
				JsonObject json;
				try {
					// A missing file is not an error: an empty object is passed to applyDefaults
					// instead.
					if (activity.settingsFile.exists()) {
						try (FileInputStream fileInputStream = new FileInputStream(activity.settingsFile)) {
							// getAsJsonObject throws if the file's top level is not an object,
							// which lands in the catch below like any read or parse error.
							json = JsonParser.parseReader(new InputStreamReader(fileInputStream, "UTF-8")).getAsJsonObject();
						}
					}
					else json = new JsonObject();

					SettingsFragment.applyDefaults(activity, json);
				}
				catch (Exception e) {
					e.printStackTrace();

					json = new JsonObject();
					SettingsFragment.applyDefaults(activity, json);
				}
				return json;

			// params[0] must be the JsonObject to write. Only IOException is turned into a false
			// result here.
			default:
				boolean success = false;
				try {
					GsonBuilder builder = new GsonBuilder();
					builder.setPrettyPrinting();
					Gson gson = builder.create();
					// FileWriter replaces the file's contents; the writer is closed before success
					// is set, so true means the data was flushed.
					try (FileWriter fileWriter = new FileWriter(activity.settingsFile)) {
						gson.toJson((JsonObject)params[0], fileWriter);
					}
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
				activity.settingsJson = (JsonObject)result;
				JsonObject json = activity.settingsJson.getAsJsonObject("game");
				JsonObject soundJson = activity.settingsJson.getAsJsonObject("sound");
				JsonObject guiJson = activity.settingsJson.getAsJsonObject("gui");
				JsonObject settingsJson = activity.settingsJson.getAsJsonObject("client").getAsJsonObject("settings");

				activity.setShadowLabel(json.get("shadow").getAsInt());
				activity.setVisualEffectsLabel(json.get("visualeffects").getAsInt());
				activity.setAspectRatioLabel(json.get("setaspectratio").getAsInt());
				activity.buttonAlphaText.setText(String.valueOf(json.get("setbuttonalpha").getAsInt()));
				activity.buttonAlphaSeekBar.setProgress(json.get("setbuttonalpha").getAsInt());
				activity.sensitivityText.setText(String.valueOf(json.get("setsensitivity").getAsInt()));
				activity.sensitivitySeekBar.setProgress(json.get("setsensitivity").getAsInt());
				activity.zoomSensitivityText.setText(String.valueOf(json.get("setzoomsensitivity").getAsInt()));
				activity.zoomSensitivitySeekBar.setProgress(json.get("setzoomsensitivity").getAsInt());
				activity.fovText.setText(String.valueOf(json.get("setfov").getAsInt()));
				activity.fovSeekBar.setProgress(json.get("setfov").getAsInt());
				// The stored frame rate maps to a label index: 95 gives 1, 130 gives 2, any other
				// value gives 0.
				switch (json.get("setfps").getAsInt()) {
					case 95:
						activity.setFpsLabel(1);
						break;
					case 130:
						activity.setFpsLabel(2);
						break;
					default:
						activity.setFpsLabel(0);
				}
				activity.micNewSwitch.setChecked(json.get("setmicstyle").getAsBoolean());
				activity.jiggleSwitch.setChecked(json.get("setjiggle").getAsBoolean());
				activity.micVolumeText.setText(String.valueOf(soundJson.get("setvolume").getAsInt()));
				activity.micVolumeSeekBar.setProgress(soundJson.get("setvolume").getAsInt());
				activity.volumeSmoothSwitch.setChecked(soundJson.get("setvolumesmooth").getAsBoolean());
				activity.highPassFilterSwitch.setChecked(soundJson.get("sethighpassfilter").getAsBoolean());
				activity.soundVolumeText.setText(String.valueOf(soundJson.get("setsoundvolume").getAsInt()));
				activity.soundVolumeSeekBar.setProgress(soundJson.get("setsoundvolume").getAsInt());
				activity.timestampSwitch.setChecked(guiJson.get("timestamp").getAsBoolean());
				activity.keyboardSwitch.setChecked(guiJson.get("Keyboard").getAsBoolean());
				// Float settings are shown in tenths: 1.5 becomes progress 15 and text "1.5". The
				// int cast drops anything finer than tenths, and Locale.US keeps a dot as the
				// decimal separator.
				float floatValue = guiJson.get("MicrophoneSize").getAsFloat();
				activity.buttonVoiceSeekBar.setProgress((int)(10.0F * floatValue));
				activity.buttonVoiceText.setText(String.format(Locale.US, "%.1f", floatValue));
				floatValue = guiJson.get("JavaChatPosX").getAsFloat();
				activity.chatPosSeekBar.setProgress((int)(10.0F * floatValue));
				activity.chatPosText.setText(String.format(Locale.US, "%.1f", floatValue));
				activity.modifySwitch.setChecked(settingsJson.get("modify").getAsBoolean());
				floatValue = json.get("fogdistance").getAsFloat();
				activity.fogDistanceSeekBar.setProgress((int)(10.0F * floatValue));
				activity.fogDistanceText.setText(String.format(Locale.US, "%.1f", floatValue));
				activity.weaponTagSwitch.setChecked(json.get("weapontag").getAsBoolean());
				activity.weaponSwitchSwitch.setChecked(json.get("setweaponswitch").getAsBoolean());
				activity.vehInfoStyleSwitch.setChecked(json.get("setvehinfostyle").getAsBoolean());

				activity.setCrouchStyleLabel(json.get("setcrouchstyle").getAsInt());
				activity.setRadarTouchStyleLabel(json.get("setradartouchstyle").getAsInt());

				activity.headMoveSwitch.setChecked(json.get("setheadmove").getAsBoolean());
				floatValue = json.get("setentitydistance").getAsFloat();
				activity.entitySeekBar.setProgress((int)(10.0F * floatValue));
				activity.entityText.setText(String.format(Locale.US, "%.1f", floatValue));
				activity.fpsSwitch.setChecked(guiJson.get("showfps").getAsBoolean());
				activity.showMemorySwitch.setChecked(guiJson.get("showmem").getAsBoolean());

				activity.setSampVersionLabel(settingsJson.get("sampversion").getAsInt());

				// A boolean flag picks one of two fixed label strings.
				TextView cameraToggleText = activity.cameraToggleText;
				if (json.get("cameratoggle").getAsBoolean()) cameraToggleText.setText("Widget");
				else cameraToggleText.setText("Default");

				activity.f4Switch.setChecked(guiJson.get("keyf4").getAsBoolean());

				TextView cameraPlaneText = activity.cameraPlaneText;
				if (json.get("cameraplanestyle").getAsBoolean()) cameraPlaneText.setText("Unlock");
				else cameraPlaneText.setText("Lock");
				break;

			default:
				// On the save branch the result is the Boolean from doInBackground; nothing is
				// shown on success. requireContext throws if the fragment is detached by then.
				if (!(boolean)result)
					Toast.makeText(activity.requireContext(), "An error occurred while saving the settings.", Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
