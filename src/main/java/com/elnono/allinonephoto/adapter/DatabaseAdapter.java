/*
 * An empty type: its constructor takes a Context and keeps no state.
 */
package com.elnono.allinonephoto.adapter;

import android.content.Context;

/**
 * The app's database access. The square editor only creates it; nothing of it is used yet.
 */
public class DatabaseAdapter {
    public DatabaseAdapter(Context context) {
    }
}
