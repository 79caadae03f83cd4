package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.s_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.samp.R;

import java.util.ArrayList;

import app.serverlist.NewsAdapter;

/**
 * Full news screen; its list is filled by a request whose callbacks are built with this fragment.
 */
public class AllNewsFragment extends s_2 {
    public RecyclerView allNewsList;
    public NewsAdapter allNewsAdapter;
    public final ArrayList allNewsItems = new ArrayList();
    public static final int defaultCategory = 0;

    @Override
    public final View q(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);

        this.allNewsList = (RecyclerView) view.findViewById(R.id.news_all);
        view.getContext();
        this.allNewsList.setLayoutManager(new LinearLayoutManager());

        // The adapter is given allNewsItems itself, so results added to that list later appear
        // once the adapter is notified.
        this.allNewsAdapter = new NewsAdapter(view.getContext(), this.allNewsItems);
        this.allNewsList.setAdapter(this.allNewsAdapter);

        // Ambil semua news dari api
        String url = "https://apibeta.portal.example/mobileapi/newsall.json";
        n2.g_2 request = new n2.g_2(url, new b1.h_2(4, this), new c0.e_2(6));
        // The request is queued asynchronously, so this returns the view before any news has
        // loaded.
        f5.a_2.K(F()).a(request);

        return view;
    }
}
