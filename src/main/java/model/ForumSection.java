/*
 * Holds section types; FavoriteCard's forum list starts empty and is never replaced, only changed
 * in place.
 */
package model;

import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

/**
 * Sections of forum lists.
 */
public final class ForumSection {

    /** The feed card of the user's favorite forums. */
    public static final class FavoriteCard {
        public final ArrayList<MelvodexForum> forums = new ArrayList<>();
    }
}
