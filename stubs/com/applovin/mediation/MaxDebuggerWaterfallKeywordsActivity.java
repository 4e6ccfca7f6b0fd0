// Stand-in for the AppLovin MAX SDK's mediation debugger screen; nothing opens it here.
package com.applovin.mediation;

import android.app.Activity;

public class MaxDebuggerWaterfallKeywordsActivity extends Activity {
}
