// Stand-in for the cropper library's CropImageView, written for this project.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap centre-inside the view with a crop rectangle over it. A corner drags that
 * corner, a touch inside the rectangle moves it, and getCroppedImage cuts it out of the bitmap.
 */
public class CropImageView extends View {
    public static final float CORNER_RADIUS = 48f;
    public static final float MIN_SIZE = 40f;
    public static final int MOVE = 4;

    public Bitmap bitmap;
    public RectF imageRect = new RectF();
    public RectF cropRect = new RectF();
    public float scale;
    public boolean fixedAspectRatio = false;
    public int aspectX = 1, aspectY = 1;
    /** 0 to 3: the corner being dragged, clockwise from top left; MOVE: the whole rectangle. */
    public int dragging = -1;
    public float lastX, lastY;
    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Paint overlayPaint = new Paint();
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        borderPaint.setColor(0xCCFFFFFF);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitImage();
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
    }

    /** Sets the width:height ratio kept while fixedAspectRatio is on. */
    public void d(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    /** The part of the source bitmap under the crop rectangle. */
    public Bitmap getCroppedImage() {
        int x = clamp(Math.round((cropRect.left - imageRect.left) / scale), 0, bitmap.getWidth() - 1);
        int y = clamp(Math.round((cropRect.top - imageRect.top) / scale), 0, bitmap.getHeight() - 1);
        int w = clamp(Math.round(cropRect.width() / scale), 1, bitmap.getWidth() - x);
        int h = clamp(Math.round(cropRect.height() / scale), 1, bitmap.getHeight() - y);
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Places the bitmap centre-inside the view and resets the crop rectangle to all of it. */
    public void fitImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        scale = Math.min(1f, Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight()));
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        cropRect.set(imageRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, overlayPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, overlayPaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, overlayPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, overlayPaint);
        canvas.drawRect(cropRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = cornerAt(x, y);
                if (dragging < 0 && cropRect.contains(x, y)) {
                    dragging = MOVE;
                }
                lastX = x;
                lastY = y;
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging == MOVE) {
                    cropRect.offset(clamp(x - lastX, imageRect.left - cropRect.left, imageRect.right - cropRect.right),
                            clamp(y - lastY, imageRect.top - cropRect.top, imageRect.bottom - cropRect.bottom));
                } else if (dragging >= 0) {
                    dragCorner(clamp(x, imageRect.left, imageRect.right), clamp(y, imageRect.top, imageRect.bottom));
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                return true;
        }
        return true;
    }

    /** The index of the corner within CORNER_RADIUS of the point, or -1. */
    public int cornerAt(float x, float y) {
        float[] xs = {cropRect.left, cropRect.right, cropRect.right, cropRect.left};
        float[] ys = {cropRect.top, cropRect.top, cropRect.bottom, cropRect.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - xs[i], y - ys[i]) <= CORNER_RADIUS) {
                return i;
            }
        }
        return -1;
    }

    /** Moves the dragged corner to (x, y) while the opposite corner stays put. */
    public void dragCorner(float x, float y) {
        boolean left = dragging == 0 || dragging == 3;
        boolean top = dragging == 0 || dragging == 1;
        float ox = left ? cropRect.right : cropRect.left;
        float oy = top ? cropRect.bottom : cropRect.top;
        float w = Math.max(MIN_SIZE, left ? ox - x : x - ox);
        float h = Math.max(MIN_SIZE, top ? oy - y : y - oy);
        if (fixedAspectRatio) {
            float ratio = aspectX / (float) aspectY;
            w = Math.max(w, h * ratio);
            h = w / ratio;
            float maxW = left ? ox - imageRect.left : imageRect.right - ox;
            float maxH = top ? oy - imageRect.top : imageRect.bottom - oy;
            if (w > maxW) {
                w = maxW;
                h = w / ratio;
            }
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
        }
        cropRect.set(left ? ox - w : ox, top ? oy - h : oy, left ? ox : ox + w, top ? oy : oy + h);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
