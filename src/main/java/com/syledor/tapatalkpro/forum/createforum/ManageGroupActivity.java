/*
 * Builds the manage-group screen in code: a themed header strip and one ForumUpdateOption row per
 * TITLES entry. Rows first show values from the forum passed in, then ForumSettings loaded on an
 * io thread replace them and may add a Delete row. A tapped row goes to edit, which chooses by row
 * position: positions 0 to 3 map through UPDATE_TYPES to a text or colour update, and 4 and 5
 * start an image picker whose request code is that position. The row position is the shared key
 * across options, TITLES, UPDATE_TYPES and request codes.
 */
package com.syledor.tapatalkpro.forum.createforum;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;
import com.syledor.tapatalkpro.bean.ForumSettings;
import com.syledor.tapatalkpro.view.ForumUpdateOption;

import java.util.ArrayList;

import app.forum.core.DensityUtils;
import app.forum.core.ForumActionRequest;
import app.forum.core.ThemeUtil;
import app.forum.core.ToastUtils;
import app.forum.request.AppContextHolder;
import app.forum.request.ForumSettingsLoader;
import base.ForumActivity;
import forums.ForumManager;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Edits a group forum the user owns: its name, description, colour and welcome message, and its
 * logo and cover images, each a row that shows the current value; where its settings allow, deletes it.
 */
public class ManageGroupActivity extends ForumActivity implements ManageGroupStatusCallback {
    /** The update type of the rows that take a text or a colour, by position: name, description, colour, welcome message. */
    public static final int[] UPDATE_TYPES = {3, 4, 2, 5};
    /**
     * The order fixes each row's position: the first four must line up with UPDATE_TYPES, and the
     * last two are the logo and cover image rows.
     */
    static final int[] TITLES = {R.string.group_name, R.string.group_description, R.string.group_color,
            R.string.group_welcome_message, R.string.group_logo, R.string.group_cover};
    /** The colours a group can take. */
    static final String[] COLORS = {"#2F80ED", "#27AE60", "#EB5757", "#9B51E0", "#F2994A"};

    /**
     * Takes forumStatus as the field holds it when onCreate builds it.
     */
    public ForumUpdater forumUpdater;
    public View backgroundView;
    public final ArrayList<ForumUpdateOption> options = new ArrayList<>();

    public static void open(Context context, MelvodexForum forum) {
        context.startActivity(new Intent(context, ManageGroupActivity.class).putExtra("tapatalkforum", forum));
    }

    public static int getUpdateType(ForumUpdateOption option) {
        // Valid only for positions 0 to 3; an image or Delete row would index past the array.
        return UPDATE_TYPES[option.position];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a forum there is nothing to edit, so the screen closes at once.
        if (melvodexForum == null) {
            finish();
            return;
        }
        setTitle(R.string.manage_group);
        // A status that arrives is stored; errors are ignored.
        new ForumActionRequest(this, melvodexForum).load(false, new ForumActionRequest.ForumLoadCallback() {
            @Override
            public void onSuccess(ForumStatus status) {
                forumStatus = status;
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
        forumUpdater = new ForumUpdater(this, forumStatus);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        backgroundView = new View(this);
        backgroundView.setBackground(ThemeUtil.getBackgroundDrawable(this, false));
        // Width -1 is MATCH_PARENT; the header strip is 64dp tall.
        layout.addView(backgroundView, new LinearLayout.LayoutParams(-1, DensityUtils.dpToPx(this, 64)));
        // Welcome message, logo and cover start empty; the loaded settings fill them in.
        String[] values = {melvodexForum.getName(), melvodexForum.getDescription(), melvodexForum.getColor(), null, null, null};
        for (int i = 0; i < TITLES.length; i++) {
            ForumUpdateOption option = new ForumUpdateOption(this, i, getString(TITLES[i]));
            option.setDescription(values[i]);
            option.setOnClickListener(v -> edit(option));
            options.add(option);
            layout.addView(option);
        }
        // Row 2, the colour row, shows the theme colour until a new one is picked.
        options.get(2).setIconBackgroundColor(getThemeColor());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
        // Settings load on the io thread and are tied to this activity's lifecycle; a failure is
        // ignored and the rows keep their first values.
        Observable.create(new ForumSettingsLoader(new AppContextHolder(this), String.valueOf(melvodexForum.getId())), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindLifecycle())
                .subscribe(settings -> showSettings((ForumSettings) settings, layout), e -> { });
    }

    /** The values the server keeps; where it may be deleted, a Delete row that asks first. */
    public void showSettings(ForumSettings settings, LinearLayout layout) {
        String[] kept = {settings.getName(), settings.getDescription(), settings.getPrimaryColor(), settings.getWelcomeMessage(),
                settings.getLogo(), settings.getCover()};
        // Six values, one for each row in TITLES order.
        for (int i = 0; i < kept.length; i++) options.get(i).setDescription(kept[i]);
        if (!settings.isCanDeleteGroup()) {
            return;
        }
        // Position 6 lies past the image rows; the row has its own listener, so edit never
        // receives it.
        ForumUpdateOption delete = new ForumUpdateOption(this, TITLES.length, getString(R.string.delete_group));
        delete.setOnClickListener(v -> new AlertDialog.Builder(this).setMessage(R.string.delete_group_confirm)
                .setPositiveButton(R.string.delete, (dialog, which) -> forumUpdater.removeForum(this))
                .setNegativeButton(R.string.cancel, null).show());
        layout.addView(delete);
    }

    @Override
    public void onRemoveResult(boolean pending) {
        // A pending removal leaves the forum in ForumManager; either way a toast shows and the
        // screen closes.
        if (!pending) {
            ForumManager.Holder.INSTANCE.removeForum(melvodexForum);
        }
        ToastUtils.showToast(this, getString(pending ? R.string.delete_group_pending : R.string.group_deleted));
        finish();
    }

    /** Colour: a choice of COLORS; logo and cover: an image picked; the others: a text dialog. */
    public void edit(ForumUpdateOption option) {
        // Positions 4 and 5 start the image picker with the position as request code.
        if (option.position >= UPDATE_TYPES.length) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), option.position);
        } else if (getUpdateType(option) == 2) {
            new AlertDialog.Builder(this).setTitle(R.string.group_color).setItems(COLORS, (dialog, which) ->
                    forumUpdater.updateForum(ForumUpdater.UpdateRequest.ofType(2, COLORS[which]),
                            new ForumColorCallback(new ForumColorTarget(this, option), Color.parseColor(COLORS[which]), COLORS[which]))).show();
        } else {
            EditText text = new EditText(this);
            // The field starts with the row's current value.
            text.setText(option.description.getText());
            new AlertDialog.Builder(this).setTitle(TITLES[option.position]).setView(text)
                    .setPositiveButton(R.string.save, new ForumEditClickListener(this, option, text))
                    .setNegativeButton(R.string.cancel, null).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 4 and 5 pass, and a cancelled pick or one without a URI is ignored.
        if (resultCode != RESULT_OK || data == null || data.getData() == null || requestCode < UPDATE_TYPES.length
                || requestCode >= TITLES.length) {
            return;
        }
        ForumUpdateOption option = options.get(requestCode);
        // Subtracting 4 gives image index 0 for the logo and 1 for the cover; success shows the
        // result text on the row, failure shows it as a toast.
        forumUpdater.uploadImage(data.getData(), ForumUpdater.ImageTarget.ofIndex(requestCode - UPDATE_TYPES.length), (result, isSuccess) -> {
            if (isSuccess) {
                option.setDescription(result);
            } else {
                ToastUtils.showToast(this, result);
            }
        });
    }
}
