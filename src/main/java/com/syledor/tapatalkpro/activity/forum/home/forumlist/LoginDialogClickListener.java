/*
 * Handles the submit button of the sytaria password dialog. It sends the typed text through the
 * click handler's ForumLoginRequester, with a LoginResponseHandler that reads this listener's
 * sytaria and handler back, then hides the keyboard.
 */
package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvodex.base.cache.dao.entity.Sytaria;

import app.forum.core.KeyboardUtils;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final SytariaClickHandler handler;
    public final EditText input;
    public final Sytaria sytaria;

    public LoginDialogClickListener(SytariaClickHandler handler, EditText input, Sytaria sytaria) {
        this.handler = handler;
        this.input = input;
        this.sytaria = sytaria;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SytariaClickHandler clickHandler = this.handler;
        ForumLoginRequester requester = clickHandler.loginRequester;
        if (requester != null) {
            requester.login(this.input.getText().toString(), this.sytaria, new LoginResponseHandler(this));
        }
        // The keyboard is hidden whether or not a login was sent.
        KeyboardUtils.hideKeyboard(clickHandler.activity, this.input);
    }
}
