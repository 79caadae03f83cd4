/*
 * Hosts the launcher's tabbed main screen in an immersive full-screen window with five nav views
 * over one fragment container. onCreate finds the nav views, highlights home and, on a fresh start
 * only, adds a HomeFragment. It then gives each nav view a TabClickListener built from this
 * activity and a fixed index from 0 to 4. showFragment swaps the container's fragment with a slide
 * whose direction comes from comparing the new index with currentTab, and selectNavItem moves the
 * highlight among the text tabs. currentTab is the state they share; it is saved in
 * onSaveInstanceState and read back when the activity is recreated.
 */
package com.pelmezo.samp.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelmezo.samp.R;

import compat.CutoutHelper;

import app.launcher.TabClickListener;
import app.settings.HomeFragment;

public class MainActivity extends AppCompatActivity {
    /**
     * Index of the tab now shown; showFragment compares against it both to ignore a repeat
     * selection and to choose the slide direction.
     */
    public int currentTab = DEFAULT_TAB_INDEX;
    public static final int DEFAULT_TAB_INDEX = 0;
    public TextView navHome, navNews, navSetting, navExit;
    public ImageView navServer;


    /**
     * Returns without any transaction when position equals currentTab, so selecting the tab
     * already shown doesn't rebuild its fragment.
     */
    public final void showFragment(int position, Fragment fragment) {
        if(position == currentTab) return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A higher index slides in from the right and out to the left (e.g. going from 1 to 3); a
        // lower index, such as 3 to 1, mirrors both directions.
        int enterAnimation = (position > currentTab) ? R.anim.slide_in_right : R.anim.slide_in_left;
        int exitAnimation = (position > currentTab) ? R.anim.slide_out_left : R.anim.slide_out_right;
        transaction.setCustomAnimations(enterAnimation, exitAnimation);
        transaction.replace(R.id.fragment_container, fragment, null);
        transaction.commit();

        // Set as soon as the commit is scheduled, even though the commit runs later, so a quick
        // second request for the same tab is already ignored.
        currentTab = position;
    }

    /**
     * Clears home, news and settings before marking selectedItem, so when one of those three is
     * passed it is the only one highlighted.
     */
    public final void selectNavItem(TextView selectedItem) {
        // Clear the background of the selectable nav items
        navHome.setBackground(null);
        navNews.setBackground(null);
        navSetting.setBackground(null);

        // Apply background to selected nav item
        selectedItem.setBackgroundResource(R.drawable.background_select);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment);
        // Hide the status bar and navigation bar
        Window wind = this.getWindow();
        // Immersive sticky lets bars that were swiped in hide again by themselves, and the layout
        // flags let content draw where the bars were.
        wind.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Display cutout handling exists only from API 28 (P) on, so the call is limited to those
        // versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            CutoutHelper.applyCutoutMode(getWindow().getAttributes());
        }

        // These lookups must come before selectNavItem and the listener setup below, which would
        // otherwise dereference null fields.
        navHome = findViewById(R.id.nav_home);
        navNews = findViewById(R.id.nav_news);
        navServer = findViewById(R.id.nav_server);
        navSetting = findViewById(R.id.nav_setting);
        navExit = findViewById(R.id.nav_exit);

        selectNavItem(navHome); // Select home by default

        // Start the first fragment (home) when the activity is first created
        if (savedInstanceState == null) {
            // On recreation the FragmentManager restores the earlier fragment itself; adding a
            // HomeFragment then would stack a second one in the container.
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, new HomeFragment(), null);
            transaction.commit();

            currentTab = DEFAULT_TAB_INDEX;
        } else {
            // After recreation the restored fragment is the tab that was shown.
            currentTab = savedInstanceState.getInt("currentTab", DEFAULT_TAB_INDEX);
        }

        // Index 0 is the home tab, matching DEFAULT_TAB_INDEX and the HomeFragment added on a
        // fresh start.
        navHome.setOnClickListener(new TabClickListener(this, 0));
        navNews.setOnClickListener(new TabClickListener(this, 1));
        navServer.setOnClickListener(new TabClickListener(this, 2));
        navSetting.setOnClickListener(new TabClickListener(this, 3));
        navExit.setOnClickListener(new TabClickListener(this, 4));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back, so currentTab agrees with the
        // restored fragment.
        outState.putInt("currentTab", currentTab);
    }
}
