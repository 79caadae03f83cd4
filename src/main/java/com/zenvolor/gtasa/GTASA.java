/*
 * A game activity built on WarMedia. onCreate loads the native libraries, fills the base class's
 * file, permission-flow and input fields, then calls the base onCreate. String service commands
 * get a locale change or fixed or computed numeric answers. The player_data preferences are wiped
 * on every stop, and the other lifecycle overrides only log and defer to the base class.
 */
package com.zenvolor.gtasa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.wardrumstudios.utils.WarMedia;

public class GTASA extends WarMedia {
	private static final String TAG = "GTASA";
	static String vmVersion;
	/**
	 * While false, onCreate leaves xAPKS unset, and no code shown here changes it.
	 */
	boolean UseExpansionPack = false;

	/**
	 * apply() commits the clear asynchronously, so the method returns before the data reaches
	 * disk.
	 */
	private void clearSharedPreferences() {
		SharedPreferences preferences = getSharedPreferences("player_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.apply();
	}

	@Override
	public void AfterDownloadFunction() {
		DoResumeEvent();
	}

	@Override
	public boolean CustomLoadFunction() {
		return CheckIfNeedsReadPermission();
	}

	private void loadLibraries() {
		// ImmEmulatorJ is optional: a link failure is logged and loading continues. A failure in
		// any of the three libraries below propagates to onCreate, which shows a toast and
		// finishes.
		vmVersion = null;

		Log.d(TAG, "**** Loading SO's");
		vmVersion = System.getProperty("java.vm.version");
		Log.d(TAG, "vmVersion " + vmVersion);

		try {
			System.loadLibrary("ImmEmulatorJ");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			Log.d(TAG, "Failed to load ImmEmulatorJ library, 64-bit device?");
		}

		System.loadLibrary("SCAnd");
		System.loadLibrary("GTASA");
		System.loadLibrary("bass_ssl");
	}

	@Override
	public boolean ServiceAppCommand(String command, String value) {
		// Only SetLocale, matched case-insensitively, has an effect, and the result is false for
		// every command.
		if (command.equalsIgnoreCase("SetLocale")) {
			SetLocale(value);
		}
		return false;
	}

	@Override
	public int ServiceAppCommandValue(String command, String value) {
		// Download queries get fixed answers: 0 bytes and state 4. Network state is 1 when a
		// network is available and 0 otherwise, and unknown commands return 0.
		if (command.equalsIgnoreCase("GetDownloadBytes")) {
			return 0;
		}
		if (command.equalsIgnoreCase("GetDownloadState")) {
			return 4;
		}
		if (command.equalsIgnoreCase("GetNetworkState")) {
			return isNetworkAvailable() ? 1 : 0;
		}
		return 0;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "**** onCreate");
		try {
			loadLibraries();
		} catch (Throwable t) {
			Toast.makeText(this, "Failed to start app? GTA:SA installed? are you using unsupported android version or emulator?", Toast.LENGTH_LONG).show();
			Log.e(TAG, "Failed to start app? GTA:SA installed? are you using unsupported android version or emulator?", t);
			finish();
		}
		// These fields are all assigned before super.onCreate, where WarMedia's own setup runs.
		this.expansionFileName = "main.8.com.multiplayer.gtasa.obb";
		this.patchFileName = "patch.8.com.multiplayer.gtasa.obb";
		this.apkFileName = GetPackageName(getPackageName());
		this.baseDirectory = GetGameBaseDirectory();
		this.AllowLongPressForExit = true;
		if (this.UseExpansionPack) {
			this.xAPKS = new WarMedia.XAPKFile[2];
			this.xAPKS[0] = new WarMedia.XAPKFile(true, 8, 1967561852L);
			this.xAPKS[1] = new WarMedia.XAPKFile(false, 8, 625313014L);
		}
		this.wantsMultitouch = true;
		this.wantsAccelerometer = true;
		RestoreCurrentLanguage();
		super.onCreate(savedInstanceState);
		SetReportPS3As360(false);
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "**** onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		Log.d(TAG, "**** onPause");
		super.onPause();
	}

	@Override
	public void onRestart() {
		Log.d(TAG, "**** onRestart");
		super.onRestart();
	}

	@Override
	public void onResume() {
		Log.d(TAG, "**** onResume");
		super.onResume();
	}

	@Override
	public void onStart() {
		Log.d(TAG, "**** onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		Log.d(TAG, "**** onStop");
		// Runs on each stop, so saved player data never outlives sending the app to the
		// background.
		clearSharedPreferences();
		super.onStop();
	}
}
