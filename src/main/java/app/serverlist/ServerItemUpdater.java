/*
 * Runnable that copies a fetched ServerInfo into a server row holder and makes the row open the
 * details dialog on click. The update is skipped if the holder has since been rebound to another
 * position.
 */
package app.serverlist;

import model.HostPortItem;

public final class ServerItemUpdater implements Runnable {
    public final ServerAdapter adapter;
    public final ServerRowHolder holder;
    public final ServerInfo item;
	public final int position;
    public final HostPortItem serverItem;
	
    public ServerItemUpdater(ServerAdapter adapter, ServerRowHolder holder, int position, ServerInfo item, HostPortItem serverItem){
        this.adapter = adapter;
        this.holder  = holder;
		this.position = position;
        this.item    = item;
        this.serverItem = serverItem;
	}
	
    @Override
    public void run(){
        // Only update if the holder still shows the same position
        if (holder.getAdapterPosition() == position) {
            holder.nameView.setText(item.serverName);
            holder.langView.setText(item.language);
            holder.modeView.setText(item.gameMode);
            holder.onlineView.setText(item.playerCount);
            holder.maxOnlineView.setText("/" + item.maxPlayers);
            holder.pingView.setText(item.pingText);
            holder.pingView.setTextColor(item.pingColor);
            holder.statusImage.setColorFilter(item.statusColor);
            holder.pingIcon.setImageResource(item.pingIcon);
            // Action 1 makes a click on the row open the details dialog for this server.
            holder.itemView.setOnClickListener(new ClickHandler(adapter, serverItem, item, 1));
        }
	}
}
