package app.servers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.f3_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ErrorHandler;
import app.handlers.ResponseHandler;
import app.listeners.FragmentClickListener;
import app.model.HostPortItem;
import app.network.ServerListCallback;
import app.request.ArrayRequest;
import app.serverlist.FavoriteAdapter;
import app.ui.Refreshable;
import app.util.FileUtils;

import com.pelmezo.samp.R;

import java.util.ArrayList;

/**
 * Lists servers fetched from the open.mp public server list, with a search dialog.
 */
public class HostedServersFragment
extends Fragment
implements Refreshable {
    /**
     * This static is shared with the callbacks and is replaced whenever a new view is created.
     */
    public static ConstraintLayout checkFileLayout;
    public FavoriteAdapter searchAdapter;
    public ImageView searchButton;
    public RecyclerView hostedRecycler;
    public ServerListCallback loader;
    public final ArrayList servers;

    public HostedServersFragment() {
        this.servers = new ArrayList();
    }

    /**
     * Builds the same full-screen dialog setup as the favorites add dialog. The text watcher
     * filters the list as the user types.
     */
    public static void showSearchDialog(HostedServersFragment hostedServersFragment, Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.activity_search);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(-1, -1);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setFlags(1024, 1024);
            window.getDecorView().setSystemUiVisibility(1284);
        }
        EditText editText = (EditText)dialog.findViewById(R.id.ipserver_search);
        Button button = (Button)dialog.findViewById(R.id.addserver_search);
        ImageView closeButton = (ImageView)dialog.findViewById(R.id.close_search);
        editText.addTextChangedListener(new f3_2(2, hostedServersFragment));
        button.setOnClickListener(new androidx.appcompat.widget.c_2(hostedServersFragment, 3, dialog));
        closeButton.setOnClickListener(new SearchClearListener(hostedServersFragment, editText, dialog));
        dialog.show();
    }

    /**
     * Each call sends a new request; responses go to the ResponseHandler, which is passed this
     * fragment.
     */
    public final void fetchHostedServers() {
        Context context = this.F();
        ServerListCallback serverListCallback = FileUtils.getLoader(context);
        ArrayRequest request = new ArrayRequest("https://api.open.mp/servers", new ResponseHandler(5, this), new ErrorHandler(7));
        serverListCallback.add(request);
    }

    @Override
    public final void refresh() {
        this.fetchHostedServers();
    }

    @Override
    public final View q(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.server_hosted, viewGroup, false);
        Context context = view.getContext();
        this.loader = FileUtils.getLoader(context);
        this.hostedRecycler = (RecyclerView)view.findViewById(R.id.hosted_all);
        this.searchButton = (ImageView)view.findViewById(R.id.search_server_hosted);
        checkFileLayout = (ConstraintLayout)view.findViewById(R.id.checkfile);
        this.hostedRecycler.setLayoutManager(new LinearLayoutManager());
        Context adapterContext = view.getContext();
        ArrayList<HostPortItem> list = this.servers;
        ServerListCallback serverListCallback = this.loader;
        this.searchAdapter = new FavoriteAdapter(adapterContext, list, this, serverListCallback);
        this.hostedRecycler.setAdapter(this.searchAdapter);
        this.searchButton.setOnClickListener(new FragmentClickListener(4, this));
        // The fetch starts only after searchAdapter is set, so a response never finds a null
        // adapter.
        this.fetchHostedServers();
        return view;
    }
}
