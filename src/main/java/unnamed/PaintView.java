/*
 * Keeps the colour splash strokes as a list of paths and redraws them over the image on every
 * draw. Undo and redo therefore only move strokes between two lists. A touch down starts a stroke
 * with the brush size of that moment and adds it at once, so it shows while the finger moves.
 * Starting a stroke empties the redo list. While zoomEnabled is true the view ignores touches, so
 * a parent can handle them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The grey layer of the colour splash screen. Finger strokes erase its image along the stroke, so
 * the colour picture placed beneath it shows through.
 */
public class PaintView extends ImageView {
    /** One finger stroke and the brush width it was drawn with. */
    public static class Stroke {
        public final Path path;
        public final float width;

        public Stroke(Path path, float width) {
            this.path = path;
            this.width = width;
        }
    }

    public boolean zoomEnabled = false;
    /**
     * In pixels. It is read when a stroke starts, so changing it never alters strokes already
     * drawn.
     */
    public int brushSize = 20;
    public ArrayList<Stroke> strokes = new ArrayList<>();
    /**
     * Undone strokes, most recent last, so redo restores them in the reverse of their undo order.
     */
    public ArrayList<Stroke> redoStrokes = new ArrayList<>();
    public Path currentPath;
    public Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PaintView(Context context) {
        super(context);
        // CLEAR sets covered pixels to fully transparent rather than painting a colour.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        // Round caps and joins give stroke ends and corners a round, brush-like shape.
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            // The undone stroke moves to the redo list instead of being dropped.
            redoStrokes.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!redoStrokes.isEmpty()) {
            strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
            invalidate();
        }
    }

    // The layer fills what its frame offers, as a plain View does. Measured as an ImageView it
    // shrank to its image when the zooming layout offered the frame "at most" room, and the frame,
    // already at its exact size, was not measured again, so a strip of the frame stayed uncovered.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY and AT_MOST both give the spec's full size here; UNSPECIFIED gives the minimum
        // size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image and the strokes share one offscreen layer, so CLEAR punches holes in the image
        // only and not in whatever lies beneath the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            // Each stroke is drawn with the width it was made with.
            erasePaint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, erasePaint);
        }
        // Restoring composites the layer, holes included, onto the canvas.
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            // Returning false lets the touch go back to the parent.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // The stored stroke shares this path object, so the lineTo calls of later moves
                // grow the stroke already in the list.
                strokes.add(new Stroke(currentPath, brushSize));
                // A new stroke ends any chance to redo strokes undone earlier.
                redoStrokes.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the latest position of each move event is added; points batched in its
                // history are not.
                currentPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                currentPath.lineTo(x, y);
                currentPath = null;
                break;
            default:
                // Other actions, such as a second finger, change nothing and skip the redraw.
                return true;
        }
        invalidate();
        return true;
    }
}
