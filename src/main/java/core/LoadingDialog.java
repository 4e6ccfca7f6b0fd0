/*
 * An indeterminate ProgressDialog. The second constructor also sets a message from a string
 * resource.
 */
package core;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner dialog shown while a request runs; it cannot be cancelled by touching outside.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
        // Only outside touches are blocked. The dialog stays cancelable, so the back key can still
        // close it.
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog(Context context, int messageResId) {
        this(context);
        setMessage(context.getString(messageResId));
    }
}
