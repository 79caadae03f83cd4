/*
 * Binds the favorites list into compact server rows and keeps the heart buttons in step with
 * favorite.json under the app's external files directory. Each bind resets a row to placeholder
 * text and sets its favorite icon by reading that file. It then wires click and touch listeners
 * and starts a MinimapRunnable thread with this adapter, the row and its position. isFavorite and
 * toggleFavorite reread the file on every call, so the file is the only state shared between rows
 * and the details dialog. parseServer turns a split query reply into a ServerDetails.
 */
package app.serverlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import model.FavoriteEntry;

public final class FavoriteAdapter extends RecyclerView.Adapter {
	public final Context context;

	/**
	 * Rows currently shown; getItemCount and binding read from it, and it starts as the very list
	 * passed to the constructor.
	 */
	public List items;

	/**
	 * Set to the same list object as items at construction.
	 */
	public final List allItems;

	public final Fragment fragment;

	public final RequestQueue requestQueue;

	/**
	 * Nickname that the details dialog loads from the client settings file before putting it in
	 * the nickname field.
	 */
	public String playerName = "";

	public FavoriteAdapter(
	Context context,
	ArrayList items,
	Fragment fragment,
	RequestQueue requestQueue
	) {
		this.context = context;
		this.items = items;
		allItems = items;
		this.fragment = fragment;
		this.requestQueue = requestQueue;
	}

	/**
	 * Expects at least seven fields: status code, players, max players, name, mode, language and
	 * ping. A status of 0 means online. A shorter array throws ArrayIndexOutOfBoundsException, and
	 * a non-numeric status or ping throws NumberFormatException; both reach the caller.
	 */
	public static ServerDetails parseServer(String[] parts) {
		ServerDetails info = new ServerDetails();
		info.isOnline = Integer.parseInt(parts[0]) == 0;
		info.playerCount = parts[1];
		info.maxPlayers = parts[2];
		info.serverName = parts[3];
		// An empty mode is shown as a dash.
		info.gameMode = parts[4].isEmpty() ? "-" : parts[4];
		info.language = parts[5];
		info.statusCode = parts[0];
		int ping = Integer.parseInt(parts[6]);
		info.pingText = ping + " ms";
		// Ping bands are below 100 for green, 100 to 199 for yellow and 200 or more for red. For
		// example, 150 gives "150 ms" in yellow with ic_server_ping.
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
	 * Looks up an "ip:port" string in the favorites file. A missing or unparsable file counts as
	 * an empty list, and entries lacking ip or port are skipped, so in those cases it returns
	 * false.
	 */
	public final boolean isFavorite(String data) {
		String content = FileUtils.readFile(context.getExternalFilesDir(null) + "/favorite.json");
		JSONArray favorites;
		try {
			favorites = (content != null) ? new JSONArray(content) : new JSONArray();
		} catch (Exception e) {
			favorites = new JSONArray();
		}
		String[] parts = data.split(":");
		String ip = (parts.length == 2) ? parts[0] : "127.0.0.1";
		String port = (parts.length == 2) ? parts[1] : "7777";
		for (int i = 0; i < favorites.length(); i++) {
			try {
				JSONObject fav = favorites.getJSONObject(i);
				if (ip.equals(fav.getString("ip")) && port.equals(fav.getString("port")))
					return true;
			} catch (Exception ignored) {}
		}
		return false;
	}

	/**
	 * Removes the first matching entry if one exists and appends a new one otherwise. It then sets
	 * the icon and the optional label to the new state and rewrites the whole array to the file.
	 * Any failure during the update or the write is swallowed without being reported.
	 */
	public final void toggleFavorite(String data, ImageView icon, TextView textView) {
		String path = context.getExternalFilesDir(null) + "/favorite.json";
		String read = FileUtils.readFile(path);
		JSONArray array;
		try {
			array = (read != null) ? new JSONArray(read) : new JSONArray();
		} catch (Exception e) {
			array = new JSONArray();
		}
		String[] parts = data.split(":");
		String ip = (parts.length == 2) ? parts[0] : "127.0.0.1";
		String port = (parts.length == 2) ? parts[1] : "7777";
		boolean exists = false;
		int indexToRemove = -1;
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject fav = array.getJSONObject(i);
				if (ip.equals(fav.getString("ip")) && port.equals(fav.getString("port"))) {
					exists = true;
					indexToRemove = i;
					break;
				}
			} catch (Exception ignored) {}
		}
		try {
			if (exists) {
				array.remove(indexToRemove);
				icon.setImageResource(R.drawable.ic_addfavorite_border);
				if (textView != null) textView.setText("Favorite");
			} else {
				JSONObject fav = new JSONObject();
				fav.put("ip", ip);
				fav.put("port", port);
				array.put(fav);
				icon.setImageResource(R.drawable.ic_favorite);
				if (textView != null) textView.setText("Delete");
			}
			FileUtils.writeJson(array, path);
		} catch (Exception ignored) {}
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ServerCompactHolder rowHolder = (ServerCompactHolder) holder;
		FavoriteEntry server = (FavoriteEntry) items.get(position);
		// Taken at bind time and passed to the worker as the row's identity, because a recycled
		// holder later reports a different position.
		int id = rowHolder.getAdapterPosition();
		// Placeholders go in first because the holder may be recycled from another server and live
		// data arrives later.
		rowHolder.nameView.setText("Loading...");
		rowHolder.langView.setText("-");
		rowHolder.modeView.setText("-");
		rowHolder.onlineView.setText("0");
		rowHolder.maxOnlineView.setText("/0");
		rowHolder.pingView.setText("0ms");
		rowHolder.pingView.setTextColor(Color.parseColor("#ff0000"));
		int serverStatus = Color.parseColor("#FF0000");
		rowHolder.statusImage.setColorFilter(serverStatus);
		rowHolder.addressView.setText(server.address);
		int favoriteIcon;
		// Reads favorite.json from storage on the UI thread on every bind.
		favoriteIcon = this.isFavorite(server.address) ? R.drawable.ic_favorite : R.drawable.ic_addfavorite_border;
		ImageView favoriteButton = rowHolder.favoriteButton;
		favoriteButton.setImageResource(favoriteIcon);
		favoriteButton.setOnClickListener(new ClickHandler(this, server, rowHolder, 2));
		View clipboardLayout = rowHolder.clipboardLayout;
		// Kind 1 selects the compact-holder branch of ScaleTouchListener. That listener returns
		// false, so the click listener set below still fires.
		clipboardLayout.setOnTouchListener(new ScaleTouchListener(rowHolder, 1));
		clipboardLayout.setOnClickListener(new PayloadClickListener(this, 4, server));
		Thread thread = new Thread(new MinimapRunnable(this, server, rowHolder, id, 2));
		thread.start();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_server, parent, false);
		return new ServerCompactHolder(view);
	}
}
