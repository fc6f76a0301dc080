package com.elnono.allinonephoto.adapter;

import android.content.Context;

/**
 * The app's database access. The square editor only creates it.
 */
public class DatabaseAdapter {
    private final Context context;

    public DatabaseAdapter(Context context) {
        this.context = context;
    }
}
