/*
 * Switches MainActivity's content when a bottom navigation item is clicked. The tab index fixed at
 * construction decides which fragment is created and passed to showFragment, and which nav item is
 * highlighted through selectNavItem. Each click builds a new fragment instance.
 */
package app.launcher;

import android.view.View;

import app.settings.AllNewsFragment;
import app.settings.HomeFragment;
import app.settings.ServerFragment;
import app.settings.SettingsFragment;

import com.pelmezo.samp.activity.MainActivity;

/** Loads the bottom navigation destinations owned by the launcher activity. */
public final class TabClickListener implements View.OnClickListener {

    /**
     * Values 0 to 3 map to home, news, server and settings, and any other value finishes the
     * activity.
     */
    public final int tab;
    public final MainActivity activity;

    public TabClickListener(MainActivity activity, int tab) {
        this.tab = tab;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (tab) {
            case 0 -> {
                activity.showFragment(0, new HomeFragment());
                activity.selectNavItem(activity.navHome);
            }
            case 1 -> {
                activity.showFragment(1, new AllNewsFragment());
                activity.selectNavItem(activity.navNews);
            }
            case 2 -> {
                activity.showFragment(2, new ServerFragment());
                // The server tab highlights no item and instead clears the backgrounds of all
                // three nav items.
                activity.navHome.setBackground(null);
                activity.navNews.setBackground(null);
                activity.navSetting.setBackground(null);
            }
            case 3 -> {
                activity.showFragment(3, new SettingsFragment());
                activity.selectNavItem(activity.navSetting);
            }
            default -> activity.finish();
        }
    }
}
