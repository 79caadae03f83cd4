/*
 * Hides the soft keyboard if a view in the activity holds focus, then asks UI.instance to close
 * the tab.
 */
package com.pelmezo.interfaces.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelmezo.interfaces.UI;

public final class TabCloseClickListener implements View.OnClickListener {
    final MainPanel owner;

    public TabCloseClickListener(MainPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) MainPanel.getActivity(owner).getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = MainPanel.getActivity(owner).getCurrentFocus();
        // hideSoftInputFromWindow needs a window token, which comes from the focused view; with no
        // focus, the keyboard step is skipped.
        if (view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        UI.instance.onTabClose();
    }
}
