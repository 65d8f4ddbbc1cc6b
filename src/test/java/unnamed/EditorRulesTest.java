/*
 * Exercises the editor's pixel rules on small red-and-blue bitmaps built by redBlue. jpeg writes a
 * bitmap to a cache file carrying an EXIF orientation for the rotation tests, and isRed judges a
 * pixel loosely so that JPEG noise does not matter. The erase tests feed strokes as down, move and
 * up events and then draw the PaintView into a fresh 100x100 bitmap through alphaAt; the zoom test
 * builds two-pointer events with twoFingers. NATIVE graphics mode makes Robolectric draw real
 * pixels, which every pixel check here relies on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Utils.SIX_ZoomingLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The rules the editor's tools rest on: EXIF turns, scaled decoding, flips, filters by position,
 * erasing with undo and redo, and pinch zoom.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorRulesTest {

    /** Red on the left half, blue on the right. */
    static Bitmap redBlue(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        // Clipping to width / 2 columns keeps the red on the left; with an odd width the extra
        // column goes to blue.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        return bitmap;
    }

    static File jpeg(Bitmap bitmap, int orientation) throws Exception {
        // createTempFile gives each call its own file, so one picture can be written with several
        // orientations.
        File file = File.createTempFile("exif", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // The tag is added after the JPEG exists, because ExifInterface edits a saved file in
        // place.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    static boolean isRed(int c) {
        // Thresholds instead of exact values allow for JPEG colour drift: pure red passes and blue
        // fails.
        return Color.red(c) > 200 && Color.blue(c) < 60;
    }

    @Test
    public void exifOrientationTurnsThePictureUpright() throws Exception {
        Bitmap picture = redBlue(40, 20);
        // A quarter turn of a 40x20 picture makes it 20 wide, and the red left half then lies
        // along the top, so (10, 2) is red.
        Bitmap turned = BitmapUtils.applyExifRotation(jpeg(picture, ExifInterface.ORIENTATION_ROTATE_90), picture);
        assertEquals(20, turned.getWidth());
        assertEquals("the left side turns to the top", true, isRed(turned.getPixel(10, 2)));

        turned = BitmapUtils.applyExifRotation(jpeg(picture, ExifInterface.ORIENTATION_ROTATE_180), picture);
        assertEquals(40, turned.getWidth());
        // After a half turn the red is on the right, so the left edge at (2, 10) is blue.
        assertFalse(isRed(turned.getPixel(2, 10)));

        Uri uri = Uri.fromFile(jpeg(picture, ExifInterface.ORIENTATION_ROTATE_270));
        turned = EditorState.fixOrientation(RuntimeEnvironment.getApplication(), picture, uri);
        assertFalse("the left side turns to the bottom", isRed(turned.getPixel(10, 2)));

        // For ORIENTATION_NORMAL the same bitmap object comes back, not a copy.
        assertSame(picture, BitmapUtils.applyExifRotation(jpeg(picture, ExifInterface.ORIENTATION_NORMAL), picture));
    }

    @Test
    public void decodesAtTheLargestReductionThatCoversTheScreen() throws Exception {
        // 400x300 into 100x100: halving once gives 200x150, which still covers the target, while
        // halving again would give 100x75, which is too short. So the decode stops at 200x150.
        Bitmap decoded = BitmapUtils.decodeScaledFile(jpeg(redBlue(400, 300), 1), 100, 100);
        assertEquals(200, decoded.getWidth());
        assertEquals(150, decoded.getHeight());
    }

    @Test
    public void flipsMirrorTheSourceAndKeepIt() {
        ImageEditor editor = new ImageEditor(RuntimeEnvironment.getApplication());
        Bitmap source = redBlue(2, 2);
        // Before any flip the pixels are: (0,0) red, (1,0) blue, (0,1) green and (1,1) blue.
        source.setPixel(0, 1, Color.GREEN);
        editor.setSourceBitmap(source);
        editor.setFlippedHorizontally(true);
        // A horizontal flip brings the blue at (1,0) over to (0,0).
        assertEquals(Color.BLUE, editor.getEditedBitmap().getPixel(0, 0));
        editor.setFlippedVertically(true);
        // With both flips on, the green goes from (0,1) to (1,1) and then to (1,0).
        assertEquals(Color.GREEN, editor.getEditedBitmap().getPixel(1, 0));
        editor.setFlippedHorizontally(false);
        // Only the vertical flip is left, which puts green at (0,0). The source is still red
        // there, so flips work on a copy.
        assertEquals(Color.GREEN, editor.getEditedBitmap().getPixel(0, 0));
        assertEquals(Color.RED, source.getPixel(0, 0));
    }

    @Test
    public void filtersGoByPosition() {
        ImageEditor editor = new ImageEditor(RuntimeEnvironment.getApplication());
        Bitmap source = redBlue(2, 1);
        editor.setSourceBitmap(source);
        editor.applyFilter(0);
        // Position 0 leaves the picture alone, so the result is the source object itself.
        assertSame(source, editor.getResultBitmap());
        editor.applyFilter(1);
        int grey = editor.getResultBitmap().getPixel(0, 0);
        assertEquals(76, Color.red(grey), 1);
        // Position 1 gives equal red and blue, a grey, from a pure red pixel.
        assertEquals(Color.red(grey), Color.blue(grey));
        editor.applyFilter(3);
        // Position 3 turns pure red (255,0,0) into cyan (0,255,255).
        assertEquals(Color.CYAN, editor.getResultBitmap().getPixel(0, 0));
    }

    static int alphaAt(PaintView view, int x, int y) {
        // A fresh bitmap starts fully transparent, so an erased spot reads alpha 0 and untouched
        // grey reads 255.
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return Color.alpha(drawn.getPixel(x, y));
    }

    static void stroke(View view, float fromX, float toX, float y) {
        // All three events share one down and event time, and the up repeats the move's point, so
        // the stroke ends at toX.
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {fromX, toX, toX};
        for (int i = 0; i < 3; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], xs[i], y, 0));
        }
    }

    @Test
    public void strokesEraseTheGreyLayerWithUndoAndRedo() {
        PaintView view = new PaintView(RuntimeEnvironment.getApplication());
        Bitmap grey = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        // FIT_XY on a 100x100 layout maps view points one to one onto bitmap pixels, so the touch
        // and read-back coordinates agree.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageBitmap(grey);
        view.layout(0, 0, 100, 100);
        // A stroke along y = 50 from x = 10 to x = 90 clears the middle of the layer but leaves y
        // = 10 untouched.
        stroke(view, 10, 90, 50);
        assertEquals(0, alphaAt(view, 50, 50));
        assertEquals(255, alphaAt(view, 50, 10));
        view.undo();
        assertEquals(255, alphaAt(view, 50, 50));
        view.redo();
        assertEquals(0, alphaAt(view, 50, 50));

        // Once zoomEnabled is set, a stroke along y = 20 must leave that row opaque.
        view.zoomEnabled = true;
        stroke(view, 10, 90, 20);
        assertEquals("no painting while zooming", 255, alphaAt(view, 50, 20));
    }

    static MotionEvent twoFingers(int action, float distance) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // The first pointer stays at the origin and the second sits distance along x, so the span
        // between the fingers equals distance.
        at[1].x = distance;
        return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchZoomsTheContentOnlyWhileZoomIsOn() {
        SIX_ZoomingLayout layout = new SIX_ZoomingLayout(RuntimeEnvironment.getApplication());
        View content = new View(RuntimeEnvironment.getApplication());
        layout.addView(content);
        // The index bits carry pointer index 1, as when a second finger lands.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // With zoom off, the layout leaves the gesture to its child.
        assertFalse(layout.onInterceptTouchEvent(twoFingers(pointerDown, 100)));

        layout.zoomEnabled = true;
        layout.onTouchEvent(twoFingers(pointerDown, 100));
        // The span grows from 100 to 250, a factor of 2.5, which lands on the child's scale.
        layout.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 250));
        assertEquals(2.5f, content.getScaleX(), 0.01f);
        // A span of 1000 would mean 10 times, but the scale is capped at 4.
        layout.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 1000));
        assertEquals("at most four times", 4f, content.getScaleY(), 0.01f);
    }
}
