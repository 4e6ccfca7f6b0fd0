/*
 * Keeps a list of forums as a single serialized object in the cache directory; removal reads the
 * whole list, drops entries by URL and writes it all back.
 */
package com.syledor.tapatalkpro.forum.createforum;

import android.content.Context;

import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

import storage.AccountStore;

/**
 * Forums the user created that the account sync has not listed yet, kept in a cache file.
 */
public final class CreateForumHelper {
    public static ArrayList<MelvodexForum> getTemporaryForums(Context context) {
        Object forums = AccountStore.readObject(path(context));
        // A missing file or any other stored type gives a new empty list; the cast is unchecked,
        // so element types are not verified.
        return forums instanceof ArrayList ? (ArrayList<MelvodexForum>) forums : new ArrayList<>();
    }

    public static void removeTemporaryForum(Context context, String url) {
        ArrayList<MelvodexForum> forums = getTemporaryForums(context);
        // Walking backwards lets remove(i) run without skipping the next entry; every match is
        // removed, and a null url removes none but still rewrites the file.
        for (int i = forums.size() - 1; i >= 0; i--) {
            if (url != null && url.equals(forums.get(i).getUrl())) {
                forums.remove(i);
            }
        }
        AccountStore.writeObject(forums, path(context));
    }

    private static String path(Context context) {
        return AccountStore.getCacheDirPath(context) + "/temporary_forums";
    }
}
