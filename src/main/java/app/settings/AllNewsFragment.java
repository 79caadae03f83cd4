/*
 * Builds a scrolling news list. The view inflates a RecyclerView and binds a NewsAdapter to the
 * shared allNewsItems list. It then queues a JSON array request whose success callback appends one
 * NewsItem per entry and notifies the adapter. The adapter is attached before the request is
 * queued, so the callback always has an adapter to notify.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

import java.util.ArrayList;

import app.models.NewsItem;
import app.net.JsonArrayRequest;
import app.serverlist.NewsAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.FileUtils;

public class AllNewsFragment extends Fragment {
    public RecyclerView allNewsList;
    public NewsAdapter allNewsAdapter;
    /**
     * Raw list shared by reference with the adapter. The request callback appends NewsItem objects
     * to it, and the adapter shows the new rows only after notifyDataSetChanged.
     */
    public final ArrayList allNewsItems = new ArrayList();
    public static final int defaultCategory = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);

        this.allNewsList = (RecyclerView) view.findViewById(R.id.news_all);
        this.allNewsList.setLayoutManager(new LinearLayoutManager(view.getContext()));

        this.allNewsAdapter = new NewsAdapter(view.getContext(), this.allNewsItems);
        this.allNewsList.setAdapter(this.allNewsAdapter);

        // Ambil semua news dari api
        String url = "https://apibeta.portal.example/mobileapi/newsall.json";
        JsonArrayRequest request = new JsonArrayRequest(url, response -> {
            try {
                // Each entry must carry string date, title and subtitle fields. The first entry
                // missing one throws and stops the loop, but entries added before it stay in the
                // list.
                JSONArray news = (JSONArray) response;
                for (int i = 0; i < news.length(); i++) {
                    JSONObject entry = news.getJSONObject(i);
                    allNewsItems.add(new NewsItem(entry.getString("date"), entry.getString("title"), entry.getString("subtitle")));
                }
            } catch (JSONException e) { }
            // Runs even after a parse failure, so a partly parsed reply still shows its valid
            // entries.
            allNewsAdapter.notifyDataSetChanged();
        }, error -> { });
        // Nothing is sent until the request is added to the queue that FileUtils builds from this
        // fragment's context. requireContext throws if the fragment is not attached.
        FileUtils.createRequestQueue(requireContext()).add(request);

        return view;
    }
}
