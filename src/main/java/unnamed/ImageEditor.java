/*
 * Holds the editor's source bitmap and derives two kinds of output from it. applyFilter draws the
 * source through a colour matrix into resultBitmap, which getResultBitmap hands back. The flip
 * flags only take effect when getEditedBitmap is called. setSourceBitmap must come before either
 * call, or they meet a null source.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Applies colour filters and flips to the editor's source bitmap. The source itself is never
 * changed: each call makes a new bitmap from it.
 */
public class ImageEditor {
    /** Colour matrices by filter position: 0 original, 1 grey, 2 sepia, 3 negative. */
    public static final float[][] FILTERS = {
            null,
            {0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0},
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
    };

    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    public boolean flippedHorizontally;
    public boolean flippedVertically;

    public ImageEditor(Context context) {
    }

    public void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
    }

    /**
     * The position indexes FILTERS, so only 0 to 3 are valid.
     */
    public void applyFilter(int position) {
        if (FILTERS[position] == null) {
            // No copy is made for the original: the result is the source object itself.
            resultBitmap = sourceBitmap;
            return;
        }
        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // Each output channel is one row of the 4 by 5 matrix applied to (R, G, B, A, 1). Example:
        // the grey row turns pure red (255, 0, 0) into about 76 on all three channels, and the
        // negative row turns 200 into 55.
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(FILTERS[position])));
        new Canvas(resultBitmap).drawBitmap(sourceBitmap, 0, 0, paint);
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public void setFlippedHorizontally(boolean flipped) {
        flippedHorizontally = flipped;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    public void setFlippedVertically(boolean flipped) {
        flippedVertically = flipped;
    }

    /** The source mirrored by the flips that are on. */
    public Bitmap getEditedBitmap() {
        // Built from sourceBitmap, so a filter set through applyFilter is not in this result.
        Matrix matrix = new Matrix();
        matrix.setScale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1);
        // createBitmap moves the mirrored image back to the origin, so the result keeps the
        // source's size.
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
    }
}
