/*
 * Handles clicks related to a server's details dialog, with the action chosen by kind. Kind 1, set
 * by the second constructor, builds and shows a full-screen details dialog for a favorites row,
 * preloading the nickname from settings.json and wiring the connect, favorite and close buttons.
 * The favorite button gets a kind-2 instance holding that dialog, which toggles the favorite
 * through FavoriteAdapter and updates the dialog's icon and label. Kind 0 does the same through
 * ServerAdapter, with ip and port passed separately.
 */
package app.serverlist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public final class ServerItemClickListener implements View.OnClickListener {
	public final int kind;

	/**
	 * Adapter whose favorites helpers are called; it is cast to ServerAdapter for kind 0 and to
	 * FavoriteAdapter for every other kind.
	 */
	public final RecyclerView.Adapter owner;

	/**
	 * Holds a Dialog for kinds 0 and 2 and a ServerDetails for kind 1.
	 */
	public final Object payload;

	public final String ip, port;

	public ServerItemClickListener(RecyclerView.Adapter adapter, Dialog dialog, String ip, String port, int kind) {
		this.kind = kind;

		this.owner = adapter;
		this.payload = dialog;
		this.ip = ip;
		this.port = port;
	}
	public ServerItemClickListener(FavoriteAdapter adapter, String ip, String port, ServerDetails info) {
		this.kind = 1;

		this.owner = adapter;
		this.ip = ip;
		this.port = port;
		this.payload = info;
	}

	@Override
	public final void onClick(View view) {
		String port = this.port;
		String ip = this.ip;
		int kind = this.kind;

		Object payload = this.payload;
		RecyclerView.Adapter owner = this.owner;
		switch (kind) {
			case 0: {
				ServerAdapter serverAdapter = (ServerAdapter) owner;
				Dialog dialog = (Dialog) payload;
				serverAdapter.toggleFavorite(ip, port,
				((ImageView) dialog.findViewById(R.id.favorite_icon)),
				((TextView) dialog.findViewById(R.id.favorite_text)));
			} break;
			case 1: {
				FavoriteAdapter adapter = (FavoriteAdapter) owner;
				ServerDetails info = (ServerDetails) payload;

				Context context = adapter.context;
				Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.activity_moreserver);
				Window window = dialog.getWindow();
				if (window != null) {
					window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
					window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					// The fullscreen flag and the stable, fullscreen system UI flags let the
					// transparent dialog cover the whole screen, status bar included.
					window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
					window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
				}
				// The nickname comes from client.settings.PlayerName in this JSON file. A missing
				// file, or any read or parse error, keeps the adapter's previous nickname.
				File settingsFile = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/SAMP/settings.json");
				if (settingsFile.exists()) {
					try (FileInputStream fis = new FileInputStream(settingsFile)) {
						byte[] buffer = new byte[fis.available()];
						fis.read(buffer);
						String jsonContent = new String(buffer, "UTF-8");
						JSONObject jsonObject = new JSONObject(jsonContent);
						JSONObject clientObject = jsonObject.getJSONObject("client");
						JSONObject settingsObject = clientObject.getJSONObject("settings");
						adapter.playerName = settingsObject.getString("PlayerName");
					} catch (Exception e) {}
				}
				TextView servername = dialog.findViewById(R.id.player_more_servername);
				TextView ipView = dialog.findViewById(R.id.ip);
				TextView online = dialog.findViewById(R.id.player_more_online);
				TextView gamemode = dialog.findViewById(R.id.player_more_mode);
				TextView language = dialog.findViewById(R.id.player_more_language);
				EditText nickName = dialog.findViewById(R.id.player_nickname);
				EditText passwd = dialog.findViewById(R.id.server_password);
				ImageView favorite_icon = dialog.findViewById(R.id.favorite_icon);
				TextView favorite_text = dialog.findViewById(R.id.favorite_text);
				ipView.setText(ip + ":" + port);
				nickName.setText(adapter.playerName);
				servername.setText(info.serverName);
				online.setText(info.playerCount + "/" + info.maxPlayers);
				gamemode.setText(info.gameMode);
				language.setText(info.language);
				// The password field is shown only for a non-zero status code, the same condition
				// parseServer treats as not online.
				passwd.setVisibility(Integer.parseInt(info.statusCode) != 0 ? View.VISIBLE : View.GONE);
				String data = ip + ":" + port;
				// The initial favorite state is read from the file and uses toggleFavorite's label
				// convention, showing "Delete" when the server is saved.
				boolean isFavorite = adapter.isFavorite(data);
				favorite_icon.setImageResource(isFavorite ? R.drawable.ic_favorite : R.drawable.ic_addfavorite_border);
				favorite_text.setText(isFavorite ? "Delete" : "Favorite");
				ConstraintLayout connect = dialog.findViewById(R.id.connect);
				ConstraintLayout favorite = dialog.findViewById(R.id.favorite);
				ImageView close = dialog.findViewById(R.id.player_more_close);

				EditText name = dialog.findViewById(R.id.player_nickname);
				EditText pass = dialog.findViewById(R.id.server_password);

				// Both listeners receive this listener's kind, which is 1 on this path.
				connect.setOnClickListener(new SaveSettingsListener(adapter, name, pass, ip, port, dialog, kind));
				favorite.setOnClickListener(new ServerItemClickListener(adapter, dialog, ip, port, 2));
				close.setOnClickListener(new DialogDismissListener(dialog, kind));
				dialog.show();
			} break;
			default: {
				FavoriteAdapter adapter = (FavoriteAdapter) owner;
				Dialog dialog = (Dialog) payload;
				ImageView favoriteIcon = dialog.findViewById(R.id.favorite_icon);
				TextView favoriteText = dialog.findViewById(R.id.favorite_text);
				// Joins ip and port back into one string because FavoriteAdapter.toggleFavorite
				// splits it on the colon.
				adapter.toggleFavorite(ip + ":" + port, favoriteIcon, favoriteText);
			}
		}
	}
}
