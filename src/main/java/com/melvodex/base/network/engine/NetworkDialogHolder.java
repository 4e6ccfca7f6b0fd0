/*
 * A mutable holder for one dialog reference, shared by whoever shows and closes it.
 */
package com.melvodex.base.network.engine;

import android.app.Dialog;

/** Holds the dialog shown for a network problem, so its close button can dismiss it. */
public class NetworkDialogHolder {
    public Dialog dialog;
}
