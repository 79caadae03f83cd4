/*
 * Static helpers for the launcher and the game UI. They build a Volley queue on the application
 * context, log by a level letter under the caller's class name, show popups through ChatPopup, and
 * fade views in and out. They also turn {RRGGBB} codes into coloured HTML and read or write whole
 * files as UTF-8.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pelmezo.interfaces.ui.ChatPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** File, network-queue, message and view helpers shared by the launcher and the in-game UI. */
public final class FileUtils {
    private FileUtils() {
    }

    public static RequestQueue createRequestQueue(Context context) {
        // The application context keeps the queue from holding an Activity. Each call builds a new
        // queue.
        return Volley.newRequestQueue(context.getApplicationContext());
    }

    public static RequestQueue getLoader(Context context) {
        return createRequestQueue(context);
    }

    /**
     * 'e', 'w', 'd' and 'v' pick the matching Log method; any other char logs at info.
     */
    public static void log(Context context, char level, String message) {
        String tag = context.getClass().getSimpleName();
        switch (level) {
            case 'e' -> Log.e(tag, message);
            case 'w' -> Log.w(tag, message);
            case 'd' -> Log.d(tag, message);
            case 'v' -> Log.v(tag, message);
            default -> Log.i(tag, message);
        }
    }

    public static void showError(Activity activity, String text, int ms) throws JSONException {
        // ChatPopup.show receives the text as "t" and the duration in ms as "d"; showMessage and
        // showToast both end here.
        ChatPopup.newInstance(activity).show(new JSONObject().put("t", text).put("d", ms));
    }

    public static void showMessage(Activity activity, String text, int ms) throws JSONException {
        showError(activity, text, ms);
    }

    public static void showToast(Activity activity, String text, int ms) {
        try {
            showError(activity, text, ms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void hideView(View view, boolean animate) {
        if (!animate) {
            view.setVisibility(View.GONE);
            return;
        }
        // Fades out over 300 ms, then hides the view and resets alpha to 1, so a later showView
        // without animation is visible.
        view.animate().alpha(0f).setDuration(300).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
        }).start();
    }

    public static void showView(View view, boolean animate) {
        view.setVisibility(View.VISIBLE);
        if (animate) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300).start();
        }
    }

    /** Escapes HTML and turns {RRGGBB} colour codes into coloured text. */
    public static Spanned formatText(String text) {
        // Escaping runs first, so tags in the input show as text while the font tags added below
        // stay markup.
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        ArrayList<String> colors = new ArrayList<>();
        Matcher matcher = Pattern.compile("\\{([0-9a-fA-F]{6})\\}").matcher(escaped);
        StringBuffer buffer = new StringBuffer();
        int placeholderIndex = 0;
        while (matcher.find()) {
            colors.add("#" + matcher.group(1).toLowerCase());
            // Example: "{FF0000}Hi {00ff00}yo" gives "{repl0}Hi {repl1}yo" and the colours #ff0000
            // and #00ff00. quoteReplacement makes $ and \ literal.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement("{repl" + placeholderIndex + "}"));
            placeholderIndex++;
        }
        matcher.appendTail(buffer);
        String html = buffer.toString();
        for (int i = 0; i < colors.size(); i++) {
            // The first placeholder only opens a font tag; each later one closes the previous tag
            // first, giving <font color='#ff0000'>Hi </font><font color='#00ff00'>yo.
            String fontTag = (i == 0 ? "<font color='" : "</font><font color='") + colors.get(i) + "'>";
            html = html.replace("{repl" + i + "}", fontTag);
        }
        // The single closing tag is added only when a colour was found. Newlines become <br>
        // because HTML collapses plain line breaks.
        return Html.fromHtml((!colors.isEmpty() ? html + "</font>" : html).replace("\n", "<br>"));
    }

    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any read failure, including a missing file, returns null.
            return null;
        }
    }

    public static void writeJson(JSONArray array, String path) throws IOException {
        // Overwrites the file with the array's compact JSON; the parent folder must already exist.
        Files.write(new File(path).toPath(), array.toString().getBytes(StandardCharsets.UTF_8));
    }
}
