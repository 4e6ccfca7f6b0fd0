// Stand-in for the MobileFuse ad SDK's fullscreen content controller; does nothing.
package com.mobilefuse.sdk.fullscreen;

public class BaseContentController {
    public interface ContentListener {
    }

    public static void a(BaseContentController controller, ContentListener listener) {
    }
}
