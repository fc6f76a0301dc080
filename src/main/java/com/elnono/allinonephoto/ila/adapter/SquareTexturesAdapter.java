/*
 * Adds only a constructor. A tap on a texture cell writes its decoded image into the editor's
 * background view through the inherited hook.
 */
package com.elnono.allinonephoto.ila.adapter;

import android.content.Context;

import com.elnono.allinonephoto.bean.DataModelBean;

import java.util.ArrayList;

/**
 * The list of textures backgrounds; it works as SquareBackgroundAdapter.
 */
public class SquareTexturesAdapter extends SquareBackgroundAdapter {
    public SquareTexturesAdapter(ArrayList<DataModelBean> list, Context context) {
        super(list, context);
    }
}
