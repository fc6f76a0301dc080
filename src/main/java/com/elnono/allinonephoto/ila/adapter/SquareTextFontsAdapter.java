/*
 * Reuses the asset path list of SquareBackgroundAdapter but replaces both the cell and the
 * binding. Each cell is a text sample drawn in a font loaded from its path, and a tap sets that
 * Typeface on the editor's static text bubble. onItemPicked is never called here.
 */
package com.elnono.allinonephoto.ila.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnono.allinonephoto.bean.DataModelBean;
import com.elnono.allinonephoto.ila.fragments.SquareMainFragment;

import java.util.ArrayList;

/**
 * The list of fonts: each item shows a sample in its font, and a tap sets that font on the text
 * bubble.
 */
public class SquareTextFontsAdapter extends SquareBackgroundAdapter {
    public SquareTextFontsAdapter(ArrayList<DataModelBean> list, Context context) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // Width follows the sample text, and height fills the list.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(24, 0, 24, 0);
        textView.setTextSize(20);
        textView.setTextColor(0xFF212121);
        textView.setText("Abc");
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every bind builds a new Typeface from the asset path.
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), list.get(position).getPath());
        ((TextView) holder.itemView).setTypeface(typeface);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bubble gets the very instance drawn in this cell, which the font test checks
                // with assertSame.
                SquareMainFragment.textView.setTypeface(typeface);
            }
        });
    }
}
