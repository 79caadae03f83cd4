/*
 * Builds the voice settings screen from a layout, wires its checkboxes and seek bars, and keeps a
 * JSON settings object with "sound" and "gui" sections in step with the controls and with
 * UI.instance. Separate AsyncTask classes load and save the object, and they reach the panel's
 * private state through the static helpers. LoadSetting starts the load, and each toggle writes
 * the whole object back. hideElements makes every control except one given view transparent, and
 * showElements restores it, so showElements must follow hideElements. Microphone position and size
 * are stored as seek-bar progress and divided by 1.1 for labels and native calls.
 */
package com.pelmezo.interfaces.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.gson.JsonObject;
import com.pelmezo.interfaces.UI;
import com.pelmezo.samp.R;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public final class VoiceSettingsPanel {
    ConstraintLayout voice_setting;
    public Activity activity;
    ConstraintLayout voice_blacklist;
    SeekBar seekBar_sound;
    SeekBar voice_scale;
    SeekBar voice_offset_x;
    SeekBar voice_offset_y;
    MaterialCheckBox highpass_chechbox;
    MaterialCheckBox turnsound_check;
    MaterialCheckBox volume_chechbox;
    TextView soundvolume_text;
    TextView text_voice_scale;
    TextView text_voice_offset_x;
    TextView text_voice_offset_y;
    SeekBar seekBar_microphone_scale;
    SeekBar seekBar_microphone_x;
    SeekBar seekBar_microphone_Y;
    SeekBar seekBar_microphone;
    TextView text_pos_scale;
    TextView text_pos_x;
    TextView text_pos_y;
    Button voice_menu_general;
    Button voice_menu_microphone;
    Button voice_menu_blacklist;
    ConstraintLayout voice_general;
    ConstraintLayout voice_microphone;
    FrameLayout voicesetting_close;
    TextView text_microphone_value;

    /**
     * Path of settings.json, fixed in the constructor.
     */
    private File settingsFile;
    /**
     * Null until a load task stores its result through setSettingsJson; the toggle handlers and
     * updateUIFromSettings expect both sections to be present, as initializeSettings builds them.
     */
    private JsonObject settingsJson;
    
    /**
     * Background of each ViewGroup recorded by makeAllElementsInvisible, keyed by the group;
     * makeAllElementsVisible puts them back.
     */
    private HashMap<ViewGroup, Drawable> mOldDrawables;

    // Static entry points used by the listener and task classes of this panel.
    public static void dispatchVolumeSmoothChanged(VoiceSettingsPanel panel, CompoundButton buttonView, boolean isChecked) {
        panel.onVolumeSmoothChanged(buttonView, isChecked);
    }

    public static void dispatchHighpassChanged(VoiceSettingsPanel panel, CompoundButton buttonView, boolean isChecked) {
        panel.onHighpassChanged(buttonView, isChecked);
    }

    public static File getSettingsFile(VoiceSettingsPanel panel) {
        return panel.settingsFile;
    }

    public static JsonObject getSettingsJson(VoiceSettingsPanel panel) {
        return panel.settingsJson;
    }

    public static void setSettingsJson(VoiceSettingsPanel panel, JsonObject settingsJson) {
        panel.settingsJson = settingsJson;
    }

    public static JsonObject initSettings(VoiceSettingsPanel panel, JsonObject jsonSettings) {
        return panel.initializeSettings(jsonSettings);
    }

    /**
     * These helpers start the outer pass (isFirstCall true), which alone creates or replays the
     * saved backgrounds and, when showing, notifies the native side.
     */
    public static void hideElements(VoiceSettingsPanel panel, ConstraintLayout parentLayout, View buttonVoiceMenu) {
        panel.makeAllElementsInvisible(parentLayout, buttonVoiceMenu, true);
    }

    public static void showElements(VoiceSettingsPanel panel, ConstraintLayout parentLayout, View buttonVoiceMenu) {
        panel.makeAllElementsVisible(parentLayout, buttonVoiceMenu, true);
    }

    public static void applySettingsToUi(VoiceSettingsPanel panel) {
        panel.updateUIFromSettings();
    }

    private void onVolumeSmoothChanged(CompoundButton buttonView, boolean isChecked) {
        // The native side is updated first; then the whole settings object, not just this key, is
        // handed to a save task.
        UI.instance.Setvolumesmooth(isChecked);

        settingsJson.getAsJsonObject("sound").addProperty("setvolumesmooth", isChecked);

        new JsonSaveTask(this, 0).execute(new JsonObject[]{settingsJson});
    }

    private void onHighpassChanged(CompoundButton buttonView, boolean isChecked) {
        UI.instance.Sethighpassfilter(isChecked);

        settingsJson.getAsJsonObject("sound").addProperty("sethighpassfilter", isChecked);
        new JsonSaveTask(this, 0).execute(new JsonObject[]{settingsJson});
    }

    /**
     * Adds only keys that are missing and mutates jsonSettings in place, returning the same
     * object. For example, {"sound":{"setvolume":40}} keeps 40, gains setvolumesmooth false,
     * sethighpassfilter false and setsoundvolume 100, and gets a new gui section with
     * MicrophoneSize 26, MicrophoneX 1310 and MicrophoneY 506.
     */
    private JsonObject initializeSettings(JsonObject jsonSettings) {
        JsonObject soundSettings;

        if (jsonSettings.has("sound"))
            soundSettings = jsonSettings.getAsJsonObject("sound");
        else
            soundSettings = new JsonObject();

        if (!soundSettings.has("setvolume"))
            soundSettings.addProperty("setvolume", 100);

        if (!soundSettings.has("setvolumesmooth"))
            soundSettings.addProperty("setvolumesmooth", false);
        if (!soundSettings.has("sethighpassfilter"))
            soundSettings.addProperty("sethighpassfilter", false);

        if (!soundSettings.has("setsoundvolume"))
            soundSettings.addProperty("setsoundvolume", 100);

        // Attaches a freshly created section; an existing section is simply put back under the
        // same key.
        jsonSettings.add("sound", soundSettings);

        JsonObject guiSettings;

        if (jsonSettings.has("gui"))
            guiSettings = jsonSettings.getAsJsonObject("gui");
        else
            guiSettings = new JsonObject();

        if (!guiSettings.has("MicrophoneSize"))
            guiSettings.addProperty("MicrophoneSize", 26f);
        if (!guiSettings.has("MicrophoneX"))
            guiSettings.addProperty("MicrophoneX", 1310f);
        if (!guiSettings.has("MicrophoneY"))
            guiSettings.addProperty("MicrophoneY", 506f);

        jsonSettings.add("gui", guiSettings);

        return jsonSettings;
    }

    /**
     * Undoes makeAllElementsInvisible: backgrounds are restored and the native side is told once,
     * on the outer call, then alpha is reset recursively.
     */
    private void makeAllElementsVisible(ViewGroup parentLayout, View buttonMenuVoice, boolean isFirstCall) {
        // Requires an earlier makeAllElementsInvisible call, since mOldDrawables is only created
        // there.
        if (isFirstCall) {
            for (Iterator<ViewGroup> it = mOldDrawables.keySet().iterator(); it.hasNext(); ) {
                ViewGroup view = it.next();
                view.setBackground(mOldDrawables.get(view));
            }
            UI.instance.voicepositionsuccess();
        }

        if (parentLayout == null) {
            return;
        }

        // Nested groups are always recursed into rather than compared with buttonMenuVoice, so
        // only a leaf view can be exempted; its alpha is left untouched.
        for(int i = 0; i < parentLayout.getChildCount(); ++i) {
            View child = parentLayout.getChildAt(i);

            if (child instanceof ViewGroup) {
                makeAllElementsVisible((ViewGroup)child, buttonMenuVoice, false);
            } else if (child != buttonMenuVoice) {
                child.setAlpha(1.0f);
            }
        }
    }

    private void updateUIFromSettings() {
        // Every key below is read without a has check, so settingsJson must already have gone
        // through initializeSettings.
        JsonObject soundSettings = settingsJson.getAsJsonObject("sound");
        JsonObject guiSettings = settingsJson.getAsJsonObject("gui");

        float Scale = guiSettings.get("MicrophoneSize").getAsFloat();
        // Progress takes the stored float truncated to int, while the label shows it divided by
        // 1.1 to one decimal, with Locale.US giving a dot separator. The default size 26 shows
        // 23.6, X 1310 shows 1190.9 and Y 506 shows 460.0.
        seekBar_microphone_scale.setProgress((int) Scale);
        text_pos_scale.setText(String.format(Locale.US, "%.1f",(Scale / 1.1f)));

        float Pos_x = guiSettings.get("MicrophoneX").getAsFloat();
        seekBar_microphone_x.setProgress((int) Pos_x);
        text_pos_x.setText(String.format(Locale.US, "%.1f",(Pos_x / 1.1f)));

        float Pos_y = guiSettings.get("MicrophoneY").getAsFloat();
        seekBar_microphone_Y.setProgress((int) Pos_y);
        text_pos_y.setText(String.format(Locale.US, "%.1f",(Pos_y / 1.1f)));

        soundvolume_text.setText(String.valueOf(soundSettings.get("setsoundvolume").getAsInt()));

        text_microphone_value.setText(String.valueOf(soundSettings.get("setvolume").getAsInt()));
        // setProgress notifies the seek-bar listener set in the constructor, with fromUser false,
        // whenever the value changes.
        seekBar_microphone.setProgress(soundSettings.get("setvolume").getAsInt());

        seekBar_sound.setProgress(soundSettings.get("setsoundvolume").getAsInt());

        // setChecked notifies the checked-change listener only when the state actually changes.
        volume_chechbox.setChecked(soundSettings.get("setvolumesmooth").getAsBoolean());
        highpass_chechbox.setChecked(soundSettings.get("sethighpassfilter").getAsBoolean());
    }

    public VoiceSettingsPanel(Activity activity) {
        this.activity = activity;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // The layout is inflated with no parent and attached as an extra content view that fills
        // the window (-1 is MATCH_PARENT). It stays hidden until ShowSettingVoice.
        voice_setting = (ConstraintLayout) layoutInflater.inflate(R.layout.activity_sampvoice, null);
        activity.addContentView(voice_setting, new FrameLayout.LayoutParams(-1,-1));
        voice_setting.setVisibility(View.GONE);

        // These lookups go through the activity, so they find the views only because
        // addContentView ran above.
        highpass_chechbox = activity.findViewById(R.id.highpass_chechbox);
        turnsound_check = activity.findViewById(R.id.turnsound_check);
        volume_chechbox = activity.findViewById(R.id.volume_chechbox);
        soundvolume_text = activity.findViewById(R.id.soundvolume_text);


        seekBar_sound = activity.findViewById(R.id.seekBar_sound);
        voice_scale = activity.findViewById(R.id.voice_scale);
        voice_offset_x = activity.findViewById(R.id.voice_offset_x);
        voice_offset_y = activity.findViewById(R.id.voice_offset_y);
        text_voice_scale = activity.findViewById(R.id.text_voice_scale);
        text_voice_offset_x = activity.findViewById(R.id.text_voice_offset_x);
        text_voice_offset_y = activity.findViewById(R.id.text_voice_offset_y);

        seekBar_microphone_scale = activity.findViewById(R.id.seekBar_microphone_scale);
        seekBar_microphone_x = activity.findViewById(R.id.seekBar_microphone_x);
        seekBar_microphone_Y = activity.findViewById(R.id.seekBar_microphone_y);
        seekBar_microphone = activity.findViewById(R.id.seekBar_microphone);
        text_pos_scale = activity.findViewById(R.id.text_pos_scale);
        text_pos_x = activity.findViewById(R.id.text_pos_x);
        text_pos_y = activity.findViewById(R.id.text_pos_y);

        voice_menu_general = activity.findViewById(R.id.voice_menu_general);
        voice_menu_microphone = activity.findViewById(R.id.voice_menu_microphone);
        voice_menu_blacklist = activity.findViewById(R.id.voice_menu_blacklist);

        voice_general = activity.findViewById(R.id.voice_general);
        voice_microphone = activity.findViewById(R.id.voice_mic);

        voicesetting_close = activity.findViewById(R.id.voicesetting_close);
        text_microphone_value = activity.findViewById(R.id.text_microphone_value);

        voicesetting_close.setOnClickListener(new VoiceSettingCloseListener(this));
        voice_menu_general.setOnClickListener(new VoiceGeneralClickListener(this));
        voice_menu_microphone.setOnClickListener(new VoiceSwitchClickListener(this));

        // Only the path is built here; nothing is read until LoadSetting.
        settingsFile = new File(activity.getExternalFilesDir(null).getAbsolutePath()
                + "/SAMP/settings.json");

        // 0 toggles volume smoothing, 1 toggles the high-pass filter
        volume_chechbox.setOnCheckedChangeListener(new ToggleListener(this, 0));
        highpass_chechbox.setOnCheckedChangeListener(new ToggleListener(this, 1));

        // The listeners are attached before any load, while settingsJson is still null.
        seekBar_sound.setOnSeekBarChangeListener(new SoundVolumeSeekListener(this));
        voice_offset_x.setOnSeekBarChangeListener(new MicrophoneXSeekListener(this));
        voice_offset_y.setOnSeekBarChangeListener(new VoiceOffsetYSeekListener(this));
        voice_scale.setOnSeekBarChangeListener(new VoiceScaleSeekListener(this));
        seekBar_microphone_x.setOnSeekBarChangeListener(new PositionXSeekListener(this));
        seekBar_microphone_Y.setOnSeekBarChangeListener(new PositionYSeekListener(this));
        seekBar_microphone_scale.setOnSeekBarChangeListener(new VoiceSeekListener(this));
        seekBar_microphone.setOnSeekBarChangeListener(new MicrophoneSeekListener(this));
    }

    public void passValuesToNative() {
        UI ui = UI.instance;

        // Uses the same division by 1.1 as the labels; X progress 1310, for example, sends about
        // 1190.9.
        ui.setNativeWidgetPositionAndScaleVoice(
                seekBar_microphone_x.getProgress() / 1.1f,
                seekBar_microphone_Y.getProgress() / 1.1f,
                seekBar_microphone_scale.getProgress() / 1.1f
        );
    }

    private void makeAllElementsInvisible(ViewGroup parentLayout, View buttonVoiceMenu, boolean isFirstCall) {
        if (isFirstCall) {
            // Each outer call starts a fresh map, so a later showElements restores only the
            // backgrounds this pass recorded.
            mOldDrawables = new HashMap<>();
            mOldDrawables.put(parentLayout, parentLayout.getBackground());
            parentLayout.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }

        if (parentLayout == null) {
            return;
        }

        for(int i = 0; i < parentLayout.getChildCount(); ++i) {
            View child = parentLayout.getChildAt(i);

            if (child instanceof ViewGroup) {
                // Descendants are processed before this group's own background is saved and
                // cleared.
                makeAllElementsInvisible((ViewGroup)child, buttonVoiceMenu, false);

                mOldDrawables.put((ViewGroup) child, child.getBackground());
                child.setBackground(new ColorDrawable(Color.TRANSPARENT));
            } else if (child != buttonVoiceMenu) {
                // Leaf views fade to alpha 0 rather than being hidden, so they keep their place in
                // the layout.
                child.setAlpha(0.0f);
            }
        }
    }

    public void HideSettingVoice() {
        // GONE rather than INVISIBLE, so the root takes no space in the activity's layout.
        voice_setting.setVisibility(View.GONE);
    }
    
    public void LoadSetting(){
        // Returns at once while a ConfigLoadTask runs, so settingsJson may still be null
        // afterwards.
        new ConfigLoadTask(this, 0).execute(new Void[0]);
    }



    public void ShowSettingVoice() {
        // The root was attached in the constructor, so showing it needs only a visibility change.
        voice_setting.setVisibility(View.VISIBLE);
    }
}
