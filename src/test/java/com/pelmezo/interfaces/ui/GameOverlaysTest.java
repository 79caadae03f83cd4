/*
 * Drives the in-game overlays through UI calls as the engine would make them, then checks what is
 * on screen and which calls were printed to the engine log. The dialog tests cover list, tab-list,
 * password and message styles. The other tests cover the scoreboard and its saved background, the
 * loading screen, a timed notification, the minimap card and the seasonal overlay. row() forces a
 * RecyclerView layout before it reads a bound row, and later() advances the paused main looper by
 * whole seconds for anything on a timer.
 */
package com.pelmezo.interfaces.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.time.Duration;

/**
 * Native graphics and an 800 by 400 dp landscape screen give the views real sizes, which row()
 * relies on when it lays lists out to the same bounds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class GameOverlaysTest extends InGame {
    @Override
    protected void before() throws Exception {
        // Runs before the activity starts. It sets the player name and puts an empty
        // ImageTab/1.png in place, which the scoreboard background picker lists at position 1 in
        // scoreboardBackgroundPickedAndItsAlphaAreSaved.
        write("SAMP/settings.json", "{\"client\":{\"settings\":{\"PlayerName\":\"Ann\"}}}");
        write("ImageTab/1.png", "");
    }

    private View row(String list, int position) {
        RecyclerView recycler = view(list);
        // A RecyclerView binds holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition returns null. A position outside the 800 by 400 area
        // still gives null, and the call below then throws.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 800, 400);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private int colour(CharSequence text) {
        // Reads the first foreground colour span over the first character; the cast and the [0]
        // throw if the text carries no colour span.
        return ((Spanned) text).getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    private void later(int seconds) {
        // Moves looper time, not real time, so delayed posts such as dismiss timers and fades run
        // at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void tabListDialogShowsItsRowsAndADoubleTapAnswers() {
        // Style 5 takes the first line as a header, so Bat is row 0 and Knife is row 1; the header
        // cells land in dialog_tablist_row.
        ui.showDialog(7, 5, "Shop", "Item\tPrice\nBat\t$10\nKnife\t$20", "Buy", "Close");
        idle();
        assertEquals("Item", ((TextView) ((ViewGroup) view("dialog_tablist_row")).getChildAt(0)).getText().toString());
        assertEquals("Knife", text(row("dialog_list_recycler", 1), R.id.dialog_item_field1));
        assertEquals("$20", text(row("dialog_list_recycler", 1), R.id.dialog_item_field2));
        row("dialog_list_recycler", 1).performClick();
        // Two taps on the same row: the first selects it and the second answers with button 1,
        // dialog 7, item 1 and the row's cells rejoined with a tab, which the log prints as \x09.
        // The dialog then closes.
        row("dialog_list_recycler", 1).performClick();
        assertTrue(engine(), engine().contains("sendDialogResponse(1, 7, 1, \"Knife\\x09$20\")"));
        assertFalse(view("dialog_title").isShown());
    }

    @Test
    public void passwordDialogSendsTheTypedTextAndTheSecondButtonCancels() {
        // Style 3 gives a password input, and an empty second button label hides that button.
        ui.showDialog(3, 3, "Login", "Password:", "OK", "");
        idle();
        EditText input = view("dialog_input");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, input.getInputType());
        assertFalse(view("dialog_button2_layout").isShown());
        input.setText(" secret ");
        tap("dialog_button1_layout");
        // The typed text reaches the engine trimmed, with list item -1 because the dialog has no
        // list.
        assertTrue(engine(), engine().contains("sendDialogResponse(1, 3, -1, \"secret\")"));
        ui.showDialog(4, 0, "Info", "Hi", "OK", "Back");
        idle();
        // The second button answers with response 0 and empty text.
        tap("dialog_button2_layout");
        assertTrue(engine(), engine().contains("sendDialogResponse(0, 4, -1, \"\")"));
        // The byte form logs its text decoded as a string, here Yes.
        ui.logAndSendDialogResponse(5, 1, 2, "Yes".getBytes());
        assertTrue(engine(), engine().contains("sendDialogResponse(5, 1, 2, \"Yes\")"));
    }

    @Test
    public void rowsArePaddedOrCutToTheHeaderCountAndColourCodesColour() {
        // The header has two columns. Row 0 ({00FF00}x, one cell) keeps a shown second field, and
        // row 1 (y, z, w) loses its third. Colour codes are removed from the text and become
        // opaque colour spans, so 00FF00 gives 0xFF00FF00.
        ui.showDialog(1, 5, "{FF0000}Red title", "A\tB\n{00FF00}x\ny\tz\tw", "OK", "");
        idle();
        TextView title = view("dialog_title");
        assertEquals("Red title", title.getText().toString());
        assertEquals(0xFFFF0000, colour(title.getText()));
        TextView first = row("dialog_list_recycler", 0).findViewById(R.id.dialog_item_field1);
        assertEquals(0xFF00FF00, colour(first.getText()));
        assertTrue(row("dialog_list_recycler", 0).findViewById(R.id.dialog_item_field2).isShown());
        assertEquals("z", text(row("dialog_list_recycler", 1), R.id.dialog_item_field2));
        assertFalse(row("dialog_list_recycler", 1).findViewById(R.id.dialog_item_field3).isShown());
    }

    @Test
    public void aTapSelectsAndOnlyAQuickSecondTapOnTheSelectedRowAnswers() {
        // Style 2 is a plain list: row 0 is One and row 1 is Two.
        ui.showDialog(2, 2, "Pick", "One\nTwo\nThree", "OK", "Cancel");
        idle();
        row("dialog_list_recycler", 0).performClick();
        // Taps on two different rows only move the selection.
        row("dialog_list_recycler", 1).performClick();
        later(1);
        // After one second of looper time, this tap on the selected row no longer counts as the
        // second of a pair, so nothing is sent; the immediate next tap does answer with item 1.
        row("dialog_list_recycler", 1).performClick();
        assertFalse(engine().contains("sendDialogResponse"));
        row("dialog_list_recycler", 1).performClick();
        assertTrue(engine(), engine().contains("sendDialogResponse(1, 2, 1, \"Two\")"));
    }

    @Test
    public void scoreboardListsFiltersAndDropsPlayers() {
        // Ann, Robert and Bob are added with ids 2, 9 and 4, plus score, ping and name colour. The
        // rows come out as Ann then Bob, so Robert, added second, is not at position 1.
        ui.TabInfo("Test Server", 3);
        ui.setTabStat(2, "Ann", 30, 70, 0xFFFF0000);
        ui.setTabStat(9, "Robert", 5, 90, 0xFF0000FF);
        ui.setTabStat(4, "Bob", 10, 50, 0xFF00FF00);
        ui.showTabWindow();
        idle();
        assertEquals("Test Server", text(game.getWindow().getDecorView(), R.id.tab_server_name));
        View ann = row("tab_players_list", 0);
        assertEquals("Ann 30 70", text(ann, R.id.player_name) + " " + text(ann, R.id.player_level) + " " + text(ann, R.id.player_ping));
        assertEquals(0xFFFF0000, ((TextView) ann.findViewById(R.id.player_name)).getCurrentTextColor());
        assertEquals("Bob", text(row("tab_players_list", 1), R.id.player_name));
        long t = SystemClock.uptimeMillis();
        int[] taps = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        // Two down-up pairs 60 ms apart at the same point form a double tap on Ann's row, which
        // sends her id 2.
        for (int i = 0; i < 4; i++) ann.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60L, taps[i], 5, 5, 0));
        assertTrue(engine(), engine().contains("SendTab(2)"));
        RecyclerView players = view("tab_players_list");
        ((EditText) view("search_view")).setText("OB");
        idle();
        assertEquals(2, players.getAdapter().getItemCount());
        ((EditText) view("search_view")).setText("");
        // With the filter cleared, dropping id 4 leaves Ann and Robert.
        ui.RemovePlayerTab(4);
        idle();
        assertEquals(2, players.getAdapter().getItemCount());
        tap("tab_close");
        assertTrue(engine(), engine().contains("onTabClose()"));
    }

    private JSONObject saved() throws Exception {
        // The saved backgrounds file is a JSON array; the tests read its first object.
        return new JSONArray(new String(Files.readAllBytes(ext("ImageTabPaths.json").toPath()), "UTF-8")).getJSONObject(0);
    }

    @Test
    public void scoreboardBackgroundPickedAndItsAlphaAreSaved() throws Exception {
        ui.showTabWindow();
        idle();
        tap("tab_setting");
        // Picking the background at position 1 saves its path with full alpha 255.
        row("listimagebackground", 1).performClick();
        assertEquals(ext("ImageTab/1.png").getPath(), saved().getString("path"));
        assertEquals(255, saved().getInt("alpha"));
        SeekBar alpha = view("setalpha_tab");
        alpha.setProgress(128);
        // setProgress alone reports no stop of tracking, so the listener's stop callback is called
        // by hand. The alpha is saved and applied there, and 128 gives 128 / 255, about 0.50, on
        // the background view.
        shadowOf(alpha).getOnSeekBarChangeListener().onStopTrackingTouch(alpha);
        assertEquals(128, saved().getInt("alpha"));
        assertEquals(128 / 255f, view("background_maintab").getAlpha(), 0.01f);
    }

    @Test
    public void loadingScreenShowsProgressAndTheFileAndItsButtonsAnswer() throws InterruptedException {
        // Progress 60 goes to an overlay whose status moves toward that target over time.
        ui.showsplash();
        ui.updateListfile("models/gta3.img");
        ui.updateSplash(60);
        idle();
        assertTrue(view("loading_main").isShown());
        assertEquals("models/gta3.img", ((TextView) view("textView19")).getText().toString());
        ProgressBar third = view("progressBar3");
        // The status rises in real time, so the loop sleeps the test thread and drains the looper
        // between checks. It gives up after 400 rounds of 50 ms, about 20 seconds.
        for (int i = 0; i < 400 && LoadingOverlay.getProgressStatus(ui.loadingOverlay) < 60; i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
        // An overall progress of 60 lands on step 3 of 4, with that step's bar at 10.
        assertEquals(10, third.getProgress());
        assertEquals("Step 3/4", ((TextView) view("text_loading1")).getText().toString());
        // showsplashbutton(2) shows the buttons; the first one sends sendexit(1).
        ui.showsplashbutton(2);
        idle();
        tap("ShowButtonSplash1");
        assertTrue(engine(), engine().contains("sendexit(1)"));
    }

    @Test
    public void notificationClosesItselfAfterItsTime() {
        // The 2000 ms notification is a PopupWindow. Its colour code is stripped from the text,
        // and three seconds of looper time pass its timeout.
        ui.showNotification("{FFFF00}Welcome", 2000);
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Welcome", text(popup.getContentView(), R.id.massage));
        assertTrue(popup.isShowing());
        later(3);
        assertFalse(popup.isShowing());
    }

    @Test
    public void minimapCardShowsAnswersAndHides() {
        // The arguments are name, server address and player id, and the card shows each in its own
        // view.
        ui.showminimap("Ann", "127.0.0.1:7777", 5);
        idle();
        assertTrue(view("playgame").isShown());
        assertEquals("Ann 5 127.0.0.1:7777", ((TextView) view("map_player_name")).getText() + " "
                + ((TextView) view("map_player_id")).getText() + " " + ((TextView) view("ip_server")).getText());
        tap("playgame", "map_setting", "play_out");
        // Each tap idles before the next, and the assertion needs the three calls on consecutive
        // log lines in the order 1, 2, 3.
        assertTrue(engine(), engine().contains("Sendminimap(1)\nengine: Sendminimap(2)\nengine: Sendminimap(3)"));
        ui.hideminimap();
        idle();
        assertFalse(view("playgame").isShown());
    }

    @Test
    public void eventOverlayFadesInAndOut() {
        // The overlay is added as the last child of the content view and fades in within two
        // seconds of looper time.
        ui.ShowChristmas();
        later(2);
        ViewGroup content = game.findViewById(android.R.id.content);
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertTrue(overlay.isShown());
        assertEquals(1f, overlay.getAlpha(), 0.01f);
        ui.HideChristmas();
        later(2);
        assertFalse(overlay.isShown());
        ui.ShowChristmas();
        later(2);
        // Hide followed at once by show, with no time between, must end shown and fully opaque, so
        // the later show wins over the unfinished hide.
        ui.HideChristmas();
        ui.ShowChristmas();
        later(2);
        assertTrue(overlay.isShown());
        assertEquals(1f, overlay.getAlpha(), 0.01f);
    }
}
