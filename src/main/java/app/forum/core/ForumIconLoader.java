/*
 * Shows a forum's logo in an ImageView through Glide, or just the placeholder when there is no
 * url.
 */
package app.forum.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a forum's logo into an icon view, showing the placeholder until it arrives or when the
 * forum has none.
 */
public final class ForumIconLoader {
    public static void loadImage(String forumName, String url, ImageView view, Drawable placeholder) {
        // A null or empty url sets the placeholder directly, without starting a Glide request.
        if (StringUtils.isEmpty(url)) {
            view.setImageDrawable(placeholder);
            return;
        }
        Glide.with(view).load(url).placeholder(placeholder).into(view);
    }
}
