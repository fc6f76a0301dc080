/*
 * Adds only a constructor. Its paths name gradient images, and a tap writes the decoded image into
 * the editor's background view.
 */
package com.elnono.allinonephoto.ila.adapter;

import android.content.Context;

import com.elnono.allinonephoto.bean.DataModelBean;

import java.util.ArrayList;

/**
 * The list of gradient backgrounds; it works as SquareBackgroundAdapter.
 */
public class SquareGradientAdapter extends SquareBackgroundAdapter {
    public SquareGradientAdapter(ArrayList<DataModelBean> list, Context context) {
        super(list, context);
    }
}
