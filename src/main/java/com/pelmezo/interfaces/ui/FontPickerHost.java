/*
 * Builds and drives the chat settings panel. It inflates the layout over the activity, lists font
 * files from the app's SAMP/fontchat folder in Thai collation order, and applies the chosen font,
 * timestamp style and timestamp switch through UI.instance. Two JSON files hold state:
 * chatsetting.json keeps the last picked font as a one-entry array that is read back during
 * construction, and SAMP/settings.json holds a "gui" object that reaches this class through the
 * static accessors. The timestamp handlers edit settingsJson in place and save it at once, so it
 * must be set before they run. Fonts imported through the system picker are copied into the font
 * folder, and the list is then rebuilt.
 */
package com.pelmezo.interfaces.ui;

import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelmezo.interfaces.UI;
import com.pelmezo.samp.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import model.FontItem;
import util.FileUtils;

public final class FontPickerHost {

    public View close_chatsetting;
    public LinearLayout main_next_font, main_inf_font;
    ConstraintLayout main_chat_setting, container_uichat;

    ImageView icon_chat_information;
    SeekBar seekBar_chat_posx, seekBar_chat_outline, seekBar_chat_fontsize;
    TextView text_chat_information, settimestamp_text;
    ImageButton settimestamp_remove, settimestamp_add;

    public ComponentActivity activity;
    private RecyclerView recyclerView;
    FontAdapter adapter;
    /**
     * Cleared and refilled in place by loadFontsFromDir, followed by an adapter notification,
     * instead of being reassigned.
     */
    private ArrayList<FontItem> fontList = new ArrayList<>();

    /**
     * SAMP/settings.json under the app's external files folder; this class only hands it out
     * through getSettingsFile.
     */
    private File settingsFile;

    SwitchCompat switch_timestamps_chat;

    /**
     * Null until setSettingsJson is called; the timestamp handlers and updateUIFromSettings read
     * it and its "gui" object without checks.
     */
    private JsonObject settingsJson;

    /**
     * chatsetting.json, holding the last selected font as [{"fontname": ..., "path": ...}].
     */
    private File saveFile;

    /**
     * Set only by loadSavedFont, and only when the saved font file still exists; applyFontFromItem
     * does not update it.
     */
    public String fontname;

    /**
     * Registered in the constructor; launching it opens the system content picker, and the result
     * goes to a FontCallbackHandler.
     */
    private ActivityResultLauncher<String> pickTtfLauncher;

    // Static entry points used by the listener and task classes of this panel.
    public static File getSettingsFile(FontPickerHost host) {
        return host.settingsFile;
    }

    public static JsonObject getSettingsJson(FontPickerHost host) {
        return host.settingsJson;
    }

    public static void setSettingsJson(FontPickerHost host, JsonObject settingsJson) {
        host.settingsJson = settingsJson;
    }

    /**
     * Returns the same object it was given, with defaults filled in, so a caller can pass the
     * result straight to setSettingsJson.
     */
    public static JsonObject initSettings(FontPickerHost host, JsonObject settingsJson) {
        return host.initializeSettings(settingsJson);
    }

    /**
     * Pushes the current settingsJson into the seek bars, the timestamp label and the switch;
     * settingsJson must already be set.
     */
    public static void applySettingsToUi(FontPickerHost host) {
        host.updateUIFromSettings();
    }

    public static RecyclerView getRecyclerView(FontPickerHost host) {
        return host.recyclerView;
    }

    public static void onTimestampForward(FontPickerHost host, View v) {
        host.stepForward(v);
    }

    public static void onTimestampBack(FontPickerHost host, View v) {
        host.stepBack(v);
    }

    public static void onFontPicked(FontPickerHost host, Uri uri) {
        host.onFontPickedUri(uri);
    }

    public static void applyFontSelection(FontPickerHost host, FontItem font) {
        host.applyFontFromItem(font);
    }

