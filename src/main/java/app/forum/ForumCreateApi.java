package app.forum;

import android.content.Context;

/**
 * Holds the application context for forum creation requests.
 *
 * <p>The nested {@link CreateForumParams} class holds the form input for one
 * creation request.
 */
public final class ForumCreateApi {

    public final Context context;

    /**
     * Parameters for a forum creation request.
     *
     * <p>Initialised with the forum {@code name}, {@code handle}, and two
     * boolean flags. The {@code color}, {@code cover}, and {@code logo}
     * fields are set after initialisation.
     */
    public static final class CreateForumParams {

        /**
         * Optional fields that are sent only when non-empty.
         */
        public String color;
        public String cover;
        public final String name;
        public final String handle;
        public String logo;
        public final boolean memberOnly;
        public final boolean approve;

        public CreateForumParams(String name, String handle, boolean approve, boolean memberOnly) {
            this.name = name;
            this.handle = handle;
            this.approve = approve;
            this.memberOnly = memberOnly;
        }
    }

    public ForumCreateApi(Context context) {
        // Only the application context is kept, so an activity passed in is not held.
        this.context = context.getApplicationContext();
    }

}
