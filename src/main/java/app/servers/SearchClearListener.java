/*
 * Resets the search dialog: it clears the input, filters the hosted fragment's adapter with an
 * empty query, and dismisses the dialog.
 */
package app.servers;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.search.ServerFilter;
import app.serverlist.FavoriteAdapter;

public final class SearchClearListener
implements View.OnClickListener {
    public final HostedServersFragment fragment;
    public final EditText input;
    public final Dialog dialog;

    public SearchClearListener(HostedServersFragment hostedServersFragment, EditText editText, Dialog dialog) {
        this.fragment = hostedServersFragment;
        this.input = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.input;
        Dialog dialog = this.dialog;
        // When the text actually changes, emptying it also fires the dialog's TextWatcher; the
        // explicit filter below applies the empty query either way.
        editText.setText("");
        FavoriteAdapter favoriteAdapter = this.fragment.searchAdapter;
        ServerFilter serverFilter = new ServerFilter(favoriteAdapter);
        serverFilter.filter("");
        dialog.dismiss();
    }
}