    /**
     * Restores the font written by saveSelectedFont. Lines are joined with no separator, only the
     * first array entry is read, and a path that no longer exists leaves the current typeface and
     * fontname untouched. Any read or parse error is printed and ignored.
     */
    private void loadSavedFont() {
        // Without the file there is nothing to restore, for example before any font has been
        // chosen.
        if (!saveFile.exists()) return;

        try {
            BufferedReader reader = new BufferedReader(new FileReader(saveFile));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) sb.append(line);
            reader.close();

            JSONArray array = new JSONArray(sb.toString());
            if (array.length() > 0) {
                JSONObject obj = array.getJSONObject(0);
                String fontPath = obj.getString("path");
                String savedFontName = obj.getString("fontname");
                File fontFile = new File(fontPath);
                if (fontFile.exists()) {
                    Typeface typeface = Typeface.createFromFile(fontFile);
                    UI.instance.fixfontstyle(typeface);
                    fontname = savedFontName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The style number always goes to UI.instance.fixtimestamp, but the label changes only for 0
     * ("Thunder") and 1 ("SAMP"); any other value keeps the previous text.
     */
    public void Updatetimestamp(int num) {
        UI.instance.fixtimestamp(num);
        switch (num){
            case 0:
                settimestamp_text.setText("Thunder");
                break;
            case 1:
                settimestamp_text.setText("SAMP");
                break;
        }
    }

    /**
     * Overwrites chatsetting.json with a one-element array, the shape loadSavedFont reads back
     * from index 0; errors are printed and not shown to the user.
     */
    public void saveSelectedFont(FontItem selectedFont) {
        try {
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("fontname", selectedFont.name);
            obj.put("path", selectedFont.path);
            array.put(obj);

            FileWriter writer = new FileWriter(saveFile);
            writer.write(array.toString());
            writer.flush();
            writer.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loading is left to SettingsLoadTask; the timestamp buttons, the switch and
     * updateUIFromSettings all need settingsJson in place before they are used.
     */
    public void LoadingSetting() {
        new SettingsLoadTask(this, 0).execute();
    }

    /**
     * Must run while the activity can still register for results, because
     * registerForActivityResult throws IllegalStateException once the activity has reached
     * STARTED.
     */
    public FontPickerHost(ComponentActivity activity) {
        this.activity = activity;

        main_chat_setting = (ConstraintLayout) activity.getLayoutInflater()
                .inflate(R.layout.chat_setting, null);
        // Adds the panel as a full-screen (-1, -1 is MATCH_PARENT) overlay on the activity's
        // content; the activity.findViewById calls below find these views only because the panel
        // is attached first.
        activity.addContentView(main_chat_setting, new FrameLayout.LayoutParams(-1, -1));
        // The panel starts hidden until ShowChatSetting is called.
        main_chat_setting.setVisibility(View.GONE);

        recyclerView = activity.findViewById(R.id.tab_font_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        main_next_font = activity.findViewById(R.id.main_next_font);
        close_chatsetting = activity.findViewById(R.id.close_chatsetting);
        container_uichat = activity.findViewById(R.id.container_uichat);

        icon_chat_information = activity.findViewById(R.id.icon_chat_information);
        text_chat_information = activity.findViewById(R.id.text_chat_information);

        main_inf_font = activity.findViewById(R.id.main_inf_font);

        seekBar_chat_posx = activity.findViewById(R.id.seekBar_chat_posx);
        seekBar_chat_outline = activity.findViewById(R.id.seekBar_chat_outline);
        seekBar_chat_fontsize = activity.findViewById(R.id.seekBar_chat_fontsize);

        settimestamp_remove = activity.findViewById(R.id.settimestamp_remove);
        settimestamp_add = activity.findViewById(R.id.settimestamp_add);
        settimestamp_text = activity.findViewById(R.id.settimestamp_status);

        switch_timestamps_chat = activity.findViewById(R.id.switch_timestamps_chat);

        saveFile = new File(activity.getExternalFilesDir(null), "chatsetting.json");
        settingsFile = new File(activity.getExternalFilesDir(null).getAbsolutePath()+"/SAMP/settings.json");

        // Initial font scan: the same steps as loadFontsFromDir, except that it runs before the
        // adapter exists and so notifies nothing.
        File dir = new File(activity.getExternalFilesDir(null), "SAMP/fontchat/");

        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles(new TypedFilenameFilter(1));
            if (files != null) {
                for (File f : files) {
                    // Every ".ttf" in the name is removed, so "MyFont.ttf" is listed as "MyFont".
                    String name = f.getName().replace(".ttf", "");
                    String path = f.getAbsolutePath();
                    fontList.add(new FontItem(name, path));
                }
                // Thai collation orders the names by Thai-locale rules rather than by raw code
                // points.
                Collator collator = Collator.getInstance(new Locale("th", "TH"));
                Collections.sort(fontList, new CollatorComparator(1, collator));
            }
        }

        close_chatsetting.setOnClickListener(new CloseChatClickListener(this));

        // The adapter receives fontList already sorted.
        adapter = new FontAdapter(this,activity, fontList, new FontCallbackHandler(this));
        recyclerView.setAdapter(adapter);

        // Runs after saveFile is assigned, because it reads that file; a restored typeface goes
        // straight to UI.instance.
        loadSavedFont();

        pickTtfLauncher = activity.registerForActivityResult(new ActivityResultContracts.GetContent(),new FontCallbackHandler(this));

        main_next_font.setOnClickListener(new InformationToggleListener(this));

        main_inf_font.setOnClickListener(new ChatInfoClickListener(this));

        seekBar_chat_posx.setOnSeekBarChangeListener(new ChatPosSeekBarListener(this));

        seekBar_chat_outline.setOnSeekBarChangeListener(new OutlineChatSeekListener(this));

        seekBar_chat_fontsize.setOnSeekBarChangeListener(new ChatFontSeekListener(this));

        settimestamp_add.setOnClickListener(new ChatClickListener(this, 0));
        settimestamp_remove.setOnClickListener(new ChatClickListener(this, 1));

        // updateUIFromSettings calls setChecked on this switch, which fires toggleTimestamp and
        // saves the settings again whenever the stored value differs from the switch's current
        // state.
        switch_timestamps_chat.setOnCheckedChangeListener(this::toggleTimestamp);

    }

    /**
     * For content URIs it uses the provider's DISPLAY_NAME, such as "myfont.ttf". It falls back to
     * the URI's last path segment when the scheme differs, the query finds no row or the column is
     * missing. The try-with-resources closes the cursor in every case.
     */
    private String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (idx >= 0) result = cursor.getString(idx);
                }
            }
        }
        return result != null ? result : uri.getLastPathSegment();
    }

    /**
     * The suffix test is case-sensitive: "a.ttf" passes and "a.TTF" does not.
     */
    static boolean isTtfFile(final File dir, final String name) {
        return name.endsWith(".ttf");
    }

    /**
     * Same test as isTtfFile.
     */
    static boolean isTtfFileFiltered(final File dir, final String name) {
        return name.endsWith(".ttf");
    }

    private void onFontPickedUri(Uri uri) {
        // GetContent delivers null when the picker closes without a choice; the toast is shown
        // only in that case.
        if (uri != null) {
            saveFontToGameFolder(uri);
        } else {
            Toast.makeText(activity, "No font selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Orders by the given Collator. Equal names compare as 0 and keep their relative order,
     * because Collections.sort is stable.
     */
    static int compareFontNames(Collator collator, FontItem font1, FontItem font2) {
        return collator.compare(font1.name, font2.name);
    }

    private void applyFontFromItem(FontItem font) {
        // The font is saved only if Typeface.createFromFile succeeds; a bad or missing file resets
        // the chat to Typeface.DEFAULT and leaves chatsetting.json unchanged.
        try {
            Typeface typeface = Typeface.createFromFile(font.path);
            UI.instance.fixfontstyle(typeface);
            saveSelectedFont(font);
        } catch (Exception e) {
            UI.instance.fixfontstyle(Typeface.DEFAULT);
        }
    }

    private void stepForward(View v) {
        // Only moves the style from 0 to 1; at 1 it does nothing, so repeated taps cause no extra
        // saves. The JSON is edited in place before the save task starts.
        if (settingsJson.getAsJsonObject("gui").get("StyleTimeStamp").getAsInt() == 0) {
            settingsJson.getAsJsonObject("gui").addProperty("StyleTimeStamp", 1);
            Updatetimestamp(1);
            new SettingsSaveTask(FontPickerHost.this, 0).execute(settingsJson);
        }
    }

    private void stepBack(View v) {
        // Mirror of stepForward: only style 1 becomes 0.
        if (settingsJson.getAsJsonObject("gui").get("StyleTimeStamp").getAsInt() == 1) {
            settingsJson.getAsJsonObject("gui").addProperty("StyleTimeStamp", 0);
            Updatetimestamp(0);
            new SettingsSaveTask(FontPickerHost.this, 0).execute(settingsJson);
        }
    }

    // Fills in defaults for any missing chat settings under "gui"
    private JsonObject initializeSettings(JsonObject settingsJson) {
        // An existing "gui" object is modified in place, and a new one is built only when it is
        // absent. Existing keys are never overwritten, so a stored ChatFontSize of 12 stays 12
        // while a missing one becomes 8.
        JsonObject gui = settingsJson.has("gui")
                ? settingsJson.getAsJsonObject("gui")
                : new JsonObject();

        if (!gui.has("JavaChatPosX"))    gui.addProperty("JavaChatPosX", 16.0f);
        if (!gui.has("ChatFontSize"))    gui.addProperty("ChatFontSize", 8);
        if (!gui.has("OutlineChat"))     gui.addProperty("OutlineChat", 0.5f);
        if (!gui.has("StyleTimeStamp"))  gui.addProperty("StyleTimeStamp", 0);
        if (!gui.has("timestamp"))       gui.addProperty("timestamp", false);

        // Needed when gui is new; for an existing object this replaces the member with itself.
        settingsJson.add("gui", gui);
        return settingsJson;
    }

    private void toggleTimestamp(CompoundButton buttonView, boolean isChecked) {
        // Applies the change to the UI first, then records it in settingsJson and saves the whole
        // object.
        UI.instance.fixtimestampstatus(isChecked);
        settingsJson.getAsJsonObject("gui").addProperty("timestamp", isChecked);
        new SettingsSaveTask(FontPickerHost.this, 0).execute(settingsJson);
    }

    private void loadFontsFromDir() {
        // Rebuilds the list from disk after an import, so a copied font appears in its sorted
        // place; if the folder is missing, the list ends up empty and the adapter is still
        // notified.
        fontList.clear();
        File dir = new File(activity.getExternalFilesDir(null), "SAMP/fontchat/");

        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles(new TypedFilenameFilter(0));
            if (files != null) {
                for (File f : files) {
                    String name = f.getName().replace(".ttf", "");
                    fontList.add(new FontItem(name, f.getAbsolutePath()));
                }
                Collator collator = Collator.getInstance(new Locale("th", "TH"));
                Collections.sort(fontList, new CollatorComparator(0, collator));
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Same comparison as compareFontNames.
     */
    static int compareFontNamesLoaded(Collator collator, FontItem font1, FontItem font2) {
        return collator.compare(font1.name, font2.name);
    }


    /**
     * The copy keeps the picked file name, so a font of the same name already in the folder is
     * overwritten; any failure is printed and reported by toast.
     */
    private void saveFontToGameFolder(Uri uri) {
        try {
            String fileName = getFileName(uri);
            if (fileName == null) {
                FileUtils.showToast(activity,"Unable to read file name", 3000);
                return;
            }

            File dir = new File(activity.getExternalFilesDir(null), "SAMP/fontchat/");
            // mkdirs creates SAMP and fontchat together when neither exists.
            if (!dir.exists()) dir.mkdirs();

            // Only the last path segment is used so the name cannot leave the font folder
            File outFile = new File(dir, new File(fileName).getName());

            // Both streams are closed even when the copy loop fails; the catch reports the error.
            try (InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                 OutputStream outputStream = new FileOutputStream(outFile)) {
                // Copies in 4 KB chunks until read returns -1, writing only bytesRead bytes each
                // time; a 10,000-byte file goes as 4096, 4096 and 1808 bytes.
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }

            // Runs only after both streams are closed, so the listed file is complete.
            loadFontsFromDir();

            FileUtils.showToast(activity,"Font upload successful:" + fileName, 3000);

        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.showToast(activity,"An error occurred while saving the file.", 3000);
        }
    }

    private void updateUIFromSettings() {
        // Each key read below must exist; initializeSettings supplies defaults for all of them.
        JsonObject gui = settingsJson.getAsJsonObject("gui");

        int fontSize = gui.get("ChatFontSize").getAsInt();
        seekBar_chat_fontsize.setProgress(fontSize);

        float outline = gui.get("OutlineChat").getAsFloat();
        // Outline is stored as a fraction, so the default 0.5 becomes progress 50; the cast
        // truncates, so 0.257 becomes 25.
        seekBar_chat_outline.setProgress((int) (outline * 100));

        // Position is read as a float before scaling, so a stored 16.7 shows as 167.
        float posX = gui.get("JavaChatPosX").getAsFloat();
        seekBar_chat_posx.setProgress(Math.round(posX * 10));

        int style = gui.get("StyleTimeStamp").getAsInt();
        // Also sends the style to UI.instance through fixtimestamp.
        Updatetimestamp(style);

        boolean ts = gui.get("timestamp").getAsBoolean();
        switch_timestamps_chat.setChecked(ts);
    }

    public void ShowChatSetting() {
        main_chat_setting.setVisibility(View.VISIBLE);
    }

    public void HideChatSetting() {
        main_chat_setting.setVisibility(View.GONE);
    }
    public void selectFontFile() {
        // The picker offers content of MIME type "font/ttf"; the chosen URI comes back through the
        // launcher's callback.
        pickTtfLauncher.launch("font/ttf");
    }
}
