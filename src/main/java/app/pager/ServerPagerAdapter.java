/*
 * Supplies the pages of a three-page pager, creating a new fragment for each position that is
 * asked for.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.servers.FavoriteServersFragment;
import app.servers.HostedServersFragment;
import app.servers.PlaceholderFragment;

/** The server tab's three pages, in the order of its icons: favorites, hosted, partner. */
public final class ServerPagerAdapter extends FragmentStateAdapter {
    public ServerPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        // Position 2, and any position not listed, gets the placeholder page.
        switch (position) {
            case 0:
                return new FavoriteServersFragment();
            case 1:
                return new HostedServersFragment();
            default:
                return new PlaceholderFragment();
        }
    }

    @Override
    public int getItemCount() {
        // Must stay equal to the number of pages the switch is meant to serve.
        return 3;
    }
}
