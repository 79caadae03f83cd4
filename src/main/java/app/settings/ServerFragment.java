/*
 * Three-tab server browser: a ViewPager2 shows the pages of ServerPagerAdapter, and three icons
 * act as its tab buttons. Clicks go through ServerTabClickListener, which only moves the pager.
 * The page-change callback then dims all icons, brightens the selected one and refreshes the
 * selected page if it implements Refreshable. Both the starting page and the starting highlight
 * are set to index 1.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.pelmezo.samp.R;

import app.pager.ServerPagerAdapter;
import app.ui.Refreshable;

public class ServerFragment extends Fragment {
    public static final int DEFAULT_TAB = 0;

    public ServerPagerAdapter serverPagerAdapter;
    public ViewPager2 tabPager;
    public ImageView favoriteIcon;
    public ImageView hostedIcon;
    public ImageView partnerIcon;

    /**
     * Sets all three icons to alpha 50 out of 255, then raises the icon for index to 255. For
     * index 0, 1 or 2 exactly one icon stands out; any other index leaves all three dimmed.
     */
    public final void highlightTab(int index) {
        this.favoriteIcon.setAlpha(50);
        this.hostedIcon.setAlpha(50);
        this.partnerIcon.setAlpha(50);
        ImageView selectedTabIcon;

        if (index == 0) {
            selectedTabIcon = this.favoriteIcon;
        } else if (index == 1) {
            selectedTabIcon = this.hostedIcon;
        } else if (index == 2) {
            selectedTabIcon = this.partnerIcon;
        } else {
            return;
        }

        selectedTabIcon.setAlpha(255);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_server, container, false);

        this.tabPager = (ViewPager2) rootView.findViewById(R.id.viewPager);
        this.favoriteIcon = (ImageView) rootView.findViewById(R.id.server_favorite);
        this.hostedIcon = (ImageView) rootView.findViewById(R.id.server_hosted);
        this.partnerIcon = (ImageView) rootView.findViewById(R.id.server_partner);

        // The adapter receives the activity rather than this fragment, and onPageSelected searches
        // the activity's fragment manager for its pages.
        this.serverPagerAdapter = new ServerPagerAdapter(requireActivity());
        this.tabPager.setAdapter(this.serverPagerAdapter);
        // Opens on page 1 without animation. The callback is registered only after this, so
        // highlightTab(1) below sets the matching highlight.
        this.tabPager.setCurrentItem(1, false);

        this.favoriteIcon.setOnClickListener(new ServerTabClickListener(this, 0));
        this.hostedIcon.setOnClickListener(new ServerTabClickListener(this, 1));
        this.partnerIcon.setOnClickListener(new ServerTabClickListener(this, 2));

        // Daftarkan callback perubahan halaman
        this.tabPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
                // The adapter's pages are the activity's fragments tagged "f" + position.
                Fragment page = requireActivity().getSupportFragmentManager().findFragmentByTag("f" + position);
                // findFragmentByTag returns null for a page that does not exist yet, and
                // instanceof is false for null, so such a page is skipped.
                if (page instanceof Refreshable) {
                    ((Refreshable) page).refresh();
                }
            }
        });
        this.highlightTab(1);

        return rootView;
    }
}
