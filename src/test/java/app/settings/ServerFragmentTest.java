/*
 * Robolectric tests of the launcher's Server tab, a pager with a favourites page and a hosted
 * page. open() writes a settings file into the app's external files folder, opens the tab and
 * keeps the fragment. Helpers read and write files relative to that folder, pump the main looper,
 * wait about 6 s for a condition, and find pager pages by tag. Tests cover favourites in
 * favorite.json, hosted search, the details dialog, settings saved before the game starts, and the
 * file-check rules that send the player to the updater.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.servers.FavoriteServersFragment;
import app.servers.FileCheckCallback;
import app.servers.HostedServersFragment;

import com.pelmezo.samp.MultiSA;
import com.pelmezo.samp.R;
import com.pelmezo.samp.activity.MainActivity;
import com.pelmezo.samp.activity.UpdateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's Server tab against the web API and game server stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class ServerFragmentTest {
    ActivityController<MainActivity> controller;
    AppCompatActivity activity;
    ServerFragment tab;
    /**
     * The app's external files folder; each test file path is relative to it.
     */
    File ext;

    @Before
    public void open() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ext = activity.getExternalFilesDir(null);
        // Written before the tab opens, so the details dialog can prefill the nickname "Saved"
        // from it.
        write("SAMP/settings.json", "{\"client\":{\"settings\":{\"PlayerName\":\"Saved\"}}}");
        activity.findViewById(R.id.nav_server).performClick();
        idle();
        tab = (ServerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The list and query replies may still be in flight: the window goes before one can lay it out. */
    @After
    public void close() {
        controller.destroy();
    }

    void write(String path, String text) throws Exception {
        File file = new File(ext, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // getBytes uses the platform charset; the texts written here are plain ASCII.
            out.write(text.getBytes());
        }
    }

    String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(ext, path).toPath()));
    }

    void idle() {
        // Advances the paused main looper by 50 ms, running tasks that fall due in that window,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 300 rounds of a real 20 ms sleep plus 50 ms of looper time. Unlike
        // NewsTabsTest.await, this fails when the condition never holds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    <T extends Fragment> T page(int index) {
        // FragmentStateAdapter tags each page "f" plus its item id. Here page 0 is cast to
        // favourites and page 1 to hosted.
        return (T) activity.getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    View row(RecyclerView list, int index) throws Exception {
        // Rows appear only after the adapter gets data and lays out, so this waits until that many
        // children exist.
        waitFor(() -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    FavoriteServersFragment favorites() throws Exception {
        tab.favoriteIcon.performClick();
        waitFor(() -> page(0) != null && page(0).getView() != null);
        // Written after the page shows, then refresh() reloads the list from this one-entry file.
        write("favorite.json", "[{\"ip\":\"gameserver.example\",\"port\":\"7777\"}]");
        ((FavoriteServersFragment) page(0)).refresh();
        return page(0);
    }

    HostedServersFragment hosted() throws Exception {
        HostedServersFragment hosted = page(1);
        // The hosted list comes from the web API and holds two entries once loaded.
        waitFor(() -> hosted.searchAdapter.getItemCount() == 2);
        return hosted;
    }

    @Test
    public void favoritesListsTheFileAndAddsTypedServer() throws Exception {
        tab.favoriteIcon.performClick();
        waitFor(() -> page(0) != null && page(0).getView() != null);
        FavoriteServersFragment favorites = page(0);
        // Opening the favourites page leaves favorite.json as an empty JSON array.
        assertEquals("[]", read("favorite.json"));
        favorites.addButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ipserver)).setText("gameserver.example:7777");
        dialog.findViewById(R.id.addserver).performClick();
        assertFalse(dialog.isShowing());
        // The typed host:port text is stored split into ip and port fields.
        assertEquals("[{\"ip\":\"gameserver.example\",\"port\":\"7777\"}]", read("favorite.json"));
        View row = row(favorites.recyclerView, 0);
        // Name and online count come from the game server's query answer, which arrives later.
        waitFor(() -> text(row, R.id.server_name).equals("Stand-in Roleplay"));
        assertEquals("12", text(row, R.id.server_online));
        assertEquals("gameserver.example:7777", text(row, R.id.copy_address));
    }

    @Test
    public void hostedListsServersAndSearchFilters() throws Exception {
        // The hosted page is selected on open: its icon is fully opaque and the favourites icon is
        // dimmed to 50.
        assertEquals(255, tab.hostedIcon.getImageAlpha());
        assertEquals(50, tab.favoriteIcon.getImageAlpha());
        HostedServersFragment hosted = hosted();
        int[] page = new int[2], pager = new int[2];
        hosted.getView().getLocationOnScreen(page);
        tab.tabPager.getLocationOnScreen(pager);
        // The page's left edge must match the pager's, so the hosted page is not shown shifted.
        assertEquals(pager[0], page[0]);
        View answering = row(hosted.hostedRecycler, 0);
        waitFor(() -> text(answering, R.id.server_name).equals("Stand-in Roleplay"));
        assertEquals("Roleplay 1.0", text(answering, R.id.server_gamemode));
        // The max count is shown with its leading slash.
        assertEquals("/100", text(answering, R.id.server_maxonline));
        // The second entry's port has no server behind it: its row keeps the placeholder.
        Thread.sleep(1600);
        idle();
        assertEquals("Loading...", text(row(hosted.hostedRecycler, 1), R.id.server_name));
        screenshot();

        hosted.searchButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ipserver_search)).setText("7778");
        // The list filters as the search text changes, without a confirm button; "7778" matches
        // one of the two entries.
        waitFor(() -> hosted.searchAdapter.getItemCount() == 1);
        dialog.findViewById(R.id.close_search).performClick();
        // Closing the search dialog restores both entries.
        waitFor(() -> hosted.searchAdapter.getItemCount() == 2);
        assertFalse(dialog.isShowing());
    }

    void screenshot() throws Exception {
        View root = activity.getWindow().getDecorView();
        // Draws the activity's decor view into an ARGB bitmap written to target/server-tab.png;
        // the target folder must exist.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/server-tab.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void rowTapShowsDetails() throws Exception {
        FavoriteServersFragment favorites = favorites();
        View row = row(favorites.recyclerView, 0);
        waitFor(() -> text(row, R.id.server_name).equals("Stand-in Roleplay"));
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertEquals("Stand-in Roleplay", text(root, R.id.player_more_servername));
        assertEquals("gameserver.example:7777", text(root, R.id.ip));
        // Online and max count are joined as "12/100".
        assertEquals("12/100", text(root, R.id.player_more_online));
        assertEquals("English", text(root, R.id.player_more_language));
        // The nickname comes from the settings file written in open().
        assertEquals("Saved", text(root, R.id.player_nickname));
        assertEquals(View.VISIBLE, root.findViewById(R.id.server_password).getVisibility());
        // The button offers Delete because this server is already a favourite.
        assertEquals("Delete", text(root, R.id.favorite_text));
    }

    Dialog hostedDetails() throws Exception {
        View row = row(hosted().hostedRecycler, 0);
        waitFor(() -> text(row, R.id.server_name).equals("Stand-in Roleplay"));
        row.performClick();
        return ShadowDialog.getLatestDialog();
    }

    void placeFiles() throws Exception {
        // main.scm has 16 bytes and arial.ttf 32, sizes the file list accepts; fileCheckRules
        // shortens them to make the check fail.
        write("gta_sa.set", "x");
        write("data/script/main.scm", "0123456789abcdef");
        write("SAMP/fonts/arial.ttf", "0123456789abcdef0123456789abcdef");
    }

    @Test
    public void playSavesSettingsChecksFilesAndStartsGame() throws Exception {
        placeFiles();
        Dialog dialog = hostedDetails();
        ((EditText) dialog.findViewById(R.id.player_nickname)).setText("Tester");
        ((EditText) dialog.findViewById(R.id.server_password)).setText("secret");
        // Connect saves the settings and shows the file-check layout before the check finishes.
        dialog.findViewById(R.id.connect).performClick();
        assertEquals(View.VISIBLE, HostedServersFragment.checkFileLayout.getVisibility());
        JSONObject settings = new JSONObject(read("SAMP/settings.json")).getJSONObject("client").getJSONObject("settings");
        assertEquals("Tester", settings.get("PlayerName"));
        assertEquals("gameserver.example", settings.get("ServerIp"));
        // The port is saved as a number, not as text.
        assertEquals(7777, settings.get("ServerPort"));
        assertEquals("secret", settings.get("ServerPassword"));
        waitFor(() -> HostedServersFragment.checkFileLayout.getVisibility() == View.GONE);
        // The game starts after the check layout hides; one more second of looper time is given
        // for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiSA.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyNicknameOnlyShowsMessage() throws Exception {
        Dialog dialog = hostedDetails();
        ((EditText) dialog.findViewById(R.id.player_nickname)).setText("");
        dialog.findViewById(R.id.connect).performClick();
        idle();
        // The message shows as a popup window found through the application shadow, not as a
        // toast.
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Please enter character name.", text(popup, R.id.massage));
        assertEquals(View.GONE, HostedServersFragment.checkFileLayout.getVisibility());
        // No file check starts, and the dialog stays open for another name.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void rowReachedByScrollingFadesInWithinHalfASecond() throws Exception {
        FavoriteServersFragment favorites = favorites();
        JSONArray many = new JSONArray();
        // Twelve entries, ports 7000 to 7011, so position 11 is reached by scrolling.
        for (int port = 7000; port < 7012; port++) many.put(new JSONObject().put("ip", "gameserver.example").put("port", "" + port));
        write("favorite.json", many.toString());
        favorites.refresh();
        favorites.recyclerView.scrollToPosition(11);
        waitFor(() -> favorites.recyclerView.findViewHolderForAdapterPosition(11) != null);
        // A row bound after scrolling starts its fade-in after a 500 ms delay.
        assertEquals(500, favorites.recyclerView.findViewHolderForAdapterPosition(11).itemView.animate().getStartDelay());
    }

    @Test
    public void starTogglesFavoriteInFile() throws Exception {
        View star = row(favorites().recyclerView, 0).findViewById(R.id.add_server_favorite);
        // Each tap flips the entry: the first removes it, the second writes it back.
        star.performClick();
        assertEquals("[]", read("favorite.json"));
        star.performClick();
        assertEquals("[{\"ip\":\"gameserver.example\",\"port\":\"7777\"}]", read("favorite.json"));
    }

    @Test
    public void selectedPageReloadsFavorites() throws Exception {
        tab.favoriteIcon.performClick();
        waitFor(() -> page(0) != null && page(0).getView() != null);
        FavoriteServersFragment favorites = page(0);
        tab.hostedIcon.performClick();
        // Starring the first hosted row puts its server into favorite.json.
        row(hosted().hostedRecycler, 0).findViewById(R.id.add_server_favorite).performClick();
        tab.favoriteIcon.performClick();
        // Unstarring on the favourites page empties the file again.
        row(favorites.recyclerView, 0).findViewById(R.id.add_server_favorite).performClick();
        assertEquals("[]", read("favorite.json"));
        tab.hostedIcon.performClick();
        idle();
        // Returning to the favourites page must reload from the file, so its list empties.
        tab.favoriteIcon.performClick();
        waitFor(() -> favorites.recyclerView.getChildCount() == 0);
        // The same page instance is reused, not created anew.
        assertEquals(favorites, page(0));
    }

    /** Runs the file check on the hosted page: true when it sends the player to the updater. */
    boolean stale(boolean modify) throws Exception {
        // Reads the file list the web API serves straight from disk and hands it to
        // FileCheckCallback as if the request had answered.
        JSONArray list = new JSONArray(new String(Files.readAllBytes(new File("stubs/web/apibeta.example/data.json").toPath())));
        new FileCheckCallback(activity, modify, hosted(), 1).onResponse(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName().equals(UpdateActivity.class.getName());
    }

    @Test
    public void fileCheckRules() throws Exception {
        assertTrue("files missing", stale(false));
        placeFiles();
        // gta_sa.set only has to exist; its size is not checked.
        write("gta_sa.set", "size never checked");
        // A settings.json reduced to {} does not make the files stale.
        write("SAMP/settings.json", "{}");
        assertFalse("the three local files", stale(false));
        write("data/script/main.scm", "short");
        assertTrue("wrong size", stale(false));
        // With modify true only the fonts are checked, so the short main.scm passes.
        assertFalse("modify checks only the fonts", stale(true));
        write("SAMP/fonts/arial.ttf", "short");
        assertTrue("modify, font of the wrong size", stale(true));
    }
}
