/*
 * Keeps every behaviour of SquareStickerAdapter, so each tapped letter image goes to
 * SquareMainFragment.AddSticker above the earlier stickers.
 */
package com.elnono.allinonephoto.ila.adapter;

import android.content.Context;

import com.elnono.allinonephoto.bean.DataModelBean;

import java.util.ArrayList;

/**
 * The list of letters: a tap adds the letter to the square as a sticker.
 */
public class SquareABCAdapter extends SquareStickerAdapter {
    public SquareABCAdapter(ArrayList<DataModelBean> list, Context context) {
        super(list, context);
    }
}
