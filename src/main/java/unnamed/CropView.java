/*
 * Lets the user trace an outline over a bitmap and cut it out. A touch down starts a new path,
 * moves extend it, and lifting the finger closes it. The lift also marks the path closed and asks
 * SIX_FreeCrop.instance to show its buttons at that point. cropSelection then swaps the shown
 * bitmap for the cut-out and remeasures, while clearSelection drops the outline.
 * SIX_FreeCrop.instance must be set while touches arrive.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_FreeCrop;

/**
 * Free-hand crop view of SIX_FreeCrop. It is exactly the size of its bitmap, so touch points are
 * bitmap points. The user draws an outline; cropSelection keeps only what lies inside it.
 */
public class CropView extends View {
    /**
     * The bitmap shown and cut from. Each crop replaces it, so a second crop cuts from the first
     * one's result.
     */
    public Bitmap bitmap;
    public Bitmap croppedBitmap;
    public Path path;
    /**
     * True only between a finger lift and the next touch down or clear.
     */
    public boolean closed = false;
    public Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(4f);
        outlinePaint.setColor(Color.CYAN);
        // Dashes 12 px long with 8 px gaps.
        outlinePaint.setPathEffect(new DashPathEffect(new float[] {12f, 8f}, 0f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs from the parent are ignored.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (path != null) {
            canvas.drawPath(path, outlinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first pointer's coordinates are read, so extra fingers add nothing.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(event.getX(), event.getY());
                closed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                path.close();
                closed = true;
                // Raw screen coordinates, so the buttons appear where the finger left the screen.
                SIX_FreeCrop.instance.showContainerAt((int) event.getRawX(), (int) event.getRawY());
                break;
            default:
                // Other actions neither change the path nor redraw.
                return true;
        }
        invalidate();
        return true;
    }

    /**
     * Cuts the closed outline's bounds out of the bitmap, transparent outside the outline, and
     * shows the result from then on. An outline with no area crops nothing.
     */
    public void cropSelection() {
        if (!closed) {
            return;
        }
        RectF bounds = new RectF();
        // Exact bounds of the curve, not just of its control points.
        path.computeBounds(bounds, true);
        // Rounded outward and clamped to the bitmap. Example: bounds from (-5.2, 10.7) to (120.3,
        // 400) on a 100 by 300 bitmap give left 0, top 10, right 100 and bottom 300, a 100 by 290
        // result.
        int left = Math.max(0, (int) Math.floor(bounds.left));
        int top = Math.max(0, (int) Math.floor(bounds.top));
        int right = Math.min(bitmap.getWidth(), (int) Math.ceil(bounds.right));
        int bottom = Math.min(bitmap.getHeight(), (int) Math.ceil(bounds.bottom));
        // Also rejects an outline lying wholly outside the bitmap.
        if (right <= left || bottom <= top) {
            return;
        }
        Bitmap result = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Moving the origin lets the path and bitmap be drawn in bitmap coordinates while pixel
        // (left, top) lands at (0, 0) of the result.
        canvas.translate(-left, -top);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0, 0, null);
        croppedBitmap = result;
        bitmap = result;
        // The size changed, so onMeasure must run again with the new bitmap.
        requestLayout();
        invalidate();
    }

    /** Drops the outline and hides the crop buttons. */
    public void clearSelection() {
        // The cropped bitmap stays; only the outline goes.
        path = null;
        closed = false;
        invalidate();
        SIX_FreeCrop.instance.hideContainer();
    }

    /** The cropped bitmap, or null while nothing has been cropped. */
    public Bitmap getCroppedBitmap() {
        return croppedBitmap;
    }
}
