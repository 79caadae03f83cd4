package app.serverlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

/**
 * Caches the views of item_server for the main list; the same layout ids are looked up by
 * ServerCompactHolder.
 */
public final class ServerRowHolder extends RecyclerView.ViewHolder {
	public final TextView nameView,
						  langView,
						  modeView,
						  onlineView,
						  maxOnlineView,
						  pingView,
						  addressView;

	public final ImageView statusImage,
						   pingIcon,
						   favoriteButton;

	public final LinearLayout clipboardLayout;

	public ServerRowHolder(View itemView) {
		super(itemView);
		nameView = itemView.findViewById(R.id.server_name);
		langView = itemView.findViewById(R.id.server_lang);
		modeView = itemView.findViewById(R.id.server_gamemode);
		onlineView = itemView.findViewById(R.id.server_online);
		maxOnlineView = itemView.findViewById(R.id.server_maxonline);
		pingView = itemView.findViewById(R.id.server_ping);
		statusImage = itemView.findViewById(R.id.server_status);
		addressView = itemView.findViewById(R.id.copy_address);
		pingIcon = itemView.findViewById(R.id.icon_server_ping);
		// ScaleTouchListener animates this layout, and the adapters attach its click handler.
		clipboardLayout = itemView.findViewById(R.id.Clipboard);
		favoriteButton = itemView.findViewById(R.id.add_server_favorite);
	}
}
