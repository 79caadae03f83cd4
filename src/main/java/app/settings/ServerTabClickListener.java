/*
 * Click handler for a ServerFragment tab icon that smooth-scrolls the pager to the page for
 * tabIndex. Indexes 0 and 1 map directly, and any other index maps to page 2. Highlighting and
 * refreshing follow from the pager's page-change callback, not from here.
 */
package app.settings;

import android.view.View;

public final class ServerTabClickListener implements View.OnClickListener {
    public final int tabIndex;
    public final ServerFragment owner;

    public ServerTabClickListener(ServerFragment owner, int tabIndex) {
        this.tabIndex = tabIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int tabIndex = this.tabIndex;
        ServerFragment owner = this.owner;
        switch (tabIndex) {
            case 0:
                owner.tabPager.setCurrentItem(0, true);
                return;
            case 1:
                owner.tabPager.setCurrentItem(1, true);
                return;
            default:
                owner.tabPager.setCurrentItem(2, true);
                return;
        }
    }
}
