package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import com.melvodex.base.cache.dao.entity.Sytaria;

/**
 * The subforum screen as the host of a password prompt for the subforum it opens.
 */
public final class SytaRiaActivity$ClickHostImpl implements SytariaClickHandler.ClickHost {
    public final SytaRiaActivity activity;
    public final Sytaria sytaria;

    public SytaRiaActivity$ClickHostImpl(SytaRiaActivity activity, Sytaria sytaria) {
        this.activity = activity;
        this.sytaria = sytaria;
    }
}
