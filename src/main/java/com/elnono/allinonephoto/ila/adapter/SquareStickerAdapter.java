/*
 * Reuses SquareBackgroundAdapter's cells and asset decoding and changes only the tap: the decoded
 * bitmap goes to SquareMainFragment.AddSticker instead of the background view.
 */
package com.elnono.allinonephoto.ila.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.elnono.allinonephoto.bean.DataModelBean;
import com.elnono.allinonephoto.ila.fragments.SquareMainFragment;

import java.util.ArrayList;

/**
 * The list of stickers: a tap adds the sticker to the square.
 */
public class SquareStickerAdapter extends SquareBackgroundAdapter {
    public SquareStickerAdapter(ArrayList<DataModelBean> list, Context context) {
        super(list, context);
    }

    @Override
    void onItemPicked(Bitmap bitmap) {
        // The bitmap is never null here, because the base class skips failed decodes.
        SquareMainFragment.AddSticker(bitmap);
    }
}
