/*
 * Unlike BaseView, getHostContext here returns the host type H itself.
 */
package mvp;

/**
 * A screen driven by a presenter of type P; H is the activity that hosts it.
 */
public interface MvpView<P, H> {
    H getHostContext();
}
