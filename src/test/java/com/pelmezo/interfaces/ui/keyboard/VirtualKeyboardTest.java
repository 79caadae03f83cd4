/*
 * Drives the on-screen keyboard, switched on by gui.Keyboard in the settings file, with two saved
 * commands in items.json written before start. The tests type with key taps, send with enter, and
 * check the strip of recent commands. They also cover switching between the letter, number and
 * Thai pads, and adding, sending and deleting saved commands. The helpers read the input field,
 * join the strip's commands in order, find grid cells and flatten items.json to name=command
 * pairs.
 */
package com.pelmezo.interfaces.ui.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.interfaces.ui.InGame;
import com.pelmezo.samp.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VirtualKeyboardTest extends InGame {
    @Override
    protected void before() throws Exception {
        write("SAMP/settings.json", "{\"gui\":{\"Keyboard\":true}}");
        write("items.json", "[{\"name\":\"me\",\"command\":\"/me\"},{\"name\":\"pm\",\"command\":\"/pm\"}]");
    }

    private String typed() {
        return ((EditText) view("main_et_input")).getText().toString();
    }

    private String history() {
        StringBuilder lines = new StringBuilder();
        for (CommandLine line : ui.keyboardLayout.command_lines) lines.append(line.command).append(' ');
        return lines.toString().trim();
    }

    private View grid(int position) {
        return ((RecyclerView) view("recyclerView")).getLayoutManager().findViewByPosition(position);
    }

    private String items() throws Exception {
        JSONArray items = new JSONArray(new String(Files.readAllBytes(ext("items.json").toPath()), "UTF-8"));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length(); i++) {
            text.append(items.getJSONObject(i).getString("name")).append('=').append(items.getJSONObject(i).getString("command")).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void typedTextIsSentOnEnterAndACommandKeptInTheStrip() {
        ui.showKeyBoardLayout();
        idle();
        tap("btn_slash", "btn_26_thai");
        assertEquals("/ก", typed());
        tap("btn_enter");
        // The engine log shows the Thai letter escaped as \xa1, not as it was typed.
        assertTrue(engine().contains("onInputEnd(\"/\\xa1\")"));
        assertEquals("/ก", history());
    }

    @Test
    public void stripHoldsSixNewestFirstWithoutRepeats() {
        // Sent in order /a /b hi /c /d /e /f /g /c: hi is not kept, the cap of six drops /a once
        // /g arrives, and the second /c moves to the front instead of repeating.
        for (String text : "/a /b hi /c /d /e /f /g /c".split(" ")) {
            ((EditText) view("main_et_input")).setText(text);
            tap("btn_enter");
        }
        assertEquals("/c /g /f /e /d /b", history());
    }

    @Test
    public void shiftIsOneShotAndPadsSwitch() {
        ui.showKeyBoardLayout();
        idle();
        tap("btn_lang", "btn_19_eng");
        assertEquals(View.VISIBLE, view("lang_eng_full_main").getVisibility());
        // The full English pad types one letter, Q, then falls back to the lite pad, where the
        // next key gives q.
        tap("btn_28_eng", "btn_0_eng");
        assertEquals("Qq", typed());
        assertEquals(View.VISIBLE, view("lang_eng_lite_main").getVisibility());
        tap("btn_num_lang", "btn_20_num");
        assertEquals("ABC", ((Button) view("btn_num_lang")).getText().toString());
        assertEquals(View.VISIBLE, view("lang_num_full_main").getVisibility());
        assertEquals(View.VISIBLE, view("btn_left").getVisibility());
        // After leaving the number pad and moving to Thai, two more taps add a double quote and
        // leave the Thai lite pad showing.
        tap("btn_num_lang", "btn_lang", "btn_84_thai", "btn_61_thai");
        assertEquals(View.VISIBLE, view("lang_thai_lite_main").getVisibility());
        assertEquals("Qq\"", typed());
    }

    @Test
    public void savedCommandIsAddedSentAndDeleted() throws Exception {
        ui.showKeyBoardLayout();
        idle();
        tap("btn_terminal");
        // Two saved commands plus the add cell at position 2.
        assertEquals(3, ((RecyclerView) view("recyclerView")).getAdapter().getItemCount());
        grid(2).findViewById(R.id.btnAdd).performClick();
        // Keys before enter fill the name and those after fill the command, which saves w=/w after
        // the existing pairs.
        tap("btn_lang", "btn_1_eng", "btn_enter", "btn_slash", "btn_1_eng", "command_save");
        assertEquals("me=/me pm=/pm w=/w", items());
        ui.showKeyBoardLayout();
        idle();
        tap("btn_terminal");
        grid(2).findViewById(R.id.itemcommand).performClick();
        assertTrue(engine().contains("onInputEnd(\"/w\")"));
        // Deleting through the first cell's settings removes me=/me and keeps the rest in order.
        grid(0).findViewById(R.id.btnSetting).performClick();
        tap("command_delete");
        assertEquals("pm=/pm w=/w", items());
    }
}
