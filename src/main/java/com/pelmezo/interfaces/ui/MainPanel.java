/*
 * Player list panel laid over the activity, combined with a picker for the panel's background
 * image. Players are kept in playerList, which the adapter displays directly. updatePlayer,
 * removePlayerFromList and moveLastPlayerToFirst change that list in place and then notify the
 * adapter. Background images live in the app's external ImageTab folder. The chosen image path and
 * its alpha are kept in entry 0 of ImageTabPaths.json: loadImageFromJson applies them at startup,
 * and the save helpers update them. The local player's name, read from SAMP/settings.json, decides
 * which entry is pinned first in the list.
 */
package com.pelmezo.interfaces.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.interfaces.UI;
import com.pelmezo.interfaces.ui.adapter.Player;
import com.pelmezo.interfaces.ui.adapter.PlayerTabAdapter;
import com.pelmezo.samp.R;

import model.ImageItem;
import util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MainPanel {

    ConstraintLayout main_tab;
    RecyclerView players_list,listimagebackground;
    TextView server_name,playervalue_text;
    ImageView tab_setting,background_maintab,tab_iconstatus,mClearImg,tab_iconnext;
    SeekBar setalpha_tab;
    LinearLayout main_next;
    private ComponentActivity activity;
    /**
     * Set from the digits of the saved background file name, so "12.png" gives 12.
     */
    public int selectedPosition;
    private ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;
    
    //player information
    PlayerTabAdapter playerAdapter;
    /**
     * Shared by reference with playerAdapter, so changes here need a notify call to show up.
     */
    List<Player> playerList = new ArrayList<>();
    /**
     * Stays empty when settings.json is missing or lacks client.settings.PlayerName.
     */
    String playerName = "";
    
    View tab_close;
    public boolean isShow;
    /**
     * Set by toggleVisibility; moveLastPlayerToFirst refreshes the adapter only while this is
     * true.
     */
    private boolean bActive = false;
    RelativeLayout main_search;
    EditText search_view;
    TextView tab_textstatus,tab_textnext,setalpha_text;
    ConstraintLayout tab_alphamain;
    ImageTabAdapter tabAdapter;

    public MainPanel(ComponentActivity activity) {
        this.activity = activity;
        main_tab = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.tab, null, false);
        activity.addContentView(main_tab, new FrameLayout.LayoutParams(-1, -1));
        // Loaded first so that the name is known before any updatePlayer call sorts the list.
        loadPlayerName();
        //info server & player
        players_list = (RecyclerView) activity.findViewById(R.id.tab_players_list);
        listimagebackground = (RecyclerView) activity.findViewById(R.id.listimagebackground);
        server_name = (TextView) activity.findViewById(R.id.tab_server_name);
        playervalue_text = (TextView) activity.findViewById(R.id.tab_playervalue);
        //button close & setting
        tab_close = activity.findViewById(R.id.tab_close);
        tab_setting = (ImageView) activity.findViewById(R.id.tab_setting);
        //player adapter
        playerAdapter = new PlayerTabAdapter(playerList);
        //background main tab
        background_maintab = (ImageView) activity.findViewById(R.id.background_maintab);
        //main search
        main_search = (RelativeLayout) activity.findViewById(R.id.main_search);
        //search view
        tab_iconstatus = (ImageView) activity.findViewById(R.id.tab_iconstatus);
        tab_textstatus = (TextView) activity.findViewById(R.id.tab_textstatus);
        search_view = (EditText) activity.findViewById(R.id.search_view);
        mClearImg = (ImageView) activity.findViewById(R.id.icon_clear_search_text);
        //next background
        setalpha_tab = (SeekBar) activity.findViewById(R.id.setalpha_tab);
        setalpha_text = (TextView) activity.findViewById(R.id.setalpha_text);
        tab_textnext = (TextView) activity.findViewById(R.id.tab_textnext);
        tab_iconnext = (ImageView) activity.findViewById(R.id.tab_iconnext);
        tab_alphamain = (ConstraintLayout) activity.findViewById(R.id.tab_alphamain);
        main_next = (LinearLayout) activity.findViewById(R.id.main_next);
        main_next.setOnClickListener(new TabHideClickListener(this));
        mClearImg.setOnClickListener((view) -> {
            clearEditText();
        });

        search_view.addTextChangedListener(new PlayerSearchWatcher(this));
        //setting alpha background
        loadImageFromJson(background_maintab);
        //setting background tab
        int column = 6;
        GridLayoutManager layoutManager = new GridLayoutManager(activity, column);
        listimagebackground.setLayoutManager(layoutManager);
        File directory = activity.getExternalFilesDir("ImageTab");
        // getExternalFilesDir can return null when storage is unavailable, in which case an empty
        // array is used.
        File[] files = directory != null ? directory.listFiles() : new File[0];
        List<ImageItem> imageItems = new ArrayList<>();
        if (files != null) {
        for (File file : files) {
            String fileName = file.getName().toLowerCase();
            // Matching is done on the lower-cased name, so "A.PNG" is accepted as well as "a.png".
            if (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".jpeg") || fileName.endsWith(".bmp")) {
                String imageName = file.getName();
                String imagePath = file.getAbsolutePath();
                imageItems.add(new ImageItem(imageName, imagePath));
            }
        }
        // Shorter names first, then as strings, so the numbered images keep their order: "2.png"
        // sorts before "10.png".
        Collections.sort(imageItems, (a, b) -> a.getName().length() != b.getName().length()
                ? Integer.compare(a.getName().length(), b.getName().length()) : a.getName().compareTo(b.getName()));
        }
        // The adapter gets this list even when it is empty; saveImageToLocalStorage later appends
        // to the same list through getImageList.
        tabAdapter = new ImageTabAdapter(this, activity, imageItems);
        listimagebackground.setAdapter(tabAdapter);
        // The Activity Result API requires registration before the activity reaches STARTED, so
        // this is done during setup and not when the button is clicked.
        pickImageLauncher = activity.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                uri -> {
                    if (uri != null) {
                        saveImageToLocalStorage(uri);
                    } else {
                        try {
                            FileUtils.showMessage(activity, "No media selected", 3000);
                        } catch (JSONException e) {
                            // showMessage declares JSONException, which the lambda cannot throw,
                            // so it is wrapped unchecked.
                            throw new RuntimeException(e);
                        }
                    }
                });
        tab_close.setOnClickListener(new TabCloseClickListener(this));
        tab_setting.setOnClickListener(new TabToggleClickListener(this));
        tab_textstatus.setOnClickListener(new MainTabClickListener(this));
        tab_iconstatus.setOnClickListener(new TabSwitchClickListener(this));
        setalpha_tab.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));
        // add adapter
        players_list.setLayoutManager(new LinearLayoutManager(UI.instance));
        players_list.setAdapter(playerAdapter);
        // The panel starts hidden, and toggleVisibility(true) is what first shows it and resets
        // its mode.
        isShow = false;
        main_tab.setVisibility(View.GONE);
    }

    public static ComponentActivity getActivity(MainPanel panel) {
        return panel.activity;
    }

    public static void saveAlphaToJson(MainPanel panel, int alpha) {
        panel.saveSingleAlphaToJson(alpha);
    }

    public static void savePathToJson(MainPanel panel, String imagePath) {
        panel.saveSinglePathToJson(imagePath);
    }

    /**
     * Rotates the list so that [A, B, C] becomes [C, A, B]. The list is changed on the calling
     * thread, and only the adapter notify is posted to the UI thread.
     */
    public void moveLastPlayerToFirst() {
        if (!playerList.isEmpty()) {
            Player lastPlayer = playerList.remove(playerList.size() - 1);
            playerList.add(0, lastPlayer);
            UI.instance.runOnUiThread(() -> {
                if (bActive && playerAdapter != null) {
                    playerAdapter.notifyDataSetChanged();
                }
            });

        }
    }
    
    public void onSelectNewPhotoButtonClick() {
        ActivityResultContracts.PickVisualMedia.VisualMediaType mediaPickerOptions = ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
        PickVisualMediaRequest pickerOptions = new PickVisualMediaRequest.Builder().setMediaType(mediaPickerOptions).build();
        pickImageLauncher.launch(pickerOptions);
    }
    
    /**
     * View changes are posted to the UI thread, while bActive is set right away on the caller's
     * thread, before the posted block runs. Showing the panel always resets it to the player list
     * and search mode.
     */
    public void toggleVisibility(boolean show) {
        UI.instance.runOnUiThread(() -> {
        main_tab.setVisibility(show ? View.VISIBLE : View.GONE);
        
        if (show) {
            isShow = true;
            players_list.setVisibility(View.VISIBLE);
            listimagebackground.setVisibility(View.GONE);
            main_search.setVisibility(View.VISIBLE);
            tab_iconstatus.setImageResource(R.drawable.ic_information);
            tab_textstatus.setText("Information");
            tab_alphamain.setVisibility(View.GONE);
            main_next.setVisibility(View.GONE);
            
            if (playerAdapter != null) {
                playerAdapter.notifyDataSetChanged();
            }
            } else {
            isShow = false;
            }
        });
        bActive = show;
    }
    
    /**
     * Each entry applies its alpha and image in turn, so the last entry wins. A missing path falls
     * back to "-1", meaning no image, and a missing alpha falls back to 255, fully opaque.
     */
    private void loadImageFromJson(ImageView imageView) {
    try {
        File jsonFile = new File(activity.getExternalFilesDir(null), "ImageTabPaths.json");
        if (!jsonFile.exists()) {
            return;
        }
        FileInputStream fis = new FileInputStream(jsonFile);
        int size = fis.available();
        byte[] buffer = new byte[size];
        fis.read(buffer);
        fis.close();
        String jsonString = new String(buffer, "UTF-8");
        JSONArray jsonArray = new JSONArray(jsonString);
        if (jsonArray.length() == 0) {
            return;
        }
        
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String path = jsonObject.optString("path", "-1");
            int alpha = jsonObject.optInt("alpha", 255);
            
            setalpha_tab.setProgress(alpha);
            setalpha_text.setText(String.valueOf(alpha));

            if (!path.equals("-1")) {
                File imgFile = new File(path);
                if (imgFile.exists()) {
                    String fileName = imgFile.getName();
                    Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    imageView.setImageBitmap(bitmap);
                    // A file name with no digits makes parseInt throw, and the catch below
                    // swallows it, so that entry's alpha and any later entries are not applied.
                    selectedPosition = Integer.parseInt(fileName.replaceAll("[^0-9]", ""));
                }
            }
            // Maps 0..255 to 0..1, so an alpha of 128 gives about 0.5.
            imageView.setAlpha(alpha / 255f);
            imageView.invalidate();
        }
            } catch (Exception e) {
                e.printStackTrace();         
            }
    }
    
    /**
     * Any parse failure or missing key is ignored, and playerName keeps its earlier value.
     */
    private void loadPlayerName() {
                String settingsPath = activity.getExternalFilesDir(null).getAbsolutePath() + "/SAMP/settings.json";
        File jsonFile = new File(settingsPath);
        if (!jsonFile.exists()) return;
        try (FileInputStream fis = new FileInputStream(jsonFile)) {
            byte[] data = new byte[fis.available()];
            fis.read(data);
            String json = new String(data, "UTF-8");
            JSONObject root = new JSONObject(json);

            playerName = root
                            .getJSONObject("client")
                            .getJSONObject("settings")
                            .getString("PlayerName");
                } catch (Exception e) {

                }
        }
    
    /**
     * Does nothing if the file is missing or holds an empty array, so an alpha is only stored once
     * a path has been saved. Only entry 0 is changed, and the array is rewritten with four-space
     * indentation.
     */
    private void saveSingleAlphaToJson(int alpha) {
    try {
        File jsonFile = new File(activity.getExternalFilesDir(null), "ImageTabPaths.json");
        if (!jsonFile.exists()) {
            return;
        }
        FileInputStream fis = new FileInputStream(jsonFile);
        int size = fis.available();
        byte[] buffer = new byte[size];
        fis.read(buffer);
        fis.close();
        String jsonString = new String(buffer, "UTF-8");
        JSONArray jsonArray = new JSONArray(jsonString);
        if (jsonArray.length() == 0) {
            return;
        }
        JSONObject obj = jsonArray.getJSONObject(0);
        obj.put("alpha", alpha);
        try (FileOutputStream fos = new FileOutputStream(jsonFile)) {
            fos.write(jsonArray.toString(4).getBytes());
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
   }
   
   /**
    * Creates the file with a single object when it is missing or empty. Otherwise it overwrites
    * only the path of entry 0 and keeps its other keys, such as alpha.
    */
   private void saveSinglePathToJson(String imagePath) {
    try {
        File jsonFile = new File(activity.getExternalFilesDir(null), "ImageTabPaths.json");
        JSONArray jsonArray;
        JSONObject obj;
        if (!jsonFile.exists()) {
            jsonArray = new JSONArray();
            obj = new JSONObject();
            jsonArray.put(obj);
        } else {
            FileInputStream fis = new FileInputStream(jsonFile);
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            fis.close();
            String jsonString = new String(buffer, "UTF-8");
            jsonArray = new JSONArray(jsonString);
            if (jsonArray.length() == 0) {
                obj = new JSONObject();
                jsonArray.put(obj);
            }
        }
        obj = jsonArray.getJSONObject(0);
        obj.put("path", imagePath);
        try (FileOutputStream fos = new FileOutputStream(jsonFile)) {
            fos.write(jsonArray.toString(4).getBytes());
        }
    } catch (Exception e) {
        e.printStackTrace(); 
    }
  }
    
    /**
     * Hides the clear icon directly as well, since the search text is now empty.
     */
    public void clearEditText() {
        if (search_view != null) {
            search_view.setText("");
            setVisibleIconInSearchView("");
        }
    }

    /**
     * Unlike toggleVisibility(false), this leaves isShow and bActive unchanged and runs on the
     * calling thread.
     */
    public void hideWithoutReset() {
        main_tab.setVisibility(View.GONE);
    }
    
    public boolean isPlayerExists(int playerId) {
        for (Player player : playerList) {
            if (player.getId() == playerId) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Removes only the first entry with a matching id.
     */
    public void removePlayerFromList(int playerId) {
        for (int i = 0; i < playerList.size(); i++) {
            if (playerList.get(i).getId() == playerId) {
                playerList.remove(i);
                playerAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
    
    /**
     * Names the copy one past the highest numeric name already in the folder, so a folder holding
     * 1.png and 3.png gets 4.png. Names that do not parse as a number, such as "5.jpg", are
     * skipped.
     */
    public void saveImageToLocalStorage(Uri uri) {
        try {
            File directory = new File(activity.getExternalFilesDir(null), "ImageTab");
            if (!directory.exists()) {
            directory.mkdirs();
            }
            File[] files = directory.listFiles();
            int nextFileNumber = 1;
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String fileName = file.getName().replace(".png", "");
                    try {
                        int fileNumber = Integer.parseInt(fileName);
                        if (fileNumber >= nextFileNumber) {
                            nextFileNumber = fileNumber + 1;
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
            String fileName = nextFileNumber + ".png";
            File imageFile = new File(directory, fileName);

            Bitmap bitmap;
            try (InputStream inputStream = activity.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }

            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            FileUtils.showMessage(activity, "Add Image Success: " + fileName, 3000);
            
            // The new item is appended to the adapter's own list, so it appears without rebuilding
            // the grid.
            if (tabAdapter != null) {
                ImageItem newItem = new ImageItem(fileName, imageFile.getAbsolutePath());
                ImageTabAdapter.getImageList(tabAdapter).add(newItem);
                tabAdapter.notifyItemInserted(ImageTabAdapter.getImageList(tabAdapter).size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setVisibleIconInSearchView(String searchValue) {
        if (mClearImg != null) {
            // INVISIBLE keeps the icon's space in the layout, so the search field does not shift
            // when the icon toggles.
            mClearImg.setVisibility(searchValue == null || searchValue.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void showWithOldContent() {
        main_tab.setVisibility(View.VISIBLE);
    }
    
    public void tabinfo(String server, int player) {
            server_name.setText(String.valueOf(server));
            playervalue_text.setText(String.valueOf(player));
    }
    
    /**
     * Replaces any existing entry with the same id. The local player (matched by trimmed,
     * case-insensitive name) goes to index 0, and everyone else is kept sorted by id.
     */
    public void updatePlayer(int id, String nickname, int ping, int score, int color) {

        // Removes any existing entry with this id first, so an update never leaves a duplicate.
        for (int i = 0; i < playerList.size(); i++) {
              if (playerList.get(i).getId() == id) {
                  playerList.remove(i);
                  break;
               }
        }
        Player player = new Player(id, nickname, ping, score, color);
        // With playerName "Bob", the nickname " bob " matches after trimming and ignoring case.
        if (nickname.trim().equalsIgnoreCase(playerName.trim())) {
        playerList.add(0, player);
        } 
        else {
        // For example, with [Bob(5), A(9)] and a new C(3), the list becomes [Bob, A, C]; sorting
        // from index 1 gives [Bob, C(3), A(9)].
        playerList.add(player);
        // Index 0 is excluded only while it holds the local player.
        Collections.sort(
                playerList.subList(playerList.get(0).getNickname().trim().equalsIgnoreCase(playerName.trim()) ? 1 : 0, playerList.size()),
                (p1, p2) -> Integer.compare(p1.getId(), p2.getId())
        );
        }
        playerAdapter.notifyDataSetChanged();
    }
}
