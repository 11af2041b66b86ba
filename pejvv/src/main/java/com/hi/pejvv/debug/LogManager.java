/*
 * Forwards log calls to android.util.Log at the info, debug, verbose or error level. The short and
 * long name of each level make the same call.
 */
package com.hi.pejvv.debug;

import android.util.Log;

/**
 * The app's log: every tag and message goes to android.util.Log.
 */
public class LogManager {

    /**
     * Logs at the info level.
     */
    public static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }

    public static class Logger2 {

        public static void log(String tag, String msg) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.i(tag, String.valueOf(msg));
        }

        public static void info(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        /**
         * Takes any object and logs its string form.
         */
        public static void debug(String tag, Object msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public static void logDebug(String tag, String msg) {
            debug(tag, msg);
        }

        public static void d(String tag, String msg) {
            debug(tag, msg);
        }

        public static void verbose(String tag, String msg) {
            Log.v(tag, String.valueOf(msg));
        }

        public static void v(String tag, String msg) {
            verbose(tag, msg);
        }

        public static void error(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }

        public static void e(String tag, String msg) {
            error(tag, msg);
        }
    }
}
