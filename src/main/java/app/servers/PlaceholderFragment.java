/*
 * Empty fragment with layout resource id 0, whose refresh does nothing.
 */
package app.servers;

import androidx.fragment.app.Fragment;

import app.ui.Refreshable;

public class PlaceholderFragment
extends Fragment
implements Refreshable {
    public PlaceholderFragment() {
        super(0);
    }

    @Override
    public final void refresh() {
    }
}
