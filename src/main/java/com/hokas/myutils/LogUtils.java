/*
 * Writes debug messages to Logcat under the fixed tag LogUtils.
 */
package com.hokas.myutils;

import android.util.Log;

public class LogUtils {
    public static void debug(String message) {
        Log.d("LogUtils", message);
    }
}
