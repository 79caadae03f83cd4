package com.zenvolor.gtasa;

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
	boolean UseExpansionPack = false;

	private void clearSharedPreferences() {
		SharedPreferences preferences = getSharedPreferences("player_data", 0);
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

	/**
	 * Native libraries load in a fixed order; ImmEmulatorJ is optional, but a failure in the other
	 * three propagates to onCreate.
	 */
	private void loadLibraries() {
		vmVersion = null;

		Log.d(TAG, "**** Loading SO's");
		vmVersion = System.getProperty("java.vm.version");
		Log.d(TAG, "vmVersion " + vmVersion);

		// A missing ImmEmulatorJ is only logged, so startup continues without it.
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
	public boolean ServiceAppCommand(String s, String s1) {
		// Only SetLocale is handled; every command returns false.
		if (s.equalsIgnoreCase("SetLocale")) {
			SetLocale(s1);
		}
		return false;
	}

	@Override
	public int ServiceAppCommandValue(String s, String s1) {
		// Download queries report fixed values, since no download runs here.
		if (s.equalsIgnoreCase("GetDownloadBytes")) {
			return 0;
		}
		if (s.equalsIgnoreCase("GetDownloadState")) {
			return 4;
		}
		if (s.equalsIgnoreCase("GetNetworkState")) {
			return isNetworkAvailable() ? 1 : 0;
		}
		return 0;
	}

	@Override
	public void onActivityResult(int p1, int p2, Intent p3) {
		super.onActivityResult(p1, p2, p3);
	}

	@Override
	public void onConfigurationChanged(Configuration p1) {
		super.onConfigurationChanged(p1);
	}

	@Override
	public void onCreate(Bundle p1) {
		Log.d(TAG, "**** onCreate");
		// Any Throwable from loading ends the activity; setup below still runs before finish takes
		// effect.
		try {
			loadLibraries();
		} catch (Throwable t) {
			Toast.makeText(this, "Failed to start app? GTA:SA installed? are you using unsupported android version or emulator?", 1).show();
			Log.e(TAG, "Failed to start app? GTA:SA installed? are you using unsupported android version or emulator?", t);
			finish();
		}
		this.expansionFileName = "main.8.com.multiplayer.gtasa.obb";
		this.patchFileName = "patch.8.com.multiplayer.gtasa.obb";
		this.apkFileName = GetPackageName(getPackageName());
		this.baseDirectory = GetGameBaseDirectory();
		this.AllowLongPressForExit = true;
		// UseExpansionPack is false, so xAPKS stays unset unless the flag changes.
		if (this.UseExpansionPack) {
			this.xAPKS = new WarMedia.XAPKFile[2];
			this.xAPKS[0] = new WarMedia.XAPKFile(true, 8, 1967561852L);
			this.xAPKS[1] = new WarMedia.XAPKFile(false, 8, 625313014L);
		}
		this.wantsMultitouch = true;
		this.wantsAccelerometer = true;
		RestoreCurrentLanguage();
		// Fields above are set before super.onCreate, which reads them during base setup.
		super.onCreate(p1);
		SetReportPS3As360(false);
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "**** onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int p1, KeyEvent p2) {
		return super.onKeyDown(p1, p2);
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
		// Player data is wiped on every stop, so nothing in "player_data" survives the activity
		// leaving the foreground.
		clearSharedPreferences();
		super.onStop();
	}
}
