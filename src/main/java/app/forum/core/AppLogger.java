/*
 * Writes tagged log lines to logcat and to per-day text files. debug, info and trackWarning all
 * pass through write, which takes a one-character level. Lines with one of the three track tags
 * also go to a file under LogConfig.logDirPath, but only when debug mode and both LogConfig
 * switches are on. There LogConfig.logFile is created once under a lock and then reused.
 * Separately, whenever debug mode is on, every call appends a line to a dated file in a fixed
 * directory, whatever its tag.
 */
package app.forum.core;

import android.util.Log;

import app.AppContext;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import text.StringHelper;

public final class AppLogger {
    /**
     * The day pattern names the daily file, so each calendar day gets its own file in the fixed
     * directory.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void debug(String str, String str2) {
        write('d', str, str2);
    }

    public static void info(String str, String str2) {
        write('i', str, str2);
    }

    public static void trackWarning(String str) {
        write('w', "track_account", str);
    }

    public static void write(char c, String str, String str2) {
        // Read once here for the untagged path; the track branch reads the flag again on its own.
        boolean debug = AppContext.instance.debugMode;
        // Only these three tags reach the configured directory; any other tag skips straight to
        // the debug-mode writing below.
        if ("track_account".equals(str) || "track_order".equals(str) || "track_notification".equals(str)) {
            if (AppContext.instance.debugMode) {
                // logDirPath starts empty, so setup must assign it before a track line is written;
                // until then only an error is sent to logcat.
                if (StringUtils.isEmpty(LogConfig.logDirPath)) {
                    Log.e("e", "need to init filePath");
                } else if (LogConfig.fileLogEnabled && LogConfig.logEnabled) {
                    // Only levels 'e' and 'w' are echoed to logcat; 'd' and 'i' lines reach the
                    // file only.
                    if ('e' == c) {
                        Log.e(str, str2);
                    } else if ('w' == c) {
                        Log.w(str, str2);
                    }
                    String strValueOf = String.valueOf(c);
                    Date date = new Date();
                    StringBuilder sb = new StringBuilder();
                    sb.append(LogConfig.dateTimeFormat.format(date));
                    sb.append("    ");
                    sb.append(strValueOf);
                    android.support.v4.media.c_2.k(sb, "    ", str, str2);
                    String strFormat = LogConfig.dateFormat.format(date);
                    File file;
                    // Locking on LogConfig.class lets only one thread create logFile. Its name
                    // uses the day of that first write, and nothing here resets it, so later days
                    // keep appending to the same file.
                    synchronized (LogConfig.class) {
                        if (LogConfig.logFile == null) {
                            File file2 = new File(LogConfig.logDirPath);
                            if (!file2.exists()) {
                                file2.mkdir();
                            }
                            LogConfig.logFile = new File(LogConfig.logDirPath, strFormat + "Log.txt");
                        }
                        file = LogConfig.logFile;
                    }
                    // The file is opened in append mode and any exception is swallowed, so a
                    // failed write never reaches the caller.
                    try {
                        FileWriter fileWriter = new FileWriter(file, true);
                        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                        bufferedWriter.write(sb.toString());
                        bufferedWriter.newLine();
                        bufferedWriter.close();
                        fileWriter.close();
                    } catch (Exception unused) {
                    }
                }
            }
        }
        // Runs for every tag, so track lines in debug mode reach logcat twice.
        if (debug) {
            if ('e' == c) {
                Log.e(str, str2);
            } else if ('w' == c) {
                Log.w(str, str2);
            }
        }
        if (debug) {
            String strValueOf2 = String.valueOf(c);
            Date date2 = new Date();
            String strFormat2 = dateFormat.format(date2);
            String str3 = androidx.constraintlayout.motion.widget.e_2.f(new StringBuilder().append(dateTimeFormat.format(date2)).append("    ").append(strValueOf2), "    ", str, "    ", str2);
            // mkdir creates only the last path element and its result is ignored; if the directory
            // cannot be made, the write below fails and is silently caught.
            File file3 = new File("/sdcard/melvodexLog");
            if (!file3.exists()) {
                file3.mkdir();
            }
            File file4 = new File("/sdcard/melvodexLog", StringHelper.concat(strFormat2, "Log.txt"));
            try {
                FileWriter fileWriter2 = new FileWriter(file4, true);
                BufferedWriter bufferedWriter2 = new BufferedWriter(fileWriter2);
                bufferedWriter2.write(str3);
                bufferedWriter2.newLine();
                bufferedWriter2.close();
                fileWriter2.close();
            } catch (IOException | StackOverflowError unused2) {
            }
        }
    }
}
