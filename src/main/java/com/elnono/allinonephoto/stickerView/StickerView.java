/*
 * Keeps stickers and their top-left positions in two parallel lists, index for index. It draws
 * them in list order, so later ones sit on top, and moves the position of the sticker under the
 * finger. Every touch records its coordinates, so a move shifts the sticker by the distance since
 * the previous event.
 */
package com.elnono.allinonephoto.stickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws the stickers over the square and lets the user drag each with a finger. A touch that hits
 * no sticker is not consumed, so the views below still get it.
 */
public class StickerView extends View {
    private final ArrayList<Bitmap> stickers = new ArrayList<>();
    private final ArrayList<PointF> positions = new ArrayList<>();
    private PointF dragged;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the image at the middle of the view, above the stickers already there. */
    public void addSticker(Bitmap bitmap) {
        stickers.add(bitmap);
        // A 100 by 80 sticker in a 720 by 720 view starts at 310, 320. Before layout the view's
        // size is 0, so the sticker would start at -50, -40.
        positions.add(new PointF((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < stickers.size(); i++) {
            canvas.drawBitmap(stickers.get(i), positions.get(i).x, positions.get(i).y, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                // The topmost sticker under the finger is the one dragged.
                for (int i = stickers.size() - 1; i >= 0 && dragged == null; i--) {
                    PointF p = positions.get(i);
                    // Bounds are half-open: a touch at p.x plus the width is just outside.
                    if (event.getX() >= p.x && event.getX() < p.x + stickers.get(i).getWidth()
                            && event.getY() >= p.y && event.getY() < p.y + stickers.get(i).getHeight()) {
                        // The stored PointF itself is kept, so offsetting it below moves the
                        // sticker in place.
                        dragged = p;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.offset(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        // A DOWN that misses every sticker returns false, so this view gets no more events from
        // that gesture and the views below handle it.
        return dragged != null;
    }
}
