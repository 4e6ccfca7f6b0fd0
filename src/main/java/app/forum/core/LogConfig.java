/*
 * Shared settings and state for AppLogger's track-tag file logging. logDirPath must be set and
 * fileLogEnabled turned on before any line is written, and AppLogger fills logFile once under a
 * lock on this class.
 */
package app.forum.core;

import java.io.File;
import java.text.SimpleDateFormat;

public final class LogConfig {
    public static String logDirPath = "";
    public static final Boolean logEnabled = true;
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static File logFile = null;
    public static boolean fileLogEnabled = false;
}
