/*
 * Shows one square swatch per colour string. On a tap it replaces the editor's background image
 * with a ColorDrawable of that colour, written into SquareMainFragment.imageViewBlur. The context
 * must be an Activity for the dp conversion.
 */
package com.elnono.allinonephoto.ila.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elnono.allinonephoto.Utils.CommonUtilities;
import com.elnono.allinonephoto.ila.fragments.SquareMainFragment;

import java.util.ArrayList;

/**
 * The list of background colours, given as decimal strings of their int values: each item shows
 * its colour, and a tap makes it the square's background.
 */
public class SquareColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<String> list;
    private final Context context;

    public SquareColorAdapter(ArrayList<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(context);
        // Each swatch is 48 dp, with 4 raw pixels of margin on each side.
        int size = CommonUtilities.getPixelsFromDPs(48, (Activity) context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(4, 4, 4, 4);
        view.setLayoutParams(params);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The string is the int in decimal, with alpha in the top byte: "-65536" is 0xFFFF0000,
        // opaque red. A string that is not a whole number throws NumberFormatException while
        // binding.
        final int color = Integer.parseInt(list.get(position));
        holder.itemView.setBackgroundColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the colour parsed on this bind, so a recycled cell always
                // sets the colour it now shows.
                SquareMainFragment.imageViewBlur.setImageDrawable(new ColorDrawable(color));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
