// Stand-in for the device-provided window extensions' layout info.
package androidx.window.extensions.layout;

public class WindowLayoutInfo {
}
