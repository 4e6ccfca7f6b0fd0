// Stand-in for the PubNative HyBid ad SDK's ad model; no ad exists here.
package net.pubnative.lite.sdk.models;

import android.view.View;

import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public class Ad {
    public static void d(PNAPIContentInfoView view, ContentInfoIconAction action, View clicked) {
    }
}
