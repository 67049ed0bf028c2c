/*
 * Stores and reads typed values in one private preferences file named by APP_PREFERENCES. Every
 * instance method first calls the static main to rebuild the shared handle and editor from the
 * given context, and all instances share those static fields. A setter writes one key and applies
 * it. A getter checks contains before reading, so a key that was never set yields null for strings
 * and zero or false for the other types.
 */
package com.evnevo.games.launcher.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceCore {
    public static final String APP_PREFERENCES = "configlauncher";
    private static SharedPreferences mSharedPreference;
    private static SharedPreferences.Editor editor;

    /**
     * Must run before any read or write. It replaces both static handles on each call, so the
     * editor used next always belongs to the latest context.
     */
    public static void main(Context context) {

        mSharedPreference = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        editor = mSharedPreference.edit();
    }


    public void setString(Context context, String key, String value) {
        main(context);
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right afterwards already sees the new value.
        editor.apply();
    }

    public void setInt(Context context, String key, int value) {
        main(context);
        editor.putInt(key, value);
        editor.apply();
    }

    public void setBoolean(Context context, String key, boolean value) {
        main(context);
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setLong(Context context, String key, long value) {
        main(context);
        editor.putLong(key, value);
        editor.apply();
    }

    public void setFloat(Context context, String key, float value) {
        main(context);
        editor.putFloat(key, value);
        editor.apply();
    }


    public String getString(Context context, String key) {
        main(context);
        if (mSharedPreference.contains(key)) {
            return mSharedPreference.getString(key, "");
        }
        // Null rather than the empty string marks a missing key, so a caller can tell a key that
        // was never set from a stored empty string.
        return null;
    }

    public int getInt(Context context, String key) {
        main(context);
        if (mSharedPreference.contains(key)) {
            return mSharedPreference.getInt(key, 0);
        }
        return 0;
    }

    public int getInt(Context context, String key,int defaultValue) {
        main(context);
        if (mSharedPreference.contains(key)) {
            return mSharedPreference.getInt(key, defaultValue);
        }
        // For example, getInt(ctx, "x", 5) returns 5 when "x" was never set, and the stored number
        // otherwise.
        return defaultValue;
    }

    public boolean getBoolean(Context context, String key) {
        main(context);
        if (mSharedPreference.contains(key)) {
            return mSharedPreference.getBoolean(key, false);
        }
        return false;
    }

    public long getLong(Context context, String key) {
        main(context);
        if (mSharedPreference.contains(key)) {
            return mSharedPreference.getLong(key, 0L);
        }
        return 0;
    }

    public float getFloat(Context context, String key) {
        main(context);
        if (mSharedPreference.contains(key)) {
            return mSharedPreference.getFloat(key, 0f);
        }
        return 0f;
    }


}
