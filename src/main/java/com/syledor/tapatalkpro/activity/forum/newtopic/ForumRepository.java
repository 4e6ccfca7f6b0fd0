/*
 * Lets a screen forward its activity-result and permission-result callbacks, with the same
 * arguments, and its teardown to one object.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.content.Intent;

/** A screen's presenter that gets the screen's activity and permission results and its end. */
public interface ForumRepository {
    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onDestroy();
}
