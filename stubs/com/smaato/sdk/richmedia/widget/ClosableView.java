// Stand-in for the Smaato ad SDK's closable view; does nothing.
package com.smaato.sdk.richmedia.widget;

import android.view.View;

public class ClosableView {
    public static void a(ClosableView closableView, View view) {
    }
}
