/*
 * Holds a pending SignInAction together with the user name, password and source string it was
 * started with, all fixed at construction; as an ActionHolder.ActionCallback it adds no behaviour
 * of its own.
 */
package com.melvodex.base.network.action;

/**
 * A sign-in waiting for the silent-user check: its action, the credentials to keep and where the
 * sign-in started ("sign_in", ...).
 */
public final class IndexedList implements ActionHolder.ActionCallback {
    public final SignInAction signInAction;
    public final String userName;
    public final String password;
    public final String source;

    public IndexedList(SignInAction signInAction, String userName, String password, String source) {
        this.signInAction = signInAction;
        this.userName = userName;
        this.password = password;
        this.source = source;
    }
}
