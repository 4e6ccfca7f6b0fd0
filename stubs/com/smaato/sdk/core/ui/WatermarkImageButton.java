// Stand-in for the Smaato ad SDK's watermark button; does nothing.
package com.smaato.sdk.core.ui;

import android.view.View;

public class WatermarkImageButton {
    public static void a(WatermarkImageButton button, View view) {
    }
}
