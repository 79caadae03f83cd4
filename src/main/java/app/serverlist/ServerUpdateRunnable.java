/*
 * Copies one queried ServerDetails into a compact favorites row, then makes a tap on the row open
 * its details dialog through a kind-1 ServerItemClickListener. It touches views, so it has to run
 * on the main thread. The position check below drops results meant for a holder that now shows
 * another row.
 */
package app.serverlist;

import model.FavoriteEntry;

public final class ServerUpdateRunnable implements Runnable {
    public final FavoriteAdapter adapter;
    public final ServerCompactHolder holder;
    public final int position;
    public final ServerDetails info;
    public final String ip;
    public final String port;
    public ServerUpdateRunnable(FavoriteAdapter adapter, ServerCompactHolder holder, int position, ServerDetails info, String ip, String port, FavoriteEntry item) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.info = info;
        this.ip = ip;
        this.port = port;
    }
    @Override
    public final void run() {
        // Skip the update if the holder was recycled for another row meanwhile
        if (holder.getAdapterPosition() == position) {
            holder.nameView.setText(info.serverName);
            holder.langView.setText(info.language);
            holder.modeView.setText(info.gameMode);
            holder.onlineView.setText(info.playerCount);
            holder.maxOnlineView.setText("/" + info.maxPlayers);
            holder.pingView.setText(info.pingText);
            holder.pingView.setTextColor(info.pingColor);
            holder.statusImage.setColorFilter(info.statusColor);
            holder.pingIcon.setImageResource(info.pingIcon);
            // The address is rewritten from ip and port, replacing the text that binding set.
            holder.addressView.setText(ip + ":" + port);
            // Attached only after the data arrives, so the dialog opens with the values just
            // displayed.
            holder.itemView.setOnClickListener(new ServerItemClickListener(adapter, ip, port, info));
        }
    }
}
