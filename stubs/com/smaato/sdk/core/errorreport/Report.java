// Stand-in for the Smaato ad SDK's error report; nothing is reported.
package com.smaato.sdk.core.errorreport;

import com.smaato.sdk.core.config.Param;

public class Report {
    public static Object b(Param param) {
        return null;
    }
}
