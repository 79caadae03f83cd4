/*
 * Runs one of three jobs chosen by the action code. Code 0 shows the minimap on the UI. Code 1
 * queries the server behind a ServerAdapter row, and any other code queries a favorite entry's
 * server. Both query jobs resolve the host and query it in a blocking way inside run(). They then
 * post an updater for the row to the main looper, passing the adapter, holder and position.
 */
package app.ui.actions;

import android.os.Handler;
import android.os.Looper;

import com.pelmezo.interfaces.UI;

import java.net.InetAddress;

import app.serverlist.FavoriteAdapter;
import app.serverlist.ServerAdapter;
import app.serverlist.ServerCompactHolder;
import app.serverlist.ServerDetails;
import app.serverlist.ServerInfo;
import app.serverlist.ServerItemUpdater;
import app.serverlist.ServerQuery;
import app.serverlist.ServerRowHolder;
import app.serverlist.ServerUpdateRunnable;
import model.FavoriteEntry;
import model.HostPortItem;

public final class MinimapRunnable implements Runnable {
    public final int action;
    /**
     * Cast by action: a UI for 0, a ServerAdapter for 1 and a FavoriteAdapter otherwise; a
     * mismatched pair throws ClassCastException in run().
     */
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final int value;

    public MinimapRunnable(Object target, Object arg1, Object arg2, int value, int action) {
        this.action = action;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                final var ui = (UI) target;
                ui.minimapOverlay.showMinimap((String) arg1, (String) arg2, value);
            }
            case 1 -> {
                final var adapter = (ServerAdapter) target;
                final var item = (HostPortItem) arg1;
                final var holder = (ServerRowHolder) arg2;
                final var position = value;

                // Starts empty, so a failed lookup or query still yields an info object to post.
                ServerInfo info = new ServerInfo();

                // Query the server here, then hand the result to the main thread.
                try {
                    InetAddress host = InetAddress.getByName(item.ip);
                
                    if (host.getHostAddress() != null && !host.getHostAddress().isEmpty()) {
                        ServerQuery query = null;

                        try {
                            query = new ServerQuery(host.getHostAddress(), item.port);

                            // The reply is parsed only when query() reports success; otherwise
                            // info stays the empty default.
                            if (query.query()) info = ServerAdapter.parseServer(query.getInfo());
                        } finally {
                            // Runs in finally, so close() is called even when the query throws.
                            if (query != null) query.close();
                        }
                    }
                } catch (Exception e) {}

                // Posted whether the query worked or not, so the row is always updated, with an
                // empty ServerInfo on failure.
                new Handler(Looper.getMainLooper()).post(new ServerItemUpdater(adapter, holder, position, info, item));
            }
            default -> {
                final var adapter = (FavoriteAdapter) target;
                final var item = (FavoriteEntry) arg1;
                final var holder = (ServerCompactHolder) arg2;
                final var position = value;

                ServerDetails info = new ServerDetails();

                String[] hostPort = item.address.split(":");
                String host = hostPort.length == 2 ? hostPort[0] : "127.0.0.1";
                String port = hostPort.length == 2 ? hostPort[1] : "7777";

                if (host != null && port != null) {
                    try {
                        InetAddress address = InetAddress.getByName(host);
                    
                        if (address.getHostAddress() != null && !address.getHostAddress().isEmpty()) {
                            ServerQuery query = null;

                            try {
                                query = new ServerQuery(address.getHostAddress(), port);

                                if (query.query()) {
                                    String[] response = query.getInfo();
                                    // Replies with fewer than 7 fields keep the empty
                                    // ServerDetails.
                                    if (response.length >= 7) info = FavoriteAdapter.parseServer(response);
                                }
                            } finally {
                                if (query != null) query.close();
                            }
                        }
                    } catch (Exception e) {}

                    new Handler(Looper.getMainLooper()).post(new ServerUpdateRunnable(adapter, holder, position, info, host, port, item));
                }
            }
        }
    }
}
