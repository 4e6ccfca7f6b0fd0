// Stand-in for the AppLovin mediation debugger's ad unit list screen; shows nothing.
package com.applovin.impl.mediation.debugger.ui.a;

import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;

public class d_2 {
    public static void d(com.applovin.impl.mediation.debugger.b.a.a_2 adUnit, com.applovin.impl.sdk.o_2 sdk,
                         MaxDebuggerAdUnitWaterfallsListActivity activity) {
    }
}
