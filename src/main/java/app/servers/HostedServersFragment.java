/*
 * Lists servers fetched from a public server-list API and lets the user filter them through a
 * full-screen search dialog. onCreateView wires the RecyclerView to a FavoriteAdapter over the
 * shared servers list, publishes the check-file layout statically for the package's callbacks, and
 * starts a fetch; refresh starts another. Each response clears the list, refills it with one
 * FavoriteEntry per array element, then notifies the adapter. Typing in the dialog filters the
 * adapter, and its close icon clears both the text and the filter.
 */
package app.servers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.JsonArrayRequest;
import app.search.ServerFilter;
import app.serverlist.FavoriteAdapter;
import app.ui.Refreshable;
import model.FavoriteEntry;
import util.FileUtils;

import com.android.volley.RequestQueue;

import org.json.JSONArray;

import com.pelmezo.samp.R;

import java.util.ArrayList;

public class HostedServersFragment
extends Fragment
implements Refreshable {
    /**
     * Static so the package's callbacks can hide it; it holds the layout from the most recent view
     * of this class.
     */
    public static ConstraintLayout checkFileLayout;
    public FavoriteAdapter searchAdapter;
    public ImageView searchButton;
    public RecyclerView hostedRecycler;
    public RequestQueue loader;
    /**
     * The adapter shares this instance, and each fetch replaces its contents in place.
     */
    public final ArrayList servers;

    public HostedServersFragment() {
        this.servers = new ArrayList();
    }

    public static void showSearchDialog(HostedServersFragment hostedServersFragment, Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_search);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        EditText editText = (EditText)dialog.findViewById(R.id.ipserver_search);
        Button button = (Button)dialog.findViewById(R.id.addserver_search);
        ImageView closeButton = (ImageView)dialog.findViewById(R.id.close_search);
        // Each keystroke builds a new ServerFilter over the current adapter and filters by the
        // full text; the other two callbacks are required by the interface and do nothing.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                new ServerFilter(hostedServersFragment.searchAdapter).filter(text);
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
        // The button only dismisses and leaves the filter applied; the close icon resets it
        // through SearchClearListener.
        button.setOnClickListener(view -> dialog.dismiss());
        closeButton.setOnClickListener(new SearchClearListener(hostedServersFragment, editText, dialog));
        dialog.show();
    }

    /**
     * Each call sends a new request; its response replaces the servers and refreshes the list.
     */
    public final void fetchHostedServers() {
        // requireContext throws if the fragment is detached when a refresh is called.
        Context context = this.requireContext();
        // The queue comes from FileUtils for this call rather than from the stored loader field.
        RequestQueue requestQueue = FileUtils.getLoader(context);
        JsonArrayRequest request = new JsonArrayRequest("https://api.open.mp/servers", response -> {
            JSONArray array = (JSONArray) response;
            this.servers.clear();
            for (int i = 0; i < array.length(); ++i) {
                // Only each object's "ip" string is kept; for example, a three-element array gives
                // three entries in array order.
                this.servers.add(new FavoriteEntry(array.optJSONObject(i).optString("ip")));
            }
            this.searchAdapter.notifyDataSetChanged();
        }, error -> {});
        requestQueue.add(request);
    }

    @Override
    public final void refresh() {
        this.fetchHostedServers();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.server_hosted, viewGroup, false);
        Context context = view.getContext();
        this.loader = FileUtils.getLoader(context);
        this.hostedRecycler = (RecyclerView)view.findViewById(R.id.hosted_all);
        this.searchButton = (ImageView)view.findViewById(R.id.search_server_hosted);
        checkFileLayout = (ConstraintLayout)view.findViewById(R.id.checkfile);
        this.hostedRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter must exist before fetchHostedServers runs, because the response notifies it.
        this.searchAdapter = new FavoriteAdapter(view.getContext(), this.servers, this, this.loader);
        this.hostedRecycler.setAdapter(this.searchAdapter);
        this.searchButton.setOnClickListener(button -> showSearchDialog(this, button.getContext()));
        this.fetchHostedServers();
        return view;
    }
}
