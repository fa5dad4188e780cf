/*
 * Wraps the private preference file named event, reached through the application instance, with
 * typed reads and one write that picks its type from the value. getInstance builds a new wrapper
 * on each call, so XApplication.onCreate must have run first.
 */
package com.hokaslibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hokaslibs.base.XApplication;

public class SharedPreferencesHelper {
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("event", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance() {
        return new SharedPreferencesHelper(XApplication.getInstance());
    }

    public void putData(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Any value that is not a Boolean or Integer is cast to String, so a Long or Float
            // throws ClassCastException.
            editor.putString(key, (String) value);
        }
        // apply updates memory at once and disk in the background, so the next read already sees
        // the value.
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * A missing key reads as 0 here and as false in getBoolean.
     */
    public int getInteger(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
