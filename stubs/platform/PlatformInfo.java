// Stand-in for Firebase's platform info: a value read from the app's context.
package platform;

import android.content.Context;

public final class PlatformInfo {
    public interface ValueProvider {
        String provide(Context context);
    }
}
