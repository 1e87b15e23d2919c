/*
 * Process-wide wrapper around the private SharedPreferences file userinfo. Its typed getters
 * supply fixed defaults, and each setter saves a single key with apply.
 */
package com.ut.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferences {
    private SharedPreferences preferences;
    private static UserPreferences instance;

    private UserPreferences(Context context) {
        preferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; once the instance exists, later contexts are ignored.
     */
    public static UserPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (UserPreferences.class) {
                instance = new UserPreferences(context);
            }
        }
        return instance;
    }

    /**
     * Missing keys read as true here; getBooleanOr takes another default, getInt and getLong
     * default to 0, and getString to null.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, true);
    }

    public boolean getBooleanOr(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void remove(String key) {
        // apply changes the in-memory values at once and writes to disk in the background, so
        // later reads see the new value right away.
        preferences.edit().remove(key).apply();
    }

    public void putBoolean(String key, boolean val) {
        preferences.edit().putBoolean(key, val).apply();
    }

    public void putInt(String key, int val) {
        preferences.edit().putInt(key, val).apply();
    }

    public void putLong(String key, long val) {
        preferences.edit().putLong(key, val).apply();
    }

    public void putString(String key, String val) {
        preferences.edit().putString(key, val).apply();
    }
}
