// Stand-in for the AppLovin SDK's activity lifecycle helper and its created-activity callback.
package com.applovin.impl.sdk.utils;

import android.app.Activity;

public class b_2 {
    public interface a_2 {
        void onActivityCreated(Activity activity);
    }
}
