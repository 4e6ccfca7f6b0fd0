// Stand-in for Crashlytics' report with its session (minified names): session id c, report file b.
package com.google.firebase.crashlytics.internal.common;

import java.io.File;

public final class c0_2 {
    private final String sessionId;
    private final File reportFile;

    public c0_2(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public String c() {
        return sessionId;
    }

    public File b() {
        return reportFile;
    }
}
