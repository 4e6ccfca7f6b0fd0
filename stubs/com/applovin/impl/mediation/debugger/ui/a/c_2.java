// Stand-in for the AppLovin mediation debugger's ad unit detail screen; shows nothing.
package com.applovin.impl.mediation.debugger.ui.a;

import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity;

public class c_2 {
    public static void b(com.applovin.impl.mediation.debugger.b.a.a_2 adUnit, com.applovin.impl.mediation.debugger.ui.d.a_2 item,
                         com.applovin.impl.sdk.o_2 sdk, MaxDebuggerWaterfallKeywordsActivity activity) {
    }
}
