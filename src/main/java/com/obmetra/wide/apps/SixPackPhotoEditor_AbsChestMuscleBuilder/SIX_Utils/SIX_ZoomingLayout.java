/*
 * Turns a two-finger pinch into one scale factor applied to every child. When the second finger
 * lands, the layout records the finger distance and the current scale. Each move then scales by
 * the ratio of the new distance to that baseline, and the gesture is cut off when a finger lifts.
 * The scale stays between MIN_SCALE and MAX_SCALE and carries over from one pinch to the next.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose children can be scaled with a two-finger pinch while zoomEnabled is
 * true. While zooming it takes every touch away from its children.
 */
public class SIX_ZoomingLayout extends RelativeLayout {
    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 4f;

    public boolean zoomEnabled = false;
    public float scale = 1f;
    public float startScale = 1f;
    public float startDistance;

    public SIX_ZoomingLayout(Context context) {
        super(context);
    }

    public SIX_ZoomingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true sends even the first touch down to onTouchEvent below, so no child sees
        // any part of a gesture while zooming.
        return zoomEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger does not reset the baseline.
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startScale = scale;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A zero baseline, set whenever a finger lifts, stops scaling until two fingers
                // start again. It also keeps the division below from dividing by zero.
                if (event.getPointerCount() == 2 && startDistance > 0) {
                    // Example: a scale of 1.5 at the start, with fingers moving from 200 to 300 px
                    // apart, gives 2.25. Moving to 50 px apart would give 0.375, which is clamped
                    // to 1.
                    float newScale = startScale * distance(event) / startDistance;
                    scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
                    for (int i = 0; i < getChildCount(); i++) {
                        // Each child scales about its own pivot, by default its centre.
                        getChildAt(i).setScaleX(scale);
                        getChildAt(i).setScaleY(scale);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                startDistance = 0;
                break;
        }
        // Returning true for every event, the first down included, keeps the rest of the gesture
        // coming to this layout.
        return true;
    }

    /** Distance in pixels between the first two pointers. */
    public static float distance(MotionEvent event) {
        // Needs at least two pointers in the event.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
