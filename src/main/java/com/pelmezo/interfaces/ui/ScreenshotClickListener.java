/*
 * Click handler that asks the client menu to select entry 1.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;

public final class ScreenshotClickListener implements View.OnClickListener {
   final ClientMenu menu;

   public ScreenshotClickListener(ClientMenu menus) {
       menu = menus;
   }

    @Override
    public void onClick(View v) {
      menu.selectmenu(1);
    }
}
