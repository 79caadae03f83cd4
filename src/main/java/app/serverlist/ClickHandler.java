/*
 * Handles clicks in the server lists, choosing the work by the action code given at construction.
 * Action 0 toggles a server row's favorite state through ServerAdapter. Action 1 opens a
 * full-screen details dialog. It fills the dialog from the row's ServerInfo, the saved player name
 * in settings.json and the favorites file, then hands its connect, favorite and close buttons to
 * other listeners. Any other code toggles a favorite through FavoriteAdapter. The adapter, arg1
 * and arg2 must have the types each branch casts to, or onClick throws ClassCastException.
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

import model.FavoriteEntry;
import model.HostPortItem;

import com.pelmezo.samp.R;

import util.FileUtils;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 1 are handled explicitly, and every other value falls
     * through to the FavoriteAdapter branch.
     */
    public final int action;
    public final RecyclerView.Adapter adapter;
    public final Object arg1; // HostPortItem or FavoriteEntry
    public final Object arg2; // ServerInfo or holder

    public ClickHandler(RecyclerView.Adapter adapter, Object arg1, Object arg2, int action) {
        this.action = action;
        this.adapter = adapter;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: {
                HostPortItem item = (HostPortItem) this.arg1;
                ServerRowHolder holder = (ServerRowHolder) this.arg2;
                ServerAdapter serverAdapter = (ServerAdapter) this.adapter;
                // The clicked row is identified to the adapter only by its ip and port strings,
                // together with the holder's favorite button view.
                serverAdapter.toggleFavorite(item.ip, item.port, holder.favoriteButton, null);
                break;
            }
            case 1: {
                HostPortItem item = (HostPortItem) this.arg1;
                ServerInfo resp = (ServerInfo) this.arg2;
                ServerAdapter serverAdapter = (ServerAdapter) this.adapter;
                String ip = item.ip;
                String port = item.port;
                Context context = serverAdapter.context;
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_moreserver);
                Window window = dialog.getWindow();
                // getWindow can return null, and then the dialog is shown without these window
                // settings. Otherwise it fills the screen, hides the status bar and gets a
                // transparent background, so only the inflated layout is drawn.
                if (window != null) {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
                // Load the saved player name
                File settingsFile = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/SAMP/settings.json");
                // When the file is missing, or reading or parsing fails, serverAdapter.playerName
                // keeps whatever value it already had, and the nickname field then shows that
                // value.
                if (settingsFile.exists()) {
                    try (FileInputStream fis = new FileInputStream(settingsFile)) {
                        // The buffer is sized from available() and filled by a single read. The
                        // bytes are decoded as UTF-8, and the name is taken from
                        // client.settings.PlayerName.
                        byte[] buffer = new byte[fis.available()];
                        fis.read(buffer);
                        serverAdapter.playerName = new JSONObject(new String(buffer, "UTF-8")).getJSONObject("client")
                                .getJSONObject("settings").getString("PlayerName");
                    } catch (Exception ignored) {}
                }
                TextView serverNameView = dialog.findViewById(R.id.player_more_servername);
                TextView addressView = dialog.findViewById(R.id.ip);
                TextView onlineView = dialog.findViewById(R.id.player_more_online);
                TextView modeView = dialog.findViewById(R.id.player_more_mode);
                TextView languageView = dialog.findViewById(R.id.player_more_language);
                EditText nicknameView = dialog.findViewById(R.id.player_nickname);
                EditText passwordView = dialog.findViewById(R.id.server_password);
                ImageView favoriteIcon = dialog.findViewById(R.id.favorite_icon);
                TextView favoriteText = dialog.findViewById(R.id.favorite_text);
                addressView.setText(ip + ":" + port);
                nicknameView.setText(serverAdapter.playerName);
                serverNameView.setText(resp.serverName);
                onlineView.setText(resp.playerCount + "/" + resp.maxPlayers);
                modeView.setText(resp.gameMode);
                languageView.setText(resp.language);
                // statusCode is parsed as an integer. Any nonzero value, such as "1", shows the
                // password field, while "0" hides it without keeping its space.
                passwordView.setVisibility(Integer.parseInt(resp.statusCode) != 0 ? View.VISIBLE : View.GONE);
                // Check whether this server is already a favorite
                String favorites = FileUtils.readFile(context.getExternalFilesDir(null) + "/favorite.json");
                JSONArray array;
                try {
                    // A missing file (null text) and text that isn't a JSON array both give an
                    // empty array, so the server is then shown as not a favorite.
                    if (favorites != null) {
                        array = new JSONArray(favorites);
                    } else {
                        array = new JSONArray();
                    }
                } catch (Exception e) {
                    array = new JSONArray();
                }
                boolean isFavorite = false;
                // Linear scan for an entry whose ip and port strings both equal the row's. The
                // comparison is textual, so a stored port of "07777" does not match "7777".
                // Entries that aren't objects or lack either key are skipped by the inner catch.
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject entry = array.getJSONObject(i);
                        if (ip.equals(entry.getString("ip")) && port.equals(entry.getString("port"))) {
                            isFavorite = true;
                            break;
                        }
                    } catch (Exception ignored) {}
                }
                favoriteIcon.setImageResource(isFavorite ? R.drawable.ic_favorite : R.drawable.ic_addfavorite_border);
                favoriteText.setText(isFavorite ? "Delete" : "Favorite");
                ConstraintLayout connectButton = dialog.findViewById(R.id.connect);
                ConstraintLayout favoriteButton = dialog.findViewById(R.id.favorite);
                ImageView closeButton = dialog.findViewById(R.id.player_more_close);
                // These look up the same nickname and password views as above.
                // SaveSettingsListener reads their text only when connect is clicked, so whatever
                // the user typed in the dialog is what gets saved.
                EditText nameInput = dialog.findViewById(R.id.player_nickname);
                EditText passwordInput = dialog.findViewById(R.id.server_password);
                // Action 0 selects the ServerAdapter branch of SaveSettingsListener.
                connectButton.setOnClickListener(new SaveSettingsListener(serverAdapter, nameInput, passwordInput, ip, port, dialog, 0));
                favoriteButton.setOnClickListener(new ServerItemClickListener(serverAdapter, dialog, ip, port, 0));
                closeButton.setOnClickListener(new DialogDismissListener(dialog, 0));
                dialog.show();
                break;
            }
            default: {
                // Reached for every action other than 0 and 1. Here the favorite is toggled by the
                // entry's single address string rather than by a separate ip and port.
                FavoriteEntry item = (FavoriteEntry) this.arg1;
                ServerCompactHolder holder = (ServerCompactHolder) this.arg2;
                FavoriteAdapter favoriteAdapter = (FavoriteAdapter) this.adapter;
                favoriteAdapter.toggleFavorite(item.address, holder.favoriteButton, null);
                break;
            }
        }
    }
}
