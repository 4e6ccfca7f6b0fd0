package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.socialknowledge.airforums.R;

import app.forum.core.ForumNavigator;
import base.BaseActivity;
import base.ForumActivity;
import forumtopics.ForumTopicsFragment;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A subforum's screen: the topics of the "sytaria" it was started with, once a protected one's
 * password is given; its subforums open in place, back returns to the one before.
 */
public class SytaRiaActivity extends ForumActivity {
    public static final int DEFAULT_INT = 0;
    public Sytaria sytaria;
    /** Set while the password prompt of the first subforum is open. */
    public boolean loginPending;
    public SytariaClickHandler clickHandler;

    /** Opens a subforum kept on this device for the forum. */
    public static void z0(BaseActivity context, MelvodexForum forum, String sytariaId) {
        Intent intent = new Intent(context, SytaRiaActivity.class);
        intent.putExtra("melvodex_forum_id", forum.getId());
        intent.putExtra("sytaria", TkForumDaoCore.getSytariaDao().fetchSytaria(forum.getId(), sytariaId));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sytaria = (Sytaria) getIntent().getSerializableExtra("sytaria");
        if (melvodexForum == null || sytaria == null) {
            finish();
            return;
        }
        setContentView(R.layout.sytaria_activity);
        if (savedInstanceState != null) {
            return;
        }
        if (forumStatus != null) {
            start();
        } else {
            fetchForumInfo(melvodexForum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(bindLifecycle()).subscribe(status -> {
                        forumStatus = status;
                        start();
                    }, error -> {
                        Toast.makeText(this, R.string.forum_home_load_failed, Toast.LENGTH_LONG).show();
                        finish();
                    });
        }
    }

    /** The forum's status, signing in where needed. */
    public Observable<ForumStatus> fetchForumInfo(MelvodexForum forum) {
        return ForumNavigator.Holder.INSTANCE.loadForumStatus(this, forum);
    }

    private void start() {
        clickHandler = new SytariaClickHandler(this, forumStatus);
        clickHandler.clickHost = new SytaRiaActivity$ClickHostImpl(this, sytaria);
        showSytaria(sytaria);
    }

    /** Opens the subforum, first asking for its password where it is protected and not unlocked. */
    public void showSytaria(Sytaria sytaria) {
        this.sytaria = sytaria;
        loginPending = sytaria.isProtected();
        clickHandler.onSytariaClick(sytaria);
    }

    /** Shows a subforum's topics: the first one in place, later ones over it. */
    public void openSytaria(String sytariaId, boolean first) {
        Sytaria opened = TkForumDaoCore.getSytariaDao().fetchSytaria(forumStatus.getForumId(), sytariaId);
        if (opened == null) {
            opened = sytaria;
        }
        boolean root = first || getSupportFragmentManager().findFragmentById(R.id.sytaria_content) == null;
        loginPending = false;
        clickHandler.clickHost = null;
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.sytaria_content, ForumTopicsFragment.newInstance(opened));
        if (!root) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
