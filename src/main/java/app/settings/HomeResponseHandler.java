package app.settings;

import androidx.activity.n_2;
import androidx.activity.p;

import org.json.JSONArray;
import org.json.JSONObject;

import app.news.UrlItem;
import u5.a0_2;
import u5.y_2;

/**
 * Response callback shared by both home requests; mode 0 parses the announce object and any other
 * mode parses the news array.
 */
public final class HomeResponseHandler implements u5.e_2 {
    public final int mode;
    public final HomeFragment home;

    public HomeResponseHandler(HomeFragment home, int mode) {
        this.mode = mode;
        this.home = home;
    }

    public final void a(y_2 response) {
        int c = 1;
        a0_2 body = response.j;
        int code = response.f;
        int mode = this.mode;
        HomeFragment home = this.home;
        switch (mode) {
            case 0:
                try {
                    // c is always 1 here, so this test is true only for status codes 200 to 299.
                    if ((code < 200 || code >= 300) ? false : c != 0) {
                        if (body != null) {
                            // A missing "message" or "tile" key throws and is swallowed by the
                            // catch, so nothing is shown.
                            JSONObject json = new JSONObject(body.b());
                            String message = json.getString("message");
                            int tile = json.getInt("tile");
                            // The UI update is posted only while the fragment has a host and the
                            // marquee is attached, because the reply can arrive after the view is
                            // gone.
                            if (home.d() != null && home.marqueeView.isAttachedToWindow()) {
                                home.d().runOnUiThread(new p(this, message, tile));
                            }
                        }
                    }
                } catch (Exception e) { }

                return;
            default:
                try {
                    if ((code < 200 || code >= 300) ? false : c != 0) {
                        if (body != null) {
                            JSONArray newsArray = new JSONArray(body.b());
                            // The list is cleared before refilling, so a repeated response
                            // replaces the items instead of appending duplicates.
                            home.newsItems.clear();

                            for (int i = 0; i < newsArray.length(); i++) {
                                JSONObject obj = newsArray.getJSONObject(i);
                                UrlItem item = new UrlItem();
                                // Only "url" is read from each entry; one entry without it aborts
                                // the loop, leaving the items added so far.
                                item.url = obj.getString("url");

                                home.newsItems.add(item);
                            }

                            if (home.d() != null) {
                                // The adapter list is changed off the UI thread, so the refresh is
                                // posted to the UI thread.
                                home.d().runOnUiThread(new n_2(13, this));
                            }
                        }
                    }
                } catch (Exception e) { }


                return;
        }
    }
}
