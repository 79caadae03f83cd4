/*
 * Handles every button on the settings screen, with action choosing the behaviour. Most actions
 * come in pairs of steppers that read an int from settingsJson and move it one step within a fixed
 * range. Each step updates the matching label through a SettingsFragment setter and starts a new
 * SettingsLoadTask with the full tree. At the edge of the range nothing is written and no task
 * starts. Other actions set a boolean or switch a two-value int in the same guarded way, and
 * action 6 chooses which of four settings panels is visible.
 */
package app.settings;

import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;

import com.pelmezo.samp.R;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsFragment screen;

    public SettingsClickListener(SettingsFragment screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // Shared by all cases. nextValue also holds the FPS step index in action 17, and
        // previousValue holds it in the default action.
        int value;
        int nextValue;
        int previousValue;

        SettingsFragment screen = this.screen;

        // Stepper ranges: shadow 0 to 1 (up 0, down 3), setcrouchstyle 0 to 1 (up 1, down 2),
        // setradartouchstyle 0 to 2 (up 4, down 5), visualeffects 0 to 3 (up 10, down 14) and
        // setaspectratio 0 to 7 (up 15, down 16).
        switch (action) {
            case 0:
                // game.shadow must exist as a number. Gson's get returns null for a missing key,
                // and getAsInt would then throw.
                value = screen.settingsJson.getAsJsonObject("game").get("shadow").getAsInt();
                // The check only blocks stepping past 1. A stored value already above 1 is left
                // alone here but can still be lowered by action 3, one step per click.
                if (value < 1) {
                    nextValue = value + 1;
                    screen.settingsJson.getAsJsonObject("game").addProperty("shadow", nextValue);
                    screen.setShadowLabel(nextValue);
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                    return;
                }
                return;
            case 1:
                value = screen.settingsJson.getAsJsonObject("game").get("setcrouchstyle").getAsInt();
                if (value < 1) {
                    nextValue = value + 1;
                    screen.settingsJson.getAsJsonObject("game").addProperty("setcrouchstyle", nextValue);
                    screen.setCrouchStyleLabel(nextValue);
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                    return;
                }
                return;
            case 2:
                value = screen.settingsJson.getAsJsonObject("game").get("setcrouchstyle").getAsInt();
                // Floor of 0: with setcrouchstyle at 1 this writes 0 and relabels; at 0 the click
                // does nothing.
                if (value > 0) {
                    nextValue = value - 1;
                    screen.settingsJson.getAsJsonObject("game").addProperty("setcrouchstyle", nextValue);
                    screen.setCrouchStyleLabel(nextValue);
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                    return;
                }
                return;
            case 3:
                value = screen.settingsJson.getAsJsonObject("game").get("shadow").getAsInt();
                if (value > 0) {
                    nextValue = value - 1;
                    screen.settingsJson.getAsJsonObject("game").addProperty("shadow", nextValue);
                    screen.setShadowLabel(nextValue);
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                    return;
                }
                return;
            case 4:
                value = screen.settingsJson.getAsJsonObject("game").get("setradartouchstyle").getAsInt();
                // Example: setradartouchstyle 1 becomes 2. At 2 the click is ignored, so 2 is the
                // top value.
                if (value < 2) {
                    nextValue = value + 1;
                    screen.settingsJson.getAsJsonObject("game").addProperty("setradartouchstyle", nextValue);
                    screen.setRadarTouchStyleLabel(nextValue);
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                    return;
                }
                return;
            case 5:
                value = screen.settingsJson.getAsJsonObject("game").get("setradartouchstyle").getAsInt();
                if (value > 0) {
                    nextValue = value - 1;
                    screen.settingsJson.getAsJsonObject("game").addProperty("setradartouchstyle", nextValue);
                    screen.setRadarTouchStyleLabel(nextValue);
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                    return;
                }
                return;
            case 6:
                // Panel tabs: the clicked button gets the selected background and black text. Each
                // of the four tab buttons that is not the clicked view gets the plain border and
                // white text. If the click comes from a view with none of the four ids, all four
                // buttons are reset, the clicked view stays highlighted and no panel changes.
                view.setBackgroundResource(R.drawable.setting_select);
                ((Button) view).setTextColor(0xff000000);

                if (view.getId() != R.id.setting_1) {
                    screen.settingButton1.setBackgroundResource(R.drawable.setting_border);
                    screen.settingButton1.setTextColor(0xffffffff);
                }

                if (view.getId() != R.id.setting_2) {
                    screen.settingButton2.setBackgroundResource(R.drawable.setting_border);
                    screen.settingButton2.setTextColor(0xffffffff);
                }

                if (view.getId() != R.id.setting_3) {
                    screen.settingButton3.setBackgroundResource(R.drawable.setting_border);
                    screen.settingButton3.setTextColor(0xffffffff);
                }

                if (view.getId() != R.id.setting_4) {
                    screen.settingButton4.setBackgroundResource(R.drawable.setting_border);
                    screen.settingButton4.setTextColor(0xffffffff);
                }

                // setting_1 shows systemLayout, setting_2 interfaceLayout, setting_3 buttonLayout
                // and setting_4 voiceLayout, and each case hides the other three.
                switch (view.getId()) {
                    case R.id.setting_1:
                        screen.systemLayout.setVisibility(View.VISIBLE);
                        screen.interfaceLayout.setVisibility(View.GONE);
                        screen.voiceLayout.setVisibility(View.GONE);
                        screen.buttonLayout.setVisibility(View.GONE);

                        return;
                    case R.id.setting_2:
                        screen.systemLayout.setVisibility(View.GONE);
                        screen.interfaceLayout.setVisibility(View.VISIBLE);
                        screen.voiceLayout.setVisibility(View.GONE);
                        screen.buttonLayout.setVisibility(View.GONE);

                        return;
                    case R.id.setting_3:
                        screen.buttonLayout.setVisibility(View.VISIBLE);
                        screen.systemLayout.setVisibility(View.GONE);
                        screen.interfaceLayout.setVisibility(View.GONE);
                        screen.voiceLayout.setVisibility(View.GONE);

                        return;
                    case R.id.setting_4:
                        screen.systemLayout.setVisibility(View.GONE);
                        screen.interfaceLayout.setVisibility(View.GONE);
                        screen.voiceLayout.setVisibility(View.VISIBLE);
                        screen.buttonLayout.setVisibility(View.GONE);

                        return;
                }

                return;
            case 7:
                // Actions 7 and 8 switch sampversion between 0 and 4. Action 7 acts only when it
                // is 0, action 8 only when it is 4, and any other stored value is left unchanged
                // by both.
                if (screen.settingsJson.getAsJsonObject("client").getAsJsonObject("settings").get("sampversion").getAsInt() == 0) {
                    screen.settingsJson.getAsJsonObject("client").getAsJsonObject("settings").addProperty("sampversion", 4);
                    screen.setSampVersionLabel(4);
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                }

                return;
            case 8:
                if (screen.settingsJson.getAsJsonObject("client").getAsJsonObject("settings").get("sampversion").getAsInt() == 4) {
                    screen.settingsJson.getAsJsonObject("client").getAsJsonObject("settings").addProperty("sampversion", 0);
                    screen.setSampVersionLabel(0);
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                }

                return;
            case 9:
                // Actions 9 and 11 set cameratoggle to true, labelled "Widget", and to false,
                // labelled "Default". Each writes only when the value actually changes, so
                // repeated clicks start no extra tasks.
                if (!screen.settingsJson.getAsJsonObject("game").get("cameratoggle").getAsBoolean()) {
                    screen.settingsJson.getAsJsonObject("game").addProperty("cameratoggle", true);
                    screen.cameraToggleText.setText("Widget");
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                }

                return;
            case 10:
                // Example: visualeffects 2 becomes 3 and is relabelled; at 3 the click does
                // nothing.
                value = screen.settingsJson.getAsJsonObject("game").get("visualeffects").getAsInt();
                if (value < 3) {
                    nextValue = value + 1;
                    screen.settingsJson.getAsJsonObject("game").addProperty("visualeffects", nextValue);
                    screen.setVisualEffectsLabel(nextValue);
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                    return;
                }

                return;
            case 11:
                if (screen.settingsJson.getAsJsonObject("game").get("cameratoggle").getAsBoolean()) {
                    screen.settingsJson.getAsJsonObject("game").addProperty("cameratoggle", false);
                    screen.cameraToggleText.setText("Default");
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                }

                return;
            case 12:
                // Actions 12 and 13 work the same way for cameraplanestyle, labelled "Unlock" for
                // true and "Lock" for false.
                if (!screen.settingsJson.getAsJsonObject("game").get("cameraplanestyle").getAsBoolean()) {
                    screen.settingsJson.getAsJsonObject("game").addProperty("cameraplanestyle", true);
                    screen.cameraPlaneText.setText("Unlock");
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                }

                return;
            case 13:
                if (screen.settingsJson.getAsJsonObject("game").get("cameraplanestyle").getAsBoolean()) {
                    screen.settingsJson.getAsJsonObject("game").addProperty("cameraplanestyle", false);
                    screen.cameraPlaneText.setText("Lock");
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                }

                return;
            case 14:
                value = screen.settingsJson.getAsJsonObject("game").get("visualeffects").getAsInt();
                if (value > 0) {
                    nextValue = value - 1;
                    screen.settingsJson.getAsJsonObject("game").addProperty("visualeffects", nextValue);
                    screen.setVisualEffectsLabel(nextValue);
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                    return;
                }

                return;
            case 15:
                value = screen.settingsJson.getAsJsonObject("game").get("setaspectratio").getAsInt();
                // Upper limit 7: setaspectratio 6 becomes 7, and a click at 7 is ignored.
                if (value < 7) {
                    nextValue = value + 1;
                    screen.settingsJson.getAsJsonObject("game").addProperty("setaspectratio", nextValue);
                    screen.setAspectRatioLabel(nextValue);
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                    return;
                }

                return;
            case 16:
                value = screen.settingsJson.getAsJsonObject("game").get("setaspectratio").getAsInt();
                if (value > 0) {
                    nextValue = value - 1;
                    screen.settingsJson.getAsJsonObject("game").addProperty("setaspectratio", nextValue);
                    screen.setAspectRatioLabel(nextValue);
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                    return;
                }

                return;
            case 17:
                value = screen.settingsJson.getAsJsonObject("game").get("setfps").getAsInt();
                // setfps is stored as one of three values but stepped as an index. 95 maps to 1,
                // 130 maps to 2, and anything else, including 63, maps to 0.
                int fps = value != 95 ? (value == 130 ? 2 : 0) : 1;

                if (fps < 2) {
                    nextValue = fps + 1;

                    // The new index is turned back into the stored value, while setFpsLabel
                    // receives the index. Example: a stored 95 is index 1, stepping up gives index
                    // 2, so 130 is written and the label is set for 2. At index 2 the click does
                    // nothing.
                    switch (nextValue) {
                        case 1:
                            fps = 95;
                            break;
                        case 2:
                            fps = 130;
                            break;
                        default:
                            fps = 63;
                    }

                    screen.settingsJson.getAsJsonObject("game").addProperty("setfps", fps);
                    screen.setFpsLabel(nextValue);
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                    return;
                }

                return;
            // Covers action 18 and every unlisted value, and steps setfps down. fps is the
            // variable declared in action 17, because all cases share one switch scope, so
            // removing that declaration breaks this branch.
            default:
                value = screen.settingsJson.getAsJsonObject("game").get("setfps").getAsInt();
                // Example: a stored 130 is index 2, and stepping down gives 1, which writes 95. A
                // stored value that is neither 95 nor 130 is index 0, so the click does nothing.
                fps = value != 95 ? (value == 130 ? 2 : 0) : 1;

                if (fps > 0) {
                    previousValue = fps - 1;
                    switch (previousValue) {
                        case 1:
                            fps = 95;
                            break;
                        case 2:
                            fps = 130;
                            break;
                        default:
                            fps = 63;
                    }

                    screen.settingsJson.getAsJsonObject("game").addProperty("setfps", fps);
                    screen.setFpsLabel(previousValue);
                    new SettingsLoadTask(screen, null).execute(new JsonObject[]{screen.settingsJson});
                    return;
                }
        }
    }
}
