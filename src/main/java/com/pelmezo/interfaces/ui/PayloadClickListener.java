/*
 * Dispatches clicks by action code, casting owner and payload to the types each action needs. 0
 * focuses a GameDialog's input, 1 forwards a row click to DialogListAdapter, 2 opens a URL item, 3
 * copies a server's ip:port, and any other code copies a favorite's address. A mismatched owner or
 * payload type fails with ClassCastException at the cast.
 */
package com.pelmezo.interfaces.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.serverlist.FavoriteAdapter;
import app.serverlist.ServerAdapter;
import app.serverlist.VideoAdapter;
import app.models.UrlItem;
import model.FavoriteEntry;
import model.HostPortItem;
import util.FileUtils;
import com.pelmezo.interfaces.ui.adapter.DialogItemViewHolder;
import com.pelmezo.interfaces.ui.adapter.DialogListAdapter;

public final class PayloadClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object payload;

    public PayloadClickListener(Object owner, int action, Object payload) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((GameDialog) owner).focusInput((Activity) payload, view);
                return;

            case 1:
                DialogListAdapter.handleItemClick((DialogListAdapter) owner, (DialogItemViewHolder) payload, view);
                return;

            case 2:
                VideoAdapter videoAdapter = (VideoAdapter) owner;
                UrlItem urlItem = (UrlItem) payload;
                // Opens the item's URL with an ACTION_VIEW intent started from the adapter's
                // context.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlItem.url));
                videoAdapter.context.startActivity(intent);
                return;

            case 3:
                ServerAdapter serverAdapter = (ServerAdapter) owner;
                HostPortItem hostPortItem = (HostPortItem) payload;
                String address = hostPortItem.ip + ":" + hostPortItem.port;
                Context context = serverAdapter.context;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                // Without a clipboard service nothing is copied and no toast is shown.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("Copied Address", address));
                    try {
                        // The Activity cast sits inside the try, so a non-Activity context or
                        // toast failure only skips the message; the copy has already happened.
                        FileUtils.showToast((Activity) context, "Copy " + address, 5000);
                    } catch (Exception e) {
                    }
                }
                return;

            default:
                FavoriteAdapter favoriteAdapter = (FavoriteAdapter) owner;
                FavoriteEntry favoriteEntry = (FavoriteEntry) payload;

                String[] parts = favoriteEntry.address.split(":");

                String host = parts.length == 2 ? parts[0] : "127.0.0.1";
                String port = parts.length == 2 ? parts[1] : "7777";

                String configurationServerAddress = host + ":" + port;

                Context adapterContext = favoriteAdapter.context;
                ClipboardManager adapterClipboard = (ClipboardManager) adapterContext.getSystemService(Context.CLIPBOARD_SERVICE);

                if (adapterClipboard != null) {
                    adapterClipboard.setPrimaryClip(ClipData.newPlainText("Copied Address", configurationServerAddress));
                    try {
                        FileUtils.showToast((Activity) adapterContext, "Copy " + configurationServerAddress, 5000);
                    } catch (Exception e) {
                    }
                }
                return;
        }
    }
}
