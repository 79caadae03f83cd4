// Stand-in for the game engine's Java activity com.wardrumstudios.utils.WarMedia, which cannot be
// had here. It keeps the members the app's code calls, reads or overrides: the game's root view,
// the file and language settings, and the hooks GTASA overrides.
package com.wardrumstudios.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.Locale;

public class WarMedia extends NvEventQueueActivity {
    public String expansionFileName;
    public String patchFileName;
    public String apkFileName;
    public String baseDirectory;
    public boolean AllowLongPressForExit;
    public XAPKFile[] xAPKS;
    protected boolean reportPS3As360;
    private FrameLayout mainView;

    public static class XAPKFile {
        public final boolean isMain;
        public final int fileVersion;
        public final long fileSize;

        public XAPKFile(boolean isMain, int fileVersion, long fileSize) {
            this.isMain = isMain;
            this.fileVersion = fileVersion;
            this.fileSize = fileSize;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine draws the game into this view (black here); the app's overlays are added over it.
        mainView = new FrameLayout(this);
        mainView.setBackgroundColor(Color.BLACK);
        setContentView(mainView);
    }

    public View GetMainView() {
        return mainView;
    }

    public void AfterDownloadFunction() {
    }

    public boolean CustomLoadFunction() {
        return false;
    }

    public boolean ServiceAppCommand(String command, String value) {
        return false;
    }

    public int ServiceAppCommandValue(String command, String value) {
        return 0;
    }

    public void DoResumeEvent() {
        System.out.println("engine: DoResumeEvent()");
    }

    public boolean CheckIfNeedsReadPermission() {
        return checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    public void SetLocale(String language) {
        getSharedPreferences("engine", 0).edit().putString("language", language).apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    public void RestoreCurrentLanguage() {
        String language = getSharedPreferences("engine", 0).getString("language", null);
        if (language != null) {
            SetLocale(language);
        }
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public String GetPackageName(String packageName) {
        try {
            return getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String GetGameBaseDirectory() {
        return getExternalFilesDir(null).getAbsolutePath() + "/";
    }

    public void SetReportPS3As360(boolean report) {
        reportPS3As360 = report;
    }
}
