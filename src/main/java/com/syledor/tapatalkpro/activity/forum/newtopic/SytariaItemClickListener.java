package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.DialogInterface;

import search.SearchFragment;

/**
 * Applies the sytaria picked from the dialog list, looked up by its position in the adapter.
 */
public final class SytariaItemClickListener implements DialogInterface.OnClickListener {

    public final CreateTopicActivity activity;
    public final SearchFragment adapter;

    public SytariaItemClickListener(CreateTopicActivity activity, SearchFragment adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The position passed in by the dialog is used directly as the adapter index.
        String title = adapter.getItem(which);
        CreateTopicActivity.applySelectedItem(activity, title);
    }
}
