/*
 * Keeps the app's settings in one private SharedPreferences file, reached through a single static
 * instance. init must run before getPrefsHelper returns anything but null, and a later init
 * replaces the instance. Writes go through apply(), so a value is readable at once from the same
 * SharedPreferences while the disk write is still queued.
 */
package com.cyberen.howtoinvest.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's state in one SharedPreferences file. getPref(key) returns the stored object as it is
 * (callers cast it); getPref(key, default) returns a value of the default's type.
 */
public class SharedPrefHelperValues_ISA {

    private static SharedPrefHelperValues_ISA prefsHelper;
    private final SharedPreferences prefs;

    private SharedPrefHelperValues_ISA(Context context) {
        prefs = context.getSharedPreferences("howtoinvest_isa", Context.MODE_PRIVATE);
    }

    static void init(Context context) {
        prefsHelper = new SharedPrefHelperValues_ISA(context);
    }

    public static SharedPrefHelperValues_ISA getPrefsHelper() {
        return prefsHelper;
    }

    public void setData(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void setData(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void setData(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Gives null for a missing key. The class of the object is the type it was stored with, so a
     * value written by setData(key, int) comes back as an Integer.
     */
    public Object getPref(String key) {
        return prefs.getAll().get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getPref(String key, T defaultValue) {
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) defaultValue));
        }
        // Every default that is neither Integer nor Boolean is cast to String. A null default
        // therefore reads a string and gives null when the key is missing.
        return (T) prefs.getString(key, (String) defaultValue);
    }
}
