/*
 * Home screen that shows a scrolling announcement and a list of news videos. onCreateView looks up
 * the views, then starts two asynchronous OkHttp calls on one shared client, each answered by a
 * HomeResponseHandler. Mode 0 fills the marquee and schedules the banner fade; mode 1 replaces the
 * contents of newsItems and refreshes the adapter. The handlers read this fragment's public fields
 * from OkHttp's background thread, so each field is assigned before the call that depends on it is
 * enqueued.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

import java.util.ArrayList;

import app.serverlist.VideoAdapter;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HomeFragment extends Fragment {
    public VideoAdapter newsAdapter;
    public TextView marqueeView;
    public ViewGroup announceContainer;
    public RecyclerView newsList;
    /**
     * One client serves both requests. enqueue returns at once, and each reply arrives later on an
     * OkHttp worker thread.
     */
    public final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Raw list handed to VideoAdapter by reference. HomeResponseHandler mode 1 clears and refills
     * it with UrlItem objects on the UI thread.
     */
    public final ArrayList newsItems = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        this.marqueeView = (TextView) view.findViewById(R.id.marqueeText);
        this.announceContainer = (ViewGroup) view.findViewById(R.id.announce_main);

        // Ambil announce dari api
        Request.Builder reqBuilder = new Request.Builder();
        String announceUrl = "https://apibeta.portal.example/mobileapi/announce.json";
        reqBuilder.url(announceUrl);
        Request request = reqBuilder.build();
        // Mode 0 selects the announcement branch of the handler. marqueeView and announceContainer
        // are set above because that branch touches both.
        this.httpClient.newCall(request).enqueue(new HomeResponseHandler(this, 0));

        this.newsList = (RecyclerView) view.findViewById(R.id.recyclerview_news);
        this.newsList.setLayoutManager(new LinearLayoutManager(view.getContext()));

        // Buat adapter
        this.newsAdapter = new VideoAdapter(view.getContext(), this.newsItems);
        this.newsList.setAdapter(this.newsAdapter);

         // Ambil news dari api
        Request.Builder newsBuilder = new Request.Builder();
        String newsUrl = "https://apibeta.portal.example/mobileapi/news.json";
        newsBuilder.url(newsUrl);
        Request newsRequest = newsBuilder.build();
        // The adapter was attached above, so this reply always has an adapter to notify.
        httpClient.newCall(newsRequest).enqueue(new HomeResponseHandler(this, 1));

        return view;
    }

}
