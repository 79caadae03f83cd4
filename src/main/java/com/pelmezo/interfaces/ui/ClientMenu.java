/*
 * Builds an overlay menu that is inflated into the given activity and has two tabs (screenshot and
 * settings) and a six-column grid of image files read from the app's external "Screenshot"
 * directory. The constructor inflates and attaches the layout, finds its views, scans the
 * directory once and wires the click listeners. showMenu scans the directory again and swaps in a
 * fresh ImageAdapter, so images saved since the last scan appear. showWithOldContent and
 * hideWithoutReset only toggle visibility: they neither rescan nor touch isShow. selectmenu
 * switches the highlighted tab and which of the two panels is visible.
 */
package com.pelmezo.interfaces.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;
import util.FileUtils;
import model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClientMenu {
    /**
     * Starts true. Only hideMenu (false) and showMenu (true) change it.
     */
    public boolean isShow = true;
    ConstraintLayout menuclient_layout;
    TextView menu_screenshot, menu_settings;
    RecyclerView listimage;
    ImageAdapter adapter;
    View view_menuclient_1, view_menuclient_2, hideimage;
    ConstraintLayout main_viewscreenshot, checkfile;

    /**
     * Orders by String.compareTo, which compares case-sensitively by code point, so "B.png" sorts
     * before "a.png" because uppercase letters have lower values.
     */
    private static int compareNamesForInit(ImageItem item1, ImageItem item2) {
        String name1 = item1.getName();
        String name2 = item2.getName();
        return name1.compareTo(name2);
    }

    /**
     * Applies the same name ordering as compareNamesForInit, for the rescans done by
     * updateImageList.
     */
    private static int compareNamesForUpdate(ImageItem item1, ImageItem item2) {
        String name1 = item1.getName();
        String name2 = item2.getName();
        return name1.compareTo(name2);
    }

    public ClientMenu(Activity activity) {
        // Inflated with no parent, so the layout params come from the next line, where -1 is
        // MATCH_PARENT in both directions.
        this.menuclient_layout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_clientmenu, null);
        activity.addContentView(this.menuclient_layout, new FrameLayout.LayoutParams(-1, -1));
        FileUtils.hideView(this.menuclient_layout, false);

        // These lookups go through the activity, and they find the menu's views only because the
        // layout was added to the activity's content just above; doing them before addContentView
        // would return null.
        this.menu_screenshot = (TextView) activity.findViewById(R.id.menu_screenshot);
        this.menu_settings = (TextView) activity.findViewById(R.id.menu_settings);

        this.listimage = (RecyclerView) activity.findViewById(R.id.listimage);
        this.view_menuclient_1 = (View) activity.findViewById(R.id.view_menuclient_1);
        this.view_menuclient_2 = (View) activity.findViewById(R.id.view_menuclient_2);

        this.main_viewscreenshot = (ConstraintLayout) activity.findViewById(R.id.main_viewscreenshot);
        // Hides only the full-size screenshot viewer; the menu itself stays visible.
        activity.findViewById(R.id.close_viewimage).setOnClickListener(v -> this.main_viewscreenshot.setVisibility(View.GONE));

        this.hideimage = (View) activity.findViewById(R.id.hideclientmenu);
        this.checkfile = (ConstraintLayout) activity.findViewById(R.id.checkfile);

        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 6);
        this.listimage.setLayoutManager(layoutManager);

        File externalFilesDir = activity.getExternalFilesDir("Screenshot");
        // getExternalFilesDir returns null when shared storage is unavailable, and listFiles can
        // also return null, which is why the list is built only inside the null check below.
        File[] files = externalFilesDir != null ? externalFilesDir.listFiles() : new File[0];
        List<ImageItem> imageList = new ArrayList<>();

        if (files != null) {
            for (File value : files) {
                // The extension test runs on a lowercased copy, so "SHOT.PNG" is accepted but
                // stored under its original name; .gif, .webp and other extensions are skipped.
                String fileName = value.getName().toLowerCase();
                if (fileName.endsWith(".jpg") || fileName.endsWith(".png") ||
                        fileName.endsWith(".jpeg") || fileName.endsWith(".bmp")) {
                    imageList.add(new ImageItem(value.getName(), value.getAbsolutePath()));
                }
            }
            Collections.sort(imageList, ClientMenu::compareNamesForInit);
        }

        // The adapter gets this menu so the listeners it creates can reach back to it.
        this.adapter = new ImageAdapter(this, activity, imageList);
        this.listimage.setAdapter(this.adapter);

        this.menu_screenshot.setOnClickListener(new ScreenshotClickListener(this));
        this.menu_settings.setOnClickListener(new SettingsClickListener(this));
        this.hideimage.setOnClickListener(new HideClickListener(this));
    }

    /**
     * Repeats the constructor's scan with the given context and then replaces the adapter
     * outright, rather than changing the old adapter's list.
     */
    private void updateImageList(Context context) {
        File externalFilesDir = context.getExternalFilesDir("Screenshot");
        File[] files = externalFilesDir != null ? externalFilesDir.listFiles() : new File[0];
        List<ImageItem> imageList = new ArrayList<>();

        if (files != null) {
            for (File value : files) {
                String fileName = value.getName().toLowerCase();
                if (fileName.endsWith(".jpg") || fileName.endsWith(".png") ||
                        fileName.endsWith(".jpeg") || fileName.endsWith(".bmp")) {
                    imageList.add(new ImageItem(value.getName(), value.getAbsolutePath()));
                }
            }
            Collections.sort(imageList, ClientMenu::compareNamesForUpdate);
        }

        this.adapter = new ImageAdapter(this, context, imageList);
        this.listimage.setAdapter(this.adapter);
    }

    public void hideMenu() {
        this.isShow = false;
        FileUtils.hideView(this.menuclient_layout, true);
    }

    public void hideWithoutReset() {
        // Sets GONE directly, without FileUtils and without clearing isShow, so a later
        // showWithOldContent brings back the same grid unchanged.
        this.menuclient_layout.setVisibility(View.GONE);
    }

    /**
     * 1 highlights the screenshot tab (white background, black text) and shows view_menuclient_1;
     * 2 does the mirror image for settings and view_menuclient_2; any other value changes nothing.
     */
    public void selectmenu(int selectView) {
        switch (selectView) {
            case 1:
                this.menu_screenshot.setBackgroundColor(Color.parseColor("#ffffff"));
                this.menu_screenshot.setTextColor(Color.parseColor("#000000"));

                this.menu_settings.setBackgroundColor(Color.parseColor("#000000"));
                this.menu_settings.setTextColor(Color.parseColor("#ffffff"));

                this.view_menuclient_1.setVisibility(View.VISIBLE);
                this.view_menuclient_2.setVisibility(View.GONE);
                break;
            case 2:
                this.menu_settings.setBackgroundColor(Color.parseColor("#ffffff"));
                this.menu_settings.setTextColor(Color.parseColor("#000000"));

                this.menu_screenshot.setBackgroundColor(Color.parseColor("#000000"));
                this.menu_screenshot.setTextColor(Color.parseColor("#ffffff"));

                this.view_menuclient_2.setVisibility(View.VISIBLE);
                this.view_menuclient_1.setVisibility(View.GONE);
                break;
        }
    }

    public void showMenu() {
        this.isShow = true;

        // Rescans before showing, so a screenshot saved while the menu was hidden is in the grid
        // when it appears.
        updateImageList(this.menuclient_layout.getContext());
        FileUtils.showView(menuclient_layout, true);
    }

    public void showWithOldContent() {
        this.menuclient_layout.setVisibility(View.VISIBLE);
    }
}
