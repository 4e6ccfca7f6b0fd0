/*
 * Dispatches one rx callback by a kind code fixed at construction. Only kind 10 is handled here:
 * it builds a two-item dialog for the picked forum. Every other kind, and the map step, goes to a
 * fresh MultiTaskAction built from the same target and kind. The object holds nothing beyond its
 * two final fields, so one instance can be called any number of times.
 */
package com.applovin.exoplayer2.a;

import android.app.AlertDialog;

import com.melvodex.base.model.MelvodexForum;
import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.dialog.DialogButtonListener;

import app.feed3.MarkAllReadCallback;
import app.pm.recipients.ForumSelectFragment;
import rx.functions.Action1;

/* c picks the work: 10 a picked forum's compose choices; 11 the forum screen (d) told of its mark-all-read; the other kinds are MultiTaskAction's (2 the feed's first cards, 5 an image's share; map: 4 GIF cards, 14 an image's file) */
public class d0_2 implements Action1, MarkAllReadCallback.Callback {
    public final int c;
    public final Object d;

    public d0_2(Object target, int kind) {
        this.c = kind;
        this.d = target;
    }

    @Override
    public final void call(Object o) {
        switch (c) {
            case 10: {
                // Both casts throw ClassCastException if a kind-10 instance was built with another
                // target or receives a value that is not a forum.
                ForumSelectFragment fragment = (ForumSelectFragment) d;
                MelvodexForum forum = (MelvodexForum) o;
                // Item 0 composes a topic in the forum, item 1 a message.
                String[] items = {fragment.getString(R.string.compose_new_topic), fragment.getString(R.string.new_message)};
                // The listener gets the fragment and the forum, so the item chosen acts on this
                // forum; the dialog is built on the fragment's activity.
                new AlertDialog.Builder(fragment.getActivity()).setTitle(forum.getName())
                        .setItems(items, new DialogButtonListener(1, fragment, forum)).show();
                return;
            }
        }
        // Kind 10 has already returned; any other kind falls through to a new MultiTaskAction on
        // each call, so nothing carries over between calls.
        new MultiTaskAction(d, c).call(o);
    }

    /** The mapping step where this serves as an rx Func1. */
    public final Object map(Object o) {
        // Like call, this builds a throwaway MultiTaskAction for each value and returns its mapped
        // result unchanged.
        return new MultiTaskAction(d, c).mapResult(o);
    }
}
