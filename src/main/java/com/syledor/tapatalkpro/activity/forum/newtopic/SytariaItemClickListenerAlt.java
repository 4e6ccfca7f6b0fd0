/*
 * Dialog list handler: the clicked position is used as an index into the adapter, and the title
 * found there is passed to CreateTopicActivity.applySelectedItem.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.DialogInterface;

import search.SearchFragment;

/**
 * Same behaviour as SytariaItemClickListener: the picked row's title is passed to the activity.
 */
public final class SytariaItemClickListenerAlt implements DialogInterface.OnClickListener {

    public final CreateTopicActivity activity;
    public final SearchFragment adapter;

    public SytariaItemClickListenerAlt(CreateTopicActivity activity, SearchFragment adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is the row index in the dialog list, so the list must be in the same order as the
        // adapter.
        String title = adapter.getItem(which);
        CreateTopicActivity.applySelectedItem(activity, title);
    }
}
