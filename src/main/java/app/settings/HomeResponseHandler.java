/*
 * OkHttp callback shared by HomeFragment's two requests, with mode choosing how a reply is used.
 * Mode 0 parses a JSON object with message and tile, shows the message in the marquee and posts an
 * AnnounceFadeTask after tile seconds. Any other mode parses a JSON array of url entries into
 * UrlItem objects and swaps them into the fragment's news list. Both branches act only on 2xx
 * replies that have a body, and switch to the UI thread before touching views. A throw in either
 * branch is caught and that reply is dropped.
 */
package app.settings;

import org.json.JSONArray;
import org.json.JSONObject;

import app.models.UrlItem;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;

public final class HomeResponseHandler implements Callback {
    public final int mode;
    public final HomeFragment home;

    public HomeResponseHandler(HomeFragment home, int mode) {
        this.mode = mode;
        this.home = home;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        int code = response.code();
        int mode = this.mode;
        HomeFragment home = this.home;
        switch (mode) {
            case 0:
                try {
                    if (code >= 200 && code < 300) {
                        if (body != null) {
                            // message must be a string and tile an int. Otherwise getString or
                            // getInt throws, and the whole announcement is skipped.
                            JSONObject json = new JSONObject(body.string());
                            String message = json.getString("message");
                            int tile = json.getInt("tile");
                            // Skips the update when the fragment has no activity or the marquee is
                            // not attached, since the UI work below needs both.
                            if (home.getActivity() != null && home.marqueeView.isAttachedToWindow()) {
                                home.getActivity().runOnUiThread(() -> {
                                    // Selected, so the marquee scrolls; the fade starts after tile seconds.
                                    home.marqueeView.setText(message);
                                    home.marqueeView.setSelected(true);
                                    // tile * 1000L is computed as a long. A tile of 5 gives a 5000
                                    // ms delay, after which the fade itself takes another 2000 ms
                                    // before the banner is hidden.
                                    home.announceContainer.postDelayed(new AnnounceFadeTask(this, 0), tile * 1000L);
                                });
                            }
                        }
                    }
                } catch (Exception e) { }

                return;
            default:
                try {
                    if (code >= 200 && code < 300) {
                        if (body != null) {
                            JSONArray newsArray = new JSONArray(body.string());
                            // Items are first collected into a local list, so the shared list is
                            // touched only inside the UI-thread block below.
                            ArrayList<UrlItem> items = new ArrayList<>();

                            for (int i = 0; i < newsArray.length(); i++) {
                                JSONObject obj = newsArray.getJSONObject(i);
                                UrlItem item = new UrlItem();
                                // Only "url" is read from each entry; one entry without it aborts
                                // the reply, and the list keeps what it shows.
                                item.url = obj.getString("url");

                                items.add(item);
                            }

                            if (home.getActivity() != null) {
                                // The adapter list is replaced on the UI thread, so a repeated
                                // response replaces the items instead of appending duplicates.
                                home.getActivity().runOnUiThread(() -> {
                                    home.newsItems.clear();
                                    home.newsItems.addAll(items);
                                    home.newsAdapter.notifyDataSetChanged();
                                });
                            }
                        }
                    }
                } catch (Exception e) { }


                return;
        }
    }
}
