/*
 * Moves and resizes itself inside its parent in response to its own gestures. A drag moves the
 * view with setX and setY by the change in raw screen position since the last event, so the view's
 * own movement doesn't disturb the reading. A pinch sets layout width and height from the ratio of
 * finger distances. dragged records whether the gesture went beyond a tap, and only a gesture that
 * never did ends in performClick.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An image sticker placed in a FrameLayout. One finger drags it, two fingers resize it, and a tap
 * selects it (a frame is drawn around it) and performs a click.
 */
public class StickerView extends ImageView {
    /**
     * Width and height of a new sticker in pixels, centred in the frame.
     */
    public static final int START_SIZE = 300;
    /**
     * Floor in pixels for a pinch, so a sticker can't shrink away.
     */
    public static final int MIN_SIZE = 50;

    /**
     * Set by every touch down and cleared only by deselect.
     */
    public boolean selected = false;
    /**
     * True once a gesture passes the touch slop or gains a second finger; reset on each touch
     * down.
     */
    public boolean dragged = false;
    /**
     * Raw screen positions, since the view moves under the finger and view coordinates would shift
     * with it.
     */
    public float downX, downY, lastX, lastY;
    public float startDistance;
    public int startWidth, startHeight;
    public int touchSlop;
    public Paint framePaint = new Paint();

    public StickerView(Context context, DisplayImageOptions options, String uri) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setLayoutParams(new FrameLayout.LayoutParams(START_SIZE, START_SIZE, Gravity.CENTER));
        // How far in pixels a finger may move before a touch counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
        // Universal Image Loader needs a scheme, so a bare file path becomes a file:// uri.
        ImageLoader.getInstance().displayImage(uri.startsWith("/") ? "file://" + uri : uri, this, options);
    }

    public void deselect() {
        selected = false;
        invalidate();
    }

    public void setOpacity(float alpha) {
        // The value is truncated to an int; ImageView alpha runs from 0 to 255.
        setImageAlpha((int) alpha);
    }

    public void showSticker() {
        setVisibility(VISIBLE);
    }

    public void hideSticker() {
        // INVISIBLE keeps the sticker's place and size, unlike GONE.
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected) {
            // Inset by half the 3 px stroke, so the whole frame lies inside the view.
            canvas.drawRect(1.5f, 1.5f, getWidth() - 1.5f, getHeight() - 1.5f, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Screen position of pointer i: its view position plus the view's offset on screen.
        float offsetX = event.getRawX() - event.getX();
        float offsetY = event.getRawY() - event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = true;
                dragged = false;
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger rules out a tap, so lifting later won't click.
                dragged = true;
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    // Width and height at the pinch start, the base that the factor scales.
                    startWidth = params.width;
                    startHeight = params.height;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // Zero after a finger lifts, so resizing waits for a new two-finger start.
                    if (startDistance > 0) {
                        // Example: a 300 px square with fingers moving from 100 to 150 px apart
                        // becomes 450 px. Moving to 10 px apart gives 30, which is raised to
                        // MIN_SIZE, 50.
                        float factor = distance(event) / startDistance;
                        params.width = Math.max(MIN_SIZE, Math.round(startWidth * factor));
                        params.height = Math.max(MIN_SIZE, Math.round(startHeight * factor));
                        // The layout params were changed in place, so a new layout pass is needed
                        // to apply them.
                        requestLayout();
                    }
                } else if (dragged || Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop) {
                    // Once past the slop, later moves follow the finger without checking the slop
                    // again.
                    dragged = true;
                    // The view shifts by the finger's raw movement since the last event; raw x
                    // going from 400 to 412 moves it 12 px right.
                    setX(getX() + event.getRawX() - lastX);
                    setY(getY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging goes on with the finger that stays down, from where it is now.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                // Later moves read getRawX, which is then the remaining finger's, so the stored
                // point must be that finger's too.
                lastX = event.getX(stay) + offsetX;
                lastY = event.getY(stay) + offsetY;
                // Stops resizing until two fingers start a new pinch.
                startDistance = 0;
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A touch that never became a drag or a pinch counts as a tap.
                    performClick();
                }
                break;
        }
        // Returning true for every event keeps the rest of each gesture coming here.
        return true;
    }

    /** Distance in pixels between the first two pointers. */
    public static float distance(MotionEvent event) {
        // View coordinates are enough here, because the view's own offset cancels out in the
        // difference.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
