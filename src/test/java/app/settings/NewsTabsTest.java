/*
 * Robolectric tests of MainActivity's Home and News tabs; SettingsFragmentTest also uses tab() and
 * shown. tab() builds the activity and taps a bottom-nav item. await() pumps the main looper while
 * replies arrive on network threads, and close() destroys the stored activity after each test.
 * Tests cover the news list, marquee and thumbnails, a row tap opening its video link, bad HTTP
 * replies leaving the screen as it was, and an off-thread reply changing the list only once the
 * main looper runs.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelmezo.samp.R;
import com.pelmezo.samp.activity.MainActivity;

import java.time.Duration;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The Home and News tabs against the web API stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class NewsTabsTest {
    /** The MainActivity that tab opened; destroyed after each test, so no reply still in flight lays out its window. */
    static ActivityController<MainActivity> shown;

    /** Opens MainActivity and taps the nav item; returns the tab shown. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(int nav) {
        // setup() drives the activity to resumed and visible. The controller is kept in the static
        // shown so close() can destroy it.
        shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shown.get();
        // Home comes back from another tab, so its view is in the window before the stand-in's
        // quick announce reply (one coming earlier is dropped).
        if (nav == R.id.nav_home) main.findViewById(R.id.nav_news).performClick();
        main.findViewById(nav).performClick();
        // Runs pending main-thread work, such as the fragment transaction, so findFragmentById
        // sees the new tab.
        shadowOf(Looper.getMainLooper()).idle();
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @After
    public void close() {
        shown.destroy();
    }

    /** Runs the main looper until done holds (10 s at most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a real 100 ms sleep for network threads plus 100 ms of looper time.
        // The extra 500 ms afterwards runs work posted just after done turned true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void newsTabListsEveryNews() throws Exception {
        AllNewsFragment tab = tab(R.id.nav_news);
        // await never fails on timeout; the assert after it does.
        await(() -> tab.allNewsList.getChildCount() == 2);
        assertEquals(2, tab.allNewsList.getChildCount());
        TextView title = tab.allNewsList.getChildAt(1).findViewById(R.id.newsall_title);
        assertEquals("Winter event", title.getText().toString());
        SettingsFragmentTest.screenshot(tab, "news");
    }

    static ImageView preview(HomeFragment tab, int row) {
        return tab.newsList.getChildAt(row).findViewById(R.id.preview_image);
    }

    /** Thumbnails of a ?v= link and of a short link, both for the video id demo. */
    @Test
    public void homeShowsAnnounceAndVideos() throws Exception {
        HomeFragment tab = tab(R.id.nav_home);
        await(() -> tab.newsList.getChildCount() == 2 && preview(tab, 0).getDrawable() != null
                && preview(tab, 1).getDrawable() != null && tab.marqueeView.length() > 0);
        assertNotNull(preview(tab, 0).getDrawable());
        assertNotNull(preview(tab, 1).getDrawable());
        assertEquals("Welcome! The servers are back online after maintenance.", tab.marqueeView.getText().toString());
        assertTrue(tab.marqueeView.isSelected());
        SettingsFragmentTest.screenshot(tab, "home");

        // Row 1 holds the short link, so tapping it must start ACTION_VIEW for that link.
        tab.newsList.getChildAt(1).performClick();
        Intent open = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://youtu.be/demo", open.getDataString());

        // 13 s of looper time must be enough for the scheduled hide of the announce container to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals(View.GONE, tab.announceContainer.getVisibility());
    }

    /**
     * Lets HomeResponseHandler be fed a chosen code and JSON body with no network. The request is
     * set because Response.Builder refuses to build without one.
     */
    static Response answer(int code, String body) {
        return new Response.Builder().request(new Request.Builder().url("https://apibeta.portal.example/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(ResponseBody.create(body, MediaType.get("application/json"))).build();
    }

    @Test
    public void badAnswersChangeNothing() throws Exception {
        HomeFragment tab = tab(R.id.nav_home);
        await(() -> tab.newsItems.size() == 2 && tab.marqueeView.length() > 0);
        // Cleared first, so any write by the handlers below would show.
        tab.marqueeView.setText("");
        // Index 0 gets a 200 whose object has only a message; index 1 gets a 404. Neither may
        // change the marquee or the two items.
        new HomeResponseHandler(tab, 0).onResponse(null, answer(200, "{\"message\": \"no tile\"}"));
        new HomeResponseHandler(tab, 1).onResponse(null, answer(404, "[]"));
        assertEquals("", tab.marqueeView.getText().toString());
        assertEquals(2, tab.newsItems.size());
    }

    @Test
    public void newsReplyChangesTheListOnTheUiThread() throws Exception {
        HomeFragment tab = tab(R.id.nav_home);
        await(() -> tab.newsItems.size() == 2);
        // The handler runs on its own thread and is joined. The list still holds 2 items until the
        // looper idles, which shows the change is posted to the UI thread.
        Thread network = new Thread(() -> new HomeResponseHandler(tab, 1).onResponse(null, answer(200, "[{\"url\": \"https://youtu.be/one\"}]")));
        network.start();
        network.join();
        assertEquals(2, tab.newsItems.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tab.newsItems.size());
        assertEquals(1, tab.newsList.getAdapter().getItemCount());
    }
}
