/*
 * Query result for one favorites row, filled in by FavoriteAdapter.parseServer. Its defaults match
 * the placeholders a freshly bound row shows, so unset fields read as offline and loading.
 */
package app.serverlist;

import android.graphics.Color;

import com.pelmezo.samp.R;

public final class ServerDetails {
	public boolean isOnline = false;
	public String serverName = "Loading...";
	public String playerCount = "0";
	public String maxPlayers = "0";
	public String gameMode = "-";
	public String language = "-";
	public String statusCode = "0";
	public String pingText = "0ms";
	public int pingColor = Color.parseColor("#ff0000");
	public int statusColor = Color.parseColor("#FF0000");
	public int pingIcon = R.drawable.ic_server_offline;
}
