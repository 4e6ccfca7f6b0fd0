// Stand-in for the Smaato ad SDK's system info collector (minified names): its context a.
package com.smaato.sdk.core.datacollector;

import android.content.Context;

public class e_2 {
    public Context a;
}
