// Stand-in for the Facebook SDK's login result router; it handles no result.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        public static CallbackManager create() {
            // Always false, unlike the Facebook SDK's manager, which returns true when a
            // registered callback handles the request code.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
