/*
 * Reads one string from the private preferences file "AppPrefs". The editor tests write the same
 * file and key, so both names must stay in step.
 */
package com.elnono.allinonephoto.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored preferences.
 */
public class AppPrefs {
    private final SharedPreferences preferences;

    public AppPrefs(Context context) {
        preferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    /**
     * The stored BIT128 pattern, empty when none is stored.
     */
    public String getBIT128() {
        return preferences.getString("BIT128", "");
    }
}
