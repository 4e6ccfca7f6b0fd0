/*
 * Single method giving the Context the screen runs in.
 */
package mvp;

import android.content.Context;

/**
 * A screen a presenter (P) drives from its host activity (A).
 */
public interface BaseView<P, A> {
    Context getHostContext();
}
