/*
 * Binds a list of host and port items into full server rows. Each bind fades and slides the row
 * in, resets its fields to placeholders and wires the favorite button and the clipboard touch and
 * click listeners. It then starts a MinimapRunnable thread with the row's position. toggleFavorite
 * edits favorite.json in the app's external files directory, the same file FavoriteAdapter reads.
 * parseServer turns a split query reply into a ServerInfo.
 */
package app.serverlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.interfaces.ui.PayloadClickListener;
import com.pelmezo.samp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.FileUtils;
import com.android.volley.RequestQueue;
import app.ui.actions.MinimapRunnable;
import model.HostPortItem;

public final class ServerAdapter extends RecyclerView.Adapter {
    /**
     * Each element must be a HostPortItem, because binding casts it.
     */
    public final List items;
    public String playerName = "";
    public final RequestQueue requestQueue;
    public final Context context;
    public final Fragment fragment;

    public ServerAdapter(Context context, ArrayList items, Fragment fragment, RequestQueue requestQueue) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
        this.requestQueue = requestQueue;
    }

    /**
     * Same mapping as FavoriteAdapter.parseServer but fills a ServerInfo. The fields are 0 status
     * (0 means online), 1 players, 2 max players, 3 name, 4 mode, 5 language and 6 ping in ms. A
     * short array, or a non-numeric status or ping, throws to the caller.
     */
    public static ServerInfo parseServer(String[] parts) {
        ServerInfo info = new ServerInfo();
        info.isOnline = (Integer.parseInt(parts[0]) == 0);
        info.playerCount = parts[1];
        info.maxPlayers = parts[2];
        info.serverName = parts[3];
        info.gameMode = parts[4].isEmpty() ? "-" : parts[4];
        info.language = parts[5];
        info.statusCode = parts[0];
        int ping = Integer.parseInt(parts[6]);
        info.pingText = ping + " ms";
        // Example: a ping of 250 falls past both bands and gives "250 ms" in red with the offline
        // icon.
        if (ping < 100) {
            info.pingColor = Color.parseColor("#00ff00");
            info.pingIcon = R.drawable.ic_server_online;
        } else if (ping < 200) {
            info.pingColor = Color.parseColor("#ffff00");
            info.pingIcon = R.drawable.ic_server_ping;
        } else {
            info.pingColor = Color.parseColor("#ff0000");
            info.pingIcon = R.drawable.ic_server_offline;
        }
        info.statusColor = Color.parseColor(info.isOnline ? "#00FF00" : "#FF0000");
        return info;
    }

    /**
     * Unlike FavoriteAdapter's version, this takes ip and port already separated. A missing or
     * invalid file counts as empty. It removes the first entry matching both fields or appends a
     * new one, then shows "Delete" once added or "Favorite" once removed, and writes the array
     * back. Errors during the update or the write are swallowed.
     */
    public final void toggleFavorite(String ip, String port, ImageView iconView, TextView favoriteText) {
        String filePath = this.context.getExternalFilesDir(null) + "/favorite.json";
        String favoritesJsonString = FileUtils.readFile(filePath);
        JSONArray favoritesArray;
        try {
            favoritesArray = favoritesJsonString != null ? new JSONArray(favoritesJsonString) : new JSONArray();
        } catch (Exception e) {
            favoritesArray = new JSONArray();
        }
        boolean found = false;
        int indexToRemove = -1;
        for (int i = 0; i < favoritesArray.length(); i++) {
            try {
                JSONObject favObj = favoritesArray.getJSONObject(i);
                // An entry missing ip or port throws here and is skipped, so it can never match.
                if (ip.equals(favObj.getString("ip")) && port.equals(favObj.getString("port"))) {
                    found = true;
                    indexToRemove = i;
                    break;
                }
            } catch (Exception ignored) {}
        }
        try {
            if (found) {
                favoritesArray.remove(indexToRemove);
                iconView.setImageResource(R.drawable.ic_addfavorite_border);
                if (favoriteText != null) {
                    favoriteText.setText("Favorite");
                }
            } else {
                JSONObject serverObj = new JSONObject();
                serverObj.put("ip", ip);
                serverObj.put("port", port);
                favoritesArray.put(serverObj);
                iconView.setImageResource(R.drawable.ic_favorite);
                if (favoriteText != null) {
                    favoriteText.setText("Delete");
                }
            }
            FileUtils.writeJson(favoritesArray, filePath);
        } catch (Exception ignored) {}
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ServerRowHolder rowHolder = (ServerRowHolder) holder;
        HostPortItem server = (HostPortItem) items.get(position);
        // Read before the thread starts so the worker gets the row's identity at bind time; a
        // recycled holder will later report another position.
        final int id = rowHolder.getAdapterPosition();
        // The row starts hidden and 20 px low, so the animation below fades it in while sliding it
        // up into place.
        rowHolder.itemView.setAlpha(0f);
        rowHolder.itemView.setTranslationY(20f);
        rowHolder.itemView.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(300)
            .setInterpolator(new AccelerateDecelerateInterpolator())
            // Staggered by 100 ms a row for the first five; a row reached by scrolling waits at
            // most 500 ms.
            .setStartDelay(Math.min(rowHolder.getAdapterPosition(), 5) * 100L)
            .start();
        // Placeholders clear any values left by the server this recycled holder showed before.
        rowHolder.nameView.setText("Loading...");
        rowHolder.langView.setText("-");
        rowHolder.modeView.setText("-");
        rowHolder.onlineView.setText("0");
        rowHolder.maxOnlineView.setText("/0");
        rowHolder.pingView.setText("0ms");
        rowHolder.pingView.setTextColor(Color.parseColor("#ff0000"));
        int serverStatus = Color.parseColor("#FF0000");
        rowHolder.statusImage.setColorFilter(serverStatus);
        String ipPort = server.ip + ":" + server.port;
        rowHolder.addressView.setText(ipPort);
        final ImageView favoriteButton = rowHolder.favoriteButton;
        favoriteButton.setImageResource(R.drawable.ic_favorite);
        favoriteButton.setOnClickListener(new ClickHandler(this, server, rowHolder, 0));
        View clipboardLayout = rowHolder.clipboardLayout;
        // Kind 0 makes ScaleTouchListener cast this holder to ServerRowHolder, which matches
        // onCreateViewHolder.
        clipboardLayout.setOnTouchListener(new ScaleTouchListener(rowHolder, 0));
        clipboardLayout.setOnClickListener(new PayloadClickListener(this, 3, server));
        // The worker gets this adapter, the holder, the bind position and kind 1, whereas
        // FavoriteAdapter passes kind 2.
        Thread thread = new Thread(new MinimapRunnable(this, server, rowHolder, id, 1));
        thread.start();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_server, parent, false);
        return new ServerRowHolder(view);
    }
}
