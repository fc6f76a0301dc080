/*
 * Binds a list of asset paths to square image cells. Each bind decodes its asset and keeps the
 * bitmap in the cell's click listener. A tap passes it to onItemPicked, which by default writes it
 * into the editor's static imageViewBlur; subclasses override that hook or the view creation. The
 * context must be an Activity, because the cell size is converted from dp through it.
 */
package com.elnono.allinonephoto.ila.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnono.allinonephoto.Utils.CommonUtilities;
import com.elnono.allinonephoto.bean.DataModelBean;
import com.elnono.allinonephoto.ila.fragments.SquareMainFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The list of background images: each item shows its asset, and a tap makes it the square's
 * background. The other asset lists extend it.
 */
public class SquareBackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-private so that subclasses read the same paths.
     */
    final ArrayList<DataModelBean> list;
    final Context context;

    public SquareBackgroundAdapter(ArrayList<DataModelBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // 60 dp becomes 120 pixels at density 2. The padding below is in raw pixels.
        int size = CommonUtilities.getPixelsFromDPs(60, (Activity) context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(4, 4, 4, 4);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Bitmap bitmap = decodeAsset(list.get(position).getPath());
        ((ImageView) holder.itemView).setImageBitmap(bitmap);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed decode leaves the cell empty, and its taps do nothing.
                if (bitmap != null) {
                    onItemPicked(bitmap);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** What a tap on an item does with its image. */
    void onItemPicked(Bitmap bitmap) {
        SquareMainFragment.imageViewBlur.setImageBitmap(bitmap);
    }

    /**
     * Opens the path relative to the assets root. On IOException it prints the trace and returns
     * null.
     */
    private Bitmap decodeAsset(String path) {
        try (InputStream stream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
