/*
 * Builds the settings screen: onCreateView inflates the layout, stores every control in a public
 * field, points settingsFile at SAMP/settings.json under the app's external files directory,
 * starts a SettingsLoadTask and then attaches listeners. Each listener and the load task is
 * constructed with this fragment, and each listener also gets an integer code. The set*Label
 * methods turn an integer option state into the text of one TextView. applyDefaults fills in any
 * missing keys of the game, sound, gui and client sections of a JsonObject in place.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.pelmezo.samp.R;

import com.google.gson.JsonObject;

import java.io.File;

/**
 * Fields are public, and the load task and every listener receive this instance, so all of them
 * can reach the views and the settings state through it.
 */
public class SettingsFragment extends Fragment {
    /**
     * Assigned in onCreateView, so it is null until the view has been created.
     */
    public File settingsFile;
    /**
     * No method of this class assigns it; applyDefaults works on the JsonObject passed to it, not
     * on this field.
     */
    public JsonObject settingsJson;

    /**
     * The four panels of the screen; settingButton1 to settingButton4 all share one click listener
     * created with code 6.
     */
    public RelativeLayout interfaceLayout, systemLayout, buttonLayout, voiceLayout;
    public Button settingButton1, settingButton2, settingButton3, settingButton4;

    /**
     * Each add/remove pair steps one option whose current state is shown by the TextView of the
     * same prefix, for example shadowText for the shadow buttons.
     */
    public ImageButton shadowAddButton, shadowRemoveButton;
    public ImageButton visualEffectsAddButton, visualEffectsRemoveButton;
    public ImageButton aspectRatioAddButton, aspectRatioRemoveButton;
    public ImageButton fpsAddButton, fpsRemoveButton;
    public ImageButton sampVersionAddButton, sampVersionRemoveButton;
    public ImageButton cameraToggleAddButton, cameraToggleRemoveButton;
    public ImageButton cameraPlaneAddButton, cameraPlaneRemoveButton;

    /**
     * Every seek bar gets its own SettingsSeekListener, with codes 0 to 9 assigned in
     * onCreateView.
     */
    public SeekBar buttonAlphaSeekBar, fovSeekBar, sensitivitySeekBar, zoomSensitivitySeekBar, micVolumeSeekBar;
    public SeekBar buttonVoiceSeekBar, soundVolumeSeekBar, chatPosSeekBar, fogDistanceSeekBar;
    public SeekBar entitySeekBar;

    /**
     * Every switch gets its own SettingsCheckListener, with codes 0 to 13 assigned in
     * onCreateView.
     */
    public SwitchCompat volumeSmoothSwitch, highPassFilterSwitch;
    public SwitchCompat timestampSwitch, keyboardSwitch;
    public SwitchCompat micNewSwitch, jiggleSwitch;
    public SwitchCompat weaponTagSwitch, weaponSwitchSwitch, vehInfoStyleSwitch;
    public SwitchCompat modifySwitch, headMoveSwitch;
    public SwitchCompat fpsSwitch, showMemorySwitch, f4Switch;

    public ImageButton crouchStyleAddButton, crouchStyleRemoveButton;
    public ImageButton radarTouchStyleAddButton, radarTouchStyleRemoveButton;

    /**
     * Labels for the stepped options are written by the set*Label methods; the others sit beside
     * seek bars.
     */
    public TextView aspectRatioText, shadowText;
    public TextView buttonAlphaText, visualEffectsText;
    public TextView fpsText, fovText, sensitivityText, zoomSensitivityText;
    public TextView entityText, sampVersionText, micVolumeText, buttonVoiceText;
    public TextView soundVolumeText, chatPosText, fogDistanceText;
    public TextView crouchStyleText, radarTouchStyleText, cameraToggleText, cameraPlaneText;

