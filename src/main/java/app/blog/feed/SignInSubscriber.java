/*
 * Holds a blog screen's items and the view that scrolls them; both fields are public and set by
 * their users.
 */
package app.blog.feed;

import android.view.View;

import java.util.ArrayList;

/**
 * A blog screen that pulls to refresh (CanChildScrollListener): its items and the view that
 * scrolls them.
 */
public class SignInSubscriber {
    public final ArrayList<Object> items = new ArrayList<>();
    public View scrollView;
}
