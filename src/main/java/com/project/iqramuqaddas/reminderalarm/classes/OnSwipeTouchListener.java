/*
 * Feeds every touch on its view to a GestureDetector and calls onSwipeRight when a fling moves
 * rightward farther and faster than the set thresholds. onSwipeRight is empty here, so a subclass
 * supplies the action.
 */
package com.project.iqramuqaddas.reminderalarm.classes;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that recognises a rightward fling on its view and calls onSwipeRight().
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Distance is in pixels and speed in pixels per second. Example: a fling from x=50 to x=200
     * while y moves 40 passes (150 > 40, 150 > 100); the same fling leftward gives diffX -150 and
     * fails.
     */
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;
    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Returning true on down makes onTouch consume ACTION_DOWN, so the view keeps
            // receiving the later events a fling needs.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector missed the down event.
                if (e1 == null) {
                    return false;
                }
                float diffX = e2.getX() - e1.getX();
                // Mostly horizontal, far and fast enough, and to the right
                if (Math.abs(diffX) > Math.abs(e2.getY() - e1.getY()) && diffX > SWIPE_DISTANCE
                        && Math.abs(velocityX) > SWIPE_VELOCITY) {
                    onSwipeRight();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }
}