    @Override
    public final View onCreateView(LayoutInflater inf, ViewGroup cont, Bundle savedInstanceState) {
        View root = inf.inflate(R.layout.fragment_setting, cont, false);

        // findViewById returns null for an id missing from fragment_setting, and the matching
        // set*Listener call below would then throw a NullPointerException.
        interfaceLayout = root.findViewById(R.id.r_interface);
        systemLayout = root.findViewById(R.id.r_system);
        buttonLayout = root.findViewById(R.id.r_button);
        voiceLayout = root.findViewById(R.id.r_voice);
        LinearLayout backButton = root.findViewById(R.id.backsetting);
        settingButton1 = root.findViewById(R.id.setting_1);
        settingButton2 = root.findViewById(R.id.setting_2);
        settingButton3 = root.findViewById(R.id.setting_3);
        settingButton4 = root.findViewById(R.id.setting_4);

        fpsAddButton = root.findViewById(R.id.setfps_add);
        fpsRemoveButton = root.findViewById(R.id.setfps_remove);
        fpsText = root.findViewById(R.id.setfps_text);

        buttonAlphaSeekBar = root.findViewById(R.id.setbuttonalpha_seekbar);
        buttonAlphaText = root.findViewById(R.id.setbuttonalpha_text);
        fovSeekBar = root.findViewById(R.id.fov_seekbar);
        fovText = root.findViewById(R.id.fov_text);
        aspectRatioText = root.findViewById(R.id.setaspectratio_status);
        aspectRatioAddButton = root.findViewById(R.id.setaspectratio_add);
        aspectRatioRemoveButton = root.findViewById(R.id.setaspectratio_remove);
        visualEffectsAddButton = root.findViewById(R.id.visualeffects_add);
        visualEffectsRemoveButton = root.findViewById(R.id.visualeffects_remove);
        visualEffectsText = root.findViewById(R.id.visualeffects_status);

        sensitivitySeekBar = root.findViewById(R.id.setsensitivity_seekbar);
        sensitivityText = root.findViewById(R.id.setsensitivity_text);
        zoomSensitivitySeekBar = root.findViewById(R.id.setzoomsensitivity_seekbar);
        zoomSensitivityText = root.findViewById(R.id.setzoomsensitivity_text);

        shadowAddButton = root.findViewById(R.id.shadow_add);
        shadowRemoveButton = root.findViewById(R.id.shadow_remove);
        shadowText = root.findViewById(R.id.shadow_status);
        micVolumeSeekBar = root.findViewById(R.id.setmicvolume_seekbar);
        micVolumeText = root.findViewById(R.id.setmicvolume_text);
        volumeSmoothSwitch = root.findViewById(R.id.switch_volumesmooth);
        highPassFilterSwitch = root.findViewById(R.id.switch_highpassfilter);

        timestampSwitch = root.findViewById(R.id.switch_timestamps);
        keyboardSwitch = root.findViewById(R.id.switch_keyboard);

        modifySwitch = root.findViewById(R.id.switch_modify);

        soundVolumeSeekBar = root.findViewById(R.id.setsoundvolume_seekbar);
        soundVolumeText = root.findViewById(R.id.setsoundvolume_text);

        buttonVoiceText = root.findViewById(R.id.buttonvoice_text);
        buttonVoiceSeekBar = root.findViewById(R.id.setbuttonvoice);
        micNewSwitch = root.findViewById(R.id.switch_micnew);
        jiggleSwitch = root.findViewById(R.id.switch_jiggle);
        chatPosSeekBar = root.findViewById(R.id.chat_pos_seekbar);
        chatPosText = root.findViewById(R.id.chatpos_text);
        fogDistanceSeekBar = root.findViewById(R.id.fogdistance_seekbar);
        fogDistanceText = root.findViewById(R.id.fogdistance_text);
        weaponTagSwitch = root.findViewById(R.id.switch_weapontag);
        weaponSwitchSwitch = root.findViewById(R.id.switch_weaponswitch);
        vehInfoStyleSwitch = root.findViewById(R.id.switch_vehinfostyle);
        crouchStyleRemoveButton = root.findViewById(R.id.crouchstyle_remove);
        crouchStyleAddButton = root.findViewById(R.id.crouchstyle_add);
        crouchStyleText = root.findViewById(R.id.crouchstyle_text);
        radarTouchStyleRemoveButton = root.findViewById(R.id.radartouchstyle_remove);
        radarTouchStyleAddButton = root.findViewById(R.id.radartouchstyle_add);
        radarTouchStyleText = root.findViewById(R.id.radartouchstyle_text);
        headMoveSwitch = root.findViewById(R.id.switch_headmove);
        entitySeekBar = root.findViewById(R.id.entity_seekbar);
        entityText = root.findViewById(R.id.entity_text);

        fpsSwitch = root.findViewById(R.id.switch_fps);
        showMemorySwitch = root.findViewById(R.id.switch_showmemory);

        sampVersionRemoveButton = root.findViewById(R.id.sampversion_remove);
        sampVersionAddButton = root.findViewById(R.id.sampversion_add);
        sampVersionText = root.findViewById(R.id.sampversion_status);

        cameraToggleAddButton = root.findViewById(R.id.cameratoggle_add);
        cameraToggleRemoveButton = root.findViewById(R.id.cameratoggle_remove);
        cameraToggleText = root.findViewById(R.id.cameratoggle_text);

        f4Switch = root.findViewById(R.id.switch_f4);

        cameraPlaneRemoveButton = root.findViewById(R.id.cameraplane_remove);
        cameraPlaneAddButton = root.findViewById(R.id.cameraplane_add);
        cameraPlaneText = root.findViewById(R.id.cameraplane_text);

        // requireContext throws IllegalStateException if the fragment is not attached; the
        // resulting path is the external files directory plus /SAMP/settings.json, and no
        // directory is created here.
        File baseDir = new File(requireContext().getExternalFilesDir(null).getAbsolutePath() + "/SAMP");
        settingsFile = new File(baseDir, "settings.json");

        // settingsFile is assigned before the task is constructed with this fragment, and the task
        // is started before any listener is attached.
        new SettingsLoadTask(this).execute();

        // Codes are counted separately per listener class, so click code 0 here and check code 0
        // on timestampSwitch do not collide; click codes run from 0 to 18.
        shadowAddButton.setOnClickListener(new SettingsClickListener(this, 0));
        shadowRemoveButton.setOnClickListener(new SettingsClickListener(this, 3));
        visualEffectsAddButton.setOnClickListener(new SettingsClickListener(this, 10));
        visualEffectsRemoveButton.setOnClickListener(new SettingsClickListener(this, 14));
        aspectRatioAddButton.setOnClickListener(new SettingsClickListener(this, 15));
        aspectRatioRemoveButton.setOnClickListener(new SettingsClickListener(this, 16));

        // Seek listener codes are distinct from click and check codes; code 0 goes to
        // entitySeekBar further down.
        buttonAlphaSeekBar.setOnSeekBarChangeListener(new SettingsSeekListener(this, 1));
        sensitivitySeekBar.setOnSeekBarChangeListener(new SettingsSeekListener(this, 2));
        zoomSensitivitySeekBar.setOnSeekBarChangeListener(new SettingsSeekListener(this, 3));
        fovSeekBar.setOnSeekBarChangeListener(new SettingsSeekListener(this, 4));

        fpsAddButton.setOnClickListener(new SettingsClickListener(this, 17));
        fpsRemoveButton.setOnClickListener(new SettingsClickListener(this, 18));

        micVolumeSeekBar.setOnSeekBarChangeListener(new SettingsSeekListener(this, 5));

        // Check codes 12 and 13 belong to the two sound switches, while 0 to 11 are spread over
        // the switches below.
        volumeSmoothSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 12));
        highPassFilterSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 13));

        timestampSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 0));
        keyboardSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 1));

        modifySwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 2));

        soundVolumeSeekBar.setOnSeekBarChangeListener(new SettingsSeekListener(this, 6));

        buttonVoiceSeekBar.setOnSeekBarChangeListener(new SettingsSeekListener(this, 7));
        chatPosSeekBar.setOnSeekBarChangeListener(new SettingsSeekListener(this, 8));
        micNewSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 3));
        jiggleSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 4));
        fogDistanceSeekBar.setOnSeekBarChangeListener(new SettingsSeekListener(this, 9));
        weaponTagSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 5));
        weaponSwitchSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 6));
        vehInfoStyleSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 7));
        crouchStyleAddButton.setOnClickListener(new SettingsClickListener(this, 1));
        crouchStyleRemoveButton.setOnClickListener(new SettingsClickListener(this, 2));
        radarTouchStyleAddButton.setOnClickListener(new SettingsClickListener(this, 4));
        radarTouchStyleRemoveButton.setOnClickListener(new SettingsClickListener(this, 5));
        headMoveSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 8));

        entitySeekBar.setOnSeekBarChangeListener(new SettingsSeekListener(this, 0));

        fpsSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 9));
        showMemorySwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 10));
        f4Switch.setOnCheckedChangeListener(new SettingsCheckListener(this, 11));

        // One instance with code 6 is created here and shared by all four panel buttons, which
        // must tell the clicks apart by the view they receive.
        SettingsClickListener navListener = new SettingsClickListener(this, 6);

        // Codes 7 and 8 come right after the shared code 6, and code 10 is taken by the visual
        // effects add button above.
        sampVersionAddButton.setOnClickListener(new SettingsClickListener(this, 7));
        sampVersionRemoveButton.setOnClickListener(new SettingsClickListener(this, 8));

        cameraToggleAddButton.setOnClickListener(new SettingsClickListener(this, 9));
        cameraToggleRemoveButton.setOnClickListener(new SettingsClickListener(this, 11));

        cameraPlaneAddButton.setOnClickListener(new SettingsClickListener(this, 12));
        cameraPlaneRemoveButton.setOnClickListener(new SettingsClickListener(this, 13));

        // The same listener object is set on each of the four buttons instead of a fresh one per
        // button.
        settingButton1.setOnClickListener(navListener);
        settingButton2.setOnClickListener(navListener);
        settingButton3.setOnClickListener(navListener);
        settingButton4.setOnClickListener(navListener);

        return root;
    }

    /**
     * States other than 0 and 1 leave the text unchanged.
     */
    public final void setShadowLabel(int state) {
        switch (state) {
            case 0: shadowText.setText("Classic"); break;
            case 1: shadowText.setText("Advanced"); break;
        }
    }

    /**
     * Maps 0 to 3 to Low to Very High; any other value leaves the previous text in place.
     */
    public final void setVisualEffectsLabel(int state) {
        switch (state) {
            case 0: visualEffectsText.setText("Low"); break;
            case 1: visualEffectsText.setText("Medium"); break;
            case 2: visualEffectsText.setText("High"); break;
            case 3: visualEffectsText.setText("Very High"); break;
        }
    }

    /**
     * States 0 to 7 map to the listed ratios, for example 4 gives "16:9"; values outside that
     * range change nothing.
     */
    public final void setAspectRatioLabel(int state) {
        switch (state) {
            case 0: aspectRatioText.setText("Default"); break;
            case 1: aspectRatioText.setText("3:2"); break;
            case 2: aspectRatioText.setText("4:3"); break;
            case 3: aspectRatioText.setText("5:4"); break;
            case 4: aspectRatioText.setText("16:9"); break;
            case 5: aspectRatioText.setText("16:10"); break;
            case 6: aspectRatioText.setText("21:9"); break;
            case 7: aspectRatioText.setText("32:9"); break;
        }
    }

    /**
     * The argument is an index, not a frame rate: 2 sets "120", and any value other than 0, 1 or
     * 2, including 60, leaves the text as it was.
     */
    public final void setFpsLabel(int state) {
        switch (state) {
            case 0: fpsText.setText("60"); break;
            case 1: fpsText.setText("90"); break;
            case 2: fpsText.setText("120"); break;
        }
    }

    /**
     * Only states 0 and 4 have labels; every other value keeps whatever text is showing.
     */
    public final void setSampVersionLabel(int state) {
        switch (state) {
            case 0: sampVersionText.setText("0.3.7"); break;
            case 4: sampVersionText.setText("0.3.7 R5"); break;
        }
    }

    /**
     * 0 shows "Analog" and 1 shows "Widget"; other values change nothing.
     */
    public final void setCrouchStyleLabel(int state) {
        switch (state) {
            case 0: crouchStyleText.setText("Analog"); break;
            case 1: crouchStyleText.setText("Widget"); break;
        }
    }

    /**
     * Three states, 0 to 2; anything else keeps the current text.
     */
    public final void setRadarTouchStyleLabel(int state) {
        switch (state) {
            case 0: radarTouchStyleText.setText("Toggle and Hold"); break;
            case 1: radarTouchStyleText.setText("Toggle"); break;
            case 2: radarTouchStyleText.setText("Hold"); break;
        }
    }

    /**
     * Mutates conf in place and returns nothing, adding a key only where it is absent, so values
     * already present are kept. Example: {"game":{"setfov":90}} keeps setfov at 90, gains shadow
     * 0, visualeffects 1 and the other game keys, and gets new sound, gui and client sections. A
     * null conf throws a NullPointerException.
     */
    public static void applyDefaults(SettingsFragment self, JsonObject conf) {
        // getAsJsonObject throws ClassCastException if "game" exists but is not a JSON object, for
        // example a number or an array.
        JsonObject game = conf.has("game") ? conf.getAsJsonObject("game") : new JsonObject();
        if (!game.has("shadow")) game.addProperty("shadow", 0);
        if (!game.has("visualeffects")) game.addProperty("visualeffects", 1);
        if (!game.has("setaspectratio")) game.addProperty("setaspectratio", 0);
        if (!game.has("setbuttonalpha")) game.addProperty("setbuttonalpha", 255);
        if (!game.has("setsensitivity")) game.addProperty("setsensitivity", 50);
        if (!game.has("setzoomsensitivity")) game.addProperty("setzoomsensitivity", 150);
        if (!game.has("setfov")) game.addProperty("setfov", 77);
        if (!game.has("setfps")) game.addProperty("setfps", 60);
        if (!game.has("setmicstyle")) game.addProperty("setmicstyle", Boolean.TRUE);
        if (!game.has("setjiggle")) game.addProperty("setjiggle", Boolean.TRUE);
        // Float defaults such as 300f are stored as float numbers and written by Gson as 300.0,
        // unlike the integer defaults above.
        if (!game.has("fogdistance")) game.addProperty("fogdistance", 300f);
        if (!game.has("weapontag")) game.addProperty("weapontag", Boolean.FALSE);
        if (!game.has("setweaponswitch")) game.addProperty("setweaponswitch", Boolean.TRUE);
        if (!game.has("setvehinfostyle")) game.addProperty("setvehinfostyle", Boolean.FALSE);
        if (!game.has("setcrouchstyle")) game.addProperty("setcrouchstyle", 0);
        if (!game.has("setradartouchstyle")) game.addProperty("setradartouchstyle", 0);
        if (!game.has("setheadmove")) game.addProperty("setheadmove", Boolean.TRUE);
        if (!game.has("setentitydistance")) game.addProperty("setentitydistance", 100f);
        if (!game.has("cameratoggle")) game.addProperty("cameratoggle", Boolean.FALSE);
        if (!game.has("cameraplanestyle")) game.addProperty("cameraplanestyle", Boolean.TRUE);
        // For an existing section this re-adds the same object under its own key; for a new one it
        // inserts it, so conf always ends up holding the object that was filled.
        conf.add("game", game);

        // Same pattern as the game section: reuse or create, add missing keys, then put it back
        // under its key.
        JsonObject sound = conf.has("sound") ? conf.getAsJsonObject("sound") : new JsonObject();
        if (!sound.has("setvolume")) sound.addProperty("setvolume", 100);
        if (!sound.has("setvolumesmooth")) sound.addProperty("setvolumesmooth", Boolean.FALSE);
        if (!sound.has("sethighpassfilter")) sound.addProperty("sethighpassfilter", Boolean.FALSE);
        if (!sound.has("setsoundvolume")) sound.addProperty("setsoundvolume", 100);
        conf.add("sound", sound);

        // Key names are case-sensitive, so "Keyboard" and "MicrophoneSize" must keep this exact
        // casing to match keys already in the file.
        JsonObject gui = conf.has("gui") ? conf.getAsJsonObject("gui") : new JsonObject();
        if (!gui.has("timestamp")) gui.addProperty("timestamp", Boolean.FALSE);
        if (!gui.has("Keyboard")) gui.addProperty("Keyboard", Boolean.FALSE);
        if (!gui.has("MicrophoneSize")) gui.addProperty("MicrophoneSize", 26f);
        // Stored under gui next to MicrophoneSize; both are float defaults.
        if (!gui.has("JavaChatPosX")) gui.addProperty("JavaChatPosX", 16f);
        if (!gui.has("showfps")) gui.addProperty("showfps", Boolean.TRUE);
        if (!gui.has("showmem")) gui.addProperty("showmem", Boolean.TRUE);
        if (!gui.has("keyf4")) gui.addProperty("keyf4", Boolean.FALSE);
        conf.add("gui", gui);

        // The client section holds its values one level deeper, under client.settings, so two
        // objects are resolved or created here.
        JsonObject client = conf.has("client") ? conf.getAsJsonObject("client") : new JsonObject();
        JsonObject clientSettings = client.has("settings") ? client.getAsJsonObject("settings") : new JsonObject();
        if (!clientSettings.has("modify")) clientSettings.addProperty("modify", Boolean.FALSE);
        if (!clientSettings.has("sampversion")) clientSettings.addProperty("sampversion", 0);
        // The inner object is put back into client before client is put into conf, so a newly
        // created settings object is reachable from conf.
        client.add("settings", clientSettings);
        conf.add("client", client);
    }
}
