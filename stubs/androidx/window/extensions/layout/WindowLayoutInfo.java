// Stand-in for the device-provided window extensions' layout info: the display features a window spans.
package androidx.window.extensions.layout;

import java.util.List;

public class WindowLayoutInfo {
    /**
     * Typed List<Object> here; the extensions class holds List<DisplayFeature>.
     */
    private final List<Object> displayFeatures;

    public WindowLayoutInfo(List<Object> displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    public List<Object> getDisplayFeatures() {
        return displayFeatures;
    }
}
