package com.syledor.tapatalkpro.activity.forum.more;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.bean.BlogListItem;

import java.util.ArrayList;

import app.feed.FeedItemActions;
import app.feedmodel.FeedResult;
import app.forum.core.ToastUtils;
import app.trending.TrendingLoader;
import base.BaseActivity;

/**
 * The popular topics of all forums ("type" 2) opened from a trending card; a tap opens one.
 */
public class SeeMorePopularActivity extends BaseActivity implements TrendingLoader.TrendingCallback {
    public final ArrayList<Object> items = new ArrayList<>();
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.popular);
        listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener((parent, view, position, id) -> FeedItemActions.openFeedItem(this, items.get(position), true));
        new TrendingLoader(this).load(getIntent().getIntExtra("type", 2), this);
    }

    @Override
    public void onTrendingLoaded(FeedResult result) {
        if (result == null) {
            ToastUtils.showToast(this, R.string.network_error);
            return;
        }
        items.clear();
        ArrayList<String> titles = new ArrayList<>();
        for (Object item : result.items) {
            if (item != null) {
                items.add(item);
                titles.add(item instanceof Topic ? ((Topic) item).getTitle() : ((BlogListItem) item).getBlogTitle());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }
}
