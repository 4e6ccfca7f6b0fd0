// Stand-in for the Amazon APS ad SDK's Open Measurement session manager; does nothing.
package com.amazon.device.ads;

import android.view.View;

import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose;

public class DtbOmSdkSessionManager {
    public static void c(DtbOmSdkSessionManager manager, View view, FriendlyObstructionPurpose purpose) {
    }

    public static void d(DtbOmSdkSessionManager manager) {
    }
}
