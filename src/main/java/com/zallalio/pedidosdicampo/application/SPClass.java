package com.zallalio.pedidosdicampo.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.zallalio.pedidosdicampo.BuildConfig;

/**
 * The app's one SharedPreferences file. The context is static, as in FunctionsApp, and is only
 * read when a value is, so an activity can build this before its onCreate. Missing keys read as 0,
 * "ND" and false.
 */
public class SPClass {

    /**
     * Static, so the latest constructor call sets it for every static method; an SPClass must be
     * built before the first read or write.
     */
    private static Context context;

    public SPClass(Context _context) {
        context = _context;
    }

    private static SharedPreferences preferences() {
        // Named by the application id, so builds with different ids keep separate sessions.
        return context.getSharedPreferences(BuildConfig.APPLICATION_ID, Context.MODE_PRIVATE);
    }

    public static int intGetSP(String key) {
        return preferences().getInt(key, 0);
    }

    public static void intSetSP(String key, int value) {
        // apply writes to disk in the background; a read right after already sees the new value.
        preferences().edit().putInt(key, value).apply();
    }

    public static String strGetSP(String key) {
        return preferences().getString(key, "ND");
    }

    public static void strSetSP(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static boolean boolGetSP(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void boolSetSP(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void deleteSP(String key) {
        preferences().edit().remove(key).apply();
    }
}
