package com.syledor.tapatalkpro.activity.forum;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.bean.BlogListItem;

import java.util.Collections;

import app.blog.feed.UserListAdapter;
import app.feed3.AppContextHolder2;
import app.feed3.BlogListResponseHandler;
import app.forum.request.BlogCategoryComparator;
import base.ForumActivity;
import feed.BlogFragment$Loader$Callback;

/**
 * The categories of a forum's blog (from "category_url", most articles first), with the current one
 * ("current_category") checked; picking one shows its articles.
 */
public class BlogCategoryActivity extends ForumActivity {
    public RecyclerView list;
    public final BlogFragment$Loader$Callback.BlogList categories = new BlogFragment$Loader$Callback.BlogList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("current_category"));
        setContentView(R.layout.blog_category);
        list = findViewById(R.id.blog_category_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        categories.adapter = new CategoryAdapter();
        categories.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                Collections.sort(categories.blogItems, new BlogCategoryComparator());
            }
        });
        list.setAdapter(categories.adapter);
        new OkTkAjaxAction(this).getObject(getIntent().getStringExtra("category_url"),
                new BlogListResponseHandler(new AppContextHolder2(this), new BlogFragment$Loader$Callback(categories)));
    }

    /** Shows the articles of the category picked in place of the categories. */
    public void showCategory(BlogListItem category) {
        setTitle(category.getCategoryName());
        UserListAdapter articles = new UserListAdapter();
        articles.loadType = Integer.parseInt(category.getCategoryId());
        articles.category = category.getCategoryName();
        list.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.blog_category_container, articles).commit();
    }

    /** A category's row: its name and article count. */
    final class CategoryAdapter extends BlogFragment$Loader$Callback.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder row = new RecyclerView.ViewHolder(getLayoutInflater()
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {
            };
            row.itemView.setOnClickListener(v -> showCategory(categories.blogItems.get(row.getAdapterPosition())));
            return row;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BlogListItem category = categories.blogItems.get(position);
            CheckedTextView row = (CheckedTextView) holder.itemView;
            row.setText(category.getCategoryName() + " (" + category.getCategoryCount() + ")");
            row.setChecked(category.getCategoryName().equals(getIntent().getStringExtra("current_category")));
        }

        @Override
        public int getItemCount() {
            return categories.blogItems.size();
        }
    }
}
