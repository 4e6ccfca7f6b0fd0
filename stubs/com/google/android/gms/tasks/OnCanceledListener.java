// Stand-in for Play services' tasks: cancel listener.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
