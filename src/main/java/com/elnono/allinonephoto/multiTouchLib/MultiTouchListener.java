/*
 * Turns raw touch events into translation, scale and rotation of one view. Each event records the
 * first finger's position and the vector to the second finger, and the next move applies the
 * change since then.
 */
package com.elnono.allinonephoto.multiTouchLib;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user move the view it is set on with one finger, and scale and turn it with two.
 * Positions are taken in the parent's coordinates, so the view's own movement does not disturb
 * them.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastDistance, lastAngle;
    /** Set when a finger goes up: the next move only takes the new positions. */
    private boolean restart;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A copy is transformed through the view's matrix and then recycled, so the event being
        // dispatched is left unchanged.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(view.getMatrix());
        float x = parentEvent.getX(0), y = parentEvent.getY(0);
        boolean twoFingers = parentEvent.getPointerCount() > 1;
        float dx = twoFingers ? parentEvent.getX(1) - x : 0, dy = twoFingers ? parentEvent.getY(1) - y : 0;
        parentEvent.recycle();
        float distance = (float) Math.hypot(dx, dy);
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !restart) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            // Fingers moving from 100 to 150 pixels apart scale the view by 1.5. A vector turning
            // from 0 to 30 degrees adds 30 to the rotation.
            if (twoFingers && lastDistance > 0) {
                view.setScaleX(view.getScaleX() * distance / lastDistance);
                view.setScaleY(view.getScaleY() * distance / lastDistance);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        // After a finger lifts, pointer 0 may be a different finger, so the next move only records
        // positions instead of jumping.
        restart = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
        lastX = x;
        lastY = y;
        // A zero here makes the next move skip scaling and rotation, unless two fingers were still
        // down at this event.
        lastDistance = twoFingers && !restart ? distance : 0;
        lastAngle = angle;
        // Returning true keeps the whole gesture coming to this listener.
        return true;
    }
}
