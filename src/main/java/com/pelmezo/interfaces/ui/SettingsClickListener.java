/*
 * Click handler that asks the client menu to select entry 2.
 */
package com.pelmezo.interfaces.ui;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
   final ClientMenu menu;

   public SettingsClickListener(ClientMenu menus) {
   menu = menus;
   }

    @Override
    public void onClick(View v) {
      menu.selectmenu(2);
    }
}
