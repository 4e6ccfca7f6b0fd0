/*
 * Implements ForumLoginRequest's login listener and keeps the helper whose screen and callback the
 * login's result is for.
 */
package app.forum.dialog;

import app.forum.request.ForumLoginRequest;

/** Hands a forum login's outcome to the login-mode dialog that asked for it. */
public final class LoginModeListener implements ForumLoginRequest.LoginListener {
    public final LoginModeHelper owner;

    public LoginModeListener(LoginModeHelper owner) {
        this.owner = owner;
    }
}
