// Stand-in for Crashlytics' native crash component.
package nativecomponent;

public interface NativeComponent {
}
