/*
 * Adds only a constructor. Each path names a pattern image, and its tap writes that image into the
 * editor's background view.
 */
package com.elnono.allinonephoto.ila.adapter;

import android.content.Context;

import com.elnono.allinonephoto.bean.DataModelBean;

import java.util.ArrayList;

/**
 * The list of pattern backgrounds; it works as SquareBackgroundAdapter.
 */
public class SquarePatternAdapter extends SquareBackgroundAdapter {
    public SquarePatternAdapter(ArrayList<DataModelBean> list, Context context) {
        super(list, context);
    }
}
