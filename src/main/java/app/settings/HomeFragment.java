package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.s_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

import java.util.ArrayList;

import app.serverlist.VideoAdapter;
import u5.v_2;
import u5.w_2;

/**
 * Home screen: shows a server announcement and a news list, each filled by its own asynchronous
 * request.
 */
public class HomeFragment extends s_2 {
    public VideoAdapter newsAdapter;
    public TextView marqueeView;
    public ViewGroup announceContainer;
    public RecyclerView newsList;
    public final u5.s_2 httpClient = new u5.s_2();
    public final ArrayList newsItems = new ArrayList();

    @Override
    public final View q(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        this.marqueeView = (TextView) view.findViewById(R.id.marqueeText);
        this.announceContainer = (ViewGroup) view.findViewById(R.id.announce_main);

        // Ambil announce dari api
        k4.e_2 reqBuilder = new k4.e_2();
        String announceUrl = "https://apibeta.portal.example/mobileapi/announce.json";
        reqBuilder.d(announceUrl);
        w_2 request = reqBuilder.a();
        u5.s_2 client = this.httpClient;
        client.getClass();
        // The announce callback uses mode 0; it reads marqueeView, so that field must be set
        // before any reply can arrive.
        v_2.c(client, request, false).a(new HomeResponseHandler(this, 0));

        this.newsList = (RecyclerView) view.findViewById(R.id.recyclerview_news);
        view.getContext();
        this.newsList.setLayoutManager(new LinearLayoutManager());

        // Buat adapter
        this.newsAdapter = new VideoAdapter(view.getContext(), this.newsItems);
        this.newsList.setAdapter(this.newsAdapter);

         // Ambil news dari api
        k4.e_2 req2Builder = new k4.e_2();
        String newsUrl = "https://apibeta.portal.example/mobileapi/news.json";
        req2Builder.d(newsUrl);
        w_2 requestnews = req2Builder.a();
        // Mode 1 selects the news-array branch in HomeResponseHandler.
        v_2.c(httpClient, requestnews, false).a(new HomeResponseHandler(this, 1));

        return view;
    }

}
