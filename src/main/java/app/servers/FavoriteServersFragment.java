/*
 * Shows the saved servers as a list read from favorite.json in the app's external files directory,
 * and offers a full-screen dialog for adding one. onCreateView wires the RecyclerView to a
 * ServerAdapter over the shared servers list, publishes the check-file layout through a static
 * field for the package's callbacks, then loads the file. loadFavorites rebuilds the list in place
 * and notifies the adapter, so the adapter must exist before it runs; refresh just reloads.
 */
package app.servers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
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

import app.listeners.AddServerClickListener;
import app.serverlist.ServerAdapter;
import app.ui.Refreshable;
import model.HostPortItem;
import util.FileUtils;

import com.android.volley.RequestQueue;

import com.pelmezo.samp.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteServersFragment
extends Fragment
implements Refreshable {
    /**
     * Static so callbacks without a fragment reference can hide it; it holds the layout from the
     * latest onCreateView of this class.
     */
    public static ConstraintLayout checkFileLayout;
    public ImageView addButton;
    public RecyclerView recyclerView;
    public ServerAdapter adapter;
    /**
     * The adapter receives this same instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    public final ArrayList servers;
    public RequestQueue loader;

    public FavoriteServersFragment() {
        this.servers = new ArrayList();
    }

    /**
     * Builds a full-screen dialog with a transparent background and no title. The add button gets
     * an AddServerClickListener holding the fragment, the input field, the context and the dialog,
     * while the close icon only dismisses.
     */
    public static void showAddServerDialog(FavoriteServersFragment favoriteServersFragment, Context context) {
        Dialog dialog = new Dialog(context);
        // FEATURE_NO_TITLE must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_addserverfavorite);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        EditText editText = (EditText)dialog.findViewById(R.id.ipserver);
        Button button = (Button)dialog.findViewById(R.id.addserver);
        ImageView closeButton = (ImageView)dialog.findViewById(R.id.close_add);
        button.setOnClickListener(new AddServerClickListener(favoriteServersFragment, editText, context, dialog));
        closeButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    public final void loadFavorites() {
        // requireContext throws if the fragment is not attached; getExternalFilesDir(null) is the
        // app-specific external directory.
        File file = new File(this.requireContext().getExternalFilesDir(null).getAbsolutePath() + "/favorite.json");
        // On first run the file is seeded with an empty JSON array, so the parse below yields zero
        // entries instead of failing. If seeding fails, the method returns and leaves the list
        // untouched.
        if (!file.exists()) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                byte[] bytes = "[]".getBytes(StandardCharsets.UTF_8);
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
                fileOutputStream.close();
                Log.i("LoadData", "Created new file: " + file.getAbsolutePath());
            }
            catch (IOException exception) {
                Log.e("LoadData", "Failed to create file: " + exception.getMessage());
                exception.printStackTrace();
                return;
            }
        }
        JSONArray array = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            Charset charset = StandardCharsets.UTF_8;
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, charset);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line = "";
            // Lines are joined without separators, which the JSON parse tolerates because newlines
            // are only whitespace between tokens.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            fileInputStream.close();
            array = new JSONArray(stringBuilder.toString());
        }
        catch (IOException | JSONException exception) {
            exception.printStackTrace();
            return;
        }
        ArrayList<HostPortItem> list = this.servers;
        try {
            // Clearing first makes a reload replace the entries rather than append to them.
            // getString turns a numeric value into text, so a port stored as 7777 becomes "7777".
            // A JSON error partway through stops the loop before the adapter is notified.
            list.clear();
            for (int i = 0; i < array.length(); ++i) {
                JSONObject item = array.getJSONObject(i);
                String ip = item.getString("ip");
                String port = item.getString("port");
                list.add(new HostPortItem(ip, port));
            }
            this.adapter.notifyDataSetChanged();
        }
        catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void refresh() {
        // Reloads from disk, picking up entries written since the view was created.
        this.loadFavorites();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.server_favorite, viewGroup, false);
        this.recyclerView = (RecyclerView)view.findViewById(R.id.favorite_all);
        this.addButton = (ImageView)view.findViewById(R.id.add_favorite);
        // Overwrites the shared static reference each time a view is created.
        checkFileLayout = (ConstraintLayout)view.findViewById(R.id.checkfile);
        this.loader = FileUtils.getLoader(view.getContext());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter shares this.servers, so loadFavorites must come after the adapter is
        // created; the adapter also receives this fragment and the request queue.
        this.adapter = new ServerAdapter(view.getContext(), this.servers, this, this.loader);
        this.recyclerView.setAdapter(this.adapter);
        this.loadFavorites();
        this.addButton.setOnClickListener(button -> showAddServerDialog(this, button.getContext()));
        return view;
    }
}
