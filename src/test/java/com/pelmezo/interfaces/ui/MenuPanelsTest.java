/*
 * Opens the client menu, screenshot capture, voice settings and chat settings through UI, then
 * checks the views, the files written under external storage and the calls logged to the engine.
 * before() makes AsyncTask work run inline and seeds the chat font folder with two TTF files and a
 * text file. drag() moves seek bars with real touch events, and settings() reads one section of
 * SAMP/settings.json so saved values can be compared with what the panels show.
 */
package com.pelmezo.interfaces.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelmezo.samp.R;
import com.pelmezo.samp.other.ScreenCaptureService;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The client menu, screenshots, voice and chat settings, driven through UI as the engine does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class MenuPanelsTest extends InGame {
    @Override
    protected void before() throws Exception {
        // Runs each AsyncTask on the calling thread, so its result is in place when the call that
        // started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ext("SAMP/fontchat").mkdirs();
        font("SAMP/fontchat/Zeta.ttf");
        font("SAMP/fontchat/alpha.ttf");
        // The font names differ in case and one file is not a font, for the listing test.
        write("SAMP/fontchat/readme.txt", "");
    }

    /** A copy of a font Robolectric's runtime carries. */
    private void font(String name) throws Exception {
        try (InputStream font = getClass().getResourceAsStream("/fonts/DroidSans.ttf")) {
            // Files.copy fails if the target exists, so each name can be written once per test; a
            // missing resource gives a null stream and fails here.
            Files.copy(font, ext(name).toPath());
        }
    }

    private void drag(SeekBar bar) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up at 40% of the width and mid-height, with one timestamp, move the bar to
            // that spot. The bar must be laid out, or its width of 0 puts the touch at x 0.
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() * 0.4f, bar.getHeight() / 2f, 0));
        }
        idle();
    }

    private JsonObject settings(String section) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(ext("SAMP/settings.json").toPath())))
                .getAsJsonObject().getAsJsonObject(section);
    }

    @Test
    public void menuListsTheScreenshotsAndShowsOneLarge() throws Exception {
        ext("Screenshot").mkdirs();
        // The files are written b then a; the list shows a.png first, so it is sorted by name.
        for (String name : new String[] {"b.png", "a.png"}) {
            Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(ext("Screenshot/" + name)));
        }
        ui.ShowMenuClient();
        idle();
        RecyclerView list = view("listimage");
        assertEquals(2, list.getChildCount());
        assertEquals("a.png", ((TextView) list.getChildAt(0).findViewById(R.id.client_textimage_item)).getText().toString());
        list.getChildAt(0).findViewById(R.id.client_image_item).performClick();
        idle();
        assertEquals(View.VISIBLE, view("main_viewscreenshot").getVisibility());
        assertNotNull(((ImageView) view("view_screenshot")).getDrawable());
        tap("close_viewimage");
        assertEquals(View.GONE, view("main_viewscreenshot").getVisibility());
        // Tapping the second thumbnail opens the viewer again, with no idle in between.
        list.getChildAt(1).findViewById(R.id.client_image_item).performClick();
        assertEquals(View.VISIBLE, view("main_viewscreenshot").getVisibility());
        tap("hideclientmenu");
        assertTrue(engine().contains("engine: onClientMenuClose()"));
    }

    @Test
    public void screenshotWithConsentWritesThePng() throws Exception {
        ui.Screenshot("shot.png");
        // Screenshot asks the system for capture consent through an activity started for result.
        Intent consent = shadowOf(game).getNextStartedActivityForResult().intent;
        // What the system's consent dialog hands back: a projection token the projection manager reads.
        Class<?> token = Class.forName("android.media.projection.IMediaProjection");
        Binder binder = new Binder();
        // A dynamic proxy for the projection interface: asBinder returns the binder that carries
        // it, and other methods return false, 0 or 0L for boolean, int or long results, and null
        // otherwise.
        binder.attachInterface((IInterface) Proxy.newProxyInstance(token.getClassLoader(), new Class<?>[] {token},
                (p, m, a) -> m.getName().equals("asBinder") ? binder
                        : Map.of(boolean.class, false, int.class, 0, long.class, 0L).get(m.getReturnType())), token.getName());
        Bundle granted = new Bundle();
        granted.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        // Handing back RESULT_OK with the token makes the activity start the capture service,
        // which is then built from that start intent.
        shadowOf(game).receiveResult(consent, Activity.RESULT_OK, new Intent().putExtras(granted));
        ScreenCaptureService service = Robolectric.buildService(ScreenCaptureService.class,
                shadowOf(game).getNextStartedService()).create().startCommand(0, 1).get();
        // Gives the service 200 ms of looper time before its ImageReader surface is drawn into.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Surface surface = service.imageReader.getSurface();
        Canvas canvas = surface.lockHardwareCanvas();
        canvas.drawColor(Color.GREEN); // Robolectric writes this buffer as BGRA: green reads alike
        surface.unlockCanvasAndPost(canvas);
        idle();
        // Once the frame is posted and the looper drained, the PNG named in the Screenshot call is
        // on disk and the engine has been told.
        Bitmap shot = BitmapFactory.decodeFile(ext("Screenshot/shot.png").getPath());
        assertEquals(Color.GREEN, shot.getPixel(1, 1));
        assertTrue(engine().contains("engine: ScreenShotReturn()"));
    }

    @Test
    public void voiceSliderChangeIsSavedAndLoadedBack() throws Exception {
        // The SAMP folder must exist for settings.json to be written inside it.
        ext("SAMP").mkdirs();
        ui.LoadingSettingSampVoice();
        ui.ShowVoiceSetting();
        idle();
        SeekBar sound = view("seekBar_sound");
        drag(sound);
        int volume = sound.getProgress();
        assertTrue(engine().contains("engine: Setsoundvolume(" + volume + ")"));
        // The drag's value goes both to the engine and to sound.setsoundvolume in settings.json.
        assertEquals(volume, settings("sound").get("setsoundvolume").getAsInt());
        sound.setProgress(100);
        // The bar is moved to 100 without saving; reloading then puts the saved value back on the
        // bar and its label.
        ui.LoadingSettingSampVoice();
        idle();
        assertEquals(volume, sound.getProgress());
        assertEquals(String.valueOf(volume), ((TextView) view("soundvolume_text")).getText().toString());
    }

    @Test
    public void chatFontAndSizeAreAppliedAndSaved() throws Exception {
        ext("SAMP").mkdirs();
        ui.LoadingSettingChat();
        ui.ShowChatSetting();
        idle();
        RecyclerView fonts = view("tab_font_list");
        // The row at position 3 opens a file chooser for result. Answering it with the copied
        // beta.ttf imports the font, after which picking position 2 sets the chat font and saves
        // fontname beta to chatsetting.json.
        fonts.getChildAt(3).performClick();
        font("beta.ttf");
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(ext("beta.ttf"))));
        idle();
        fonts.getChildAt(2).performClick();
        assertNotNull(ui.chatLayout.fontname);
        assertTrue(new String(Files.readAllBytes(ext("chatsetting.json").toPath())).contains("\"fontname\":\"beta\""));
        tap("main_next_font");
        SeekBar size = view("seekBar_chat_fontsize");
        drag(size);
        // The dragged size is applied to the chat and saved as gui.ChatFontSize.
        assertEquals(size.getProgress(), ui.chatLayout.Fontsize);
        assertEquals(size.getProgress(), settings("gui").get("ChatFontSize").getAsInt());
    }

    @Test
    public void onlyTtfFontsAreListedSortedByName() {
        ui.ShowChatSetting();
        idle();
        RecyclerView fonts = view("tab_font_list");
        // Two TTF files plus two other rows make 4, and readme.txt is left out. Alpha listed
        // before Zeta shows that the sort ignores case, since a plain string compare would put Z
        // (90) before a (97).
        assertEquals(4, fonts.getAdapter().getItemCount());
        assertEquals("alpha", ((TextView) fonts.getChildAt(1).findViewById(R.id.font_name)).getText().toString());
        assertEquals("Zeta", ((TextView) fonts.getChildAt(2).findViewById(R.id.font_name)).getText().toString());
    }

    @Test
    public void timestampStepsStopAtTheirBounds() throws Exception {
        ext("SAMP").mkdirs();
        ui.LoadingSettingChat();
        idle();
        // Two adds end at SAMP with value 1 saved, and two removes end at Thunder with value 0, so
        // the second step of each pair meets a bound.
        tap("settimestamp_add", "settimestamp_add");
        assertEquals("SAMP", ((TextView) view("settimestamp_status")).getText().toString());
        assertEquals(1, settings("gui").get("StyleTimeStamp").getAsInt());
        tap("settimestamp_remove", "settimestamp_remove");
        assertEquals("Thunder", ((TextView) view("settimestamp_status")).getText().toString());
        assertEquals(0, ui.chatLayout.timestampvalue);
    }
}
