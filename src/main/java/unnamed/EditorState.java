/*
 * Shared slots between screens, plus two bitmap helpers. All fields are static, so they last only
 * as long as the process. A screen that reads a slot before the previous screen has filled it gets
 * null or an earlier value. fixOrientation reads EXIF through the content resolver and leaves the
 * rotation itself to BitmapUtils.rotate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * What the screens hand each other: each screen sets its output here before it finishes, and the
 * next screen reads it, so no bitmap travels in an Intent.
 */
public class EditorState {
    /** The photo picked on the main screen, which the crop screen opens. */
    public static Uri imageUri;
    /** The crop screen's result, and the free crop tool's. */
    public static Bitmap croppedBitmap;
    /** The bitmap the editor hands to the tool it opens. */
    public static Bitmap sourceBitmap;
    /** The editor's own result, and the orientation and add-photo tools'. */
    public static Bitmap resultBitmap;
    /** The sticker screen's result. */
    public static Bitmap editedBitmap;
    /** The effects screen's result. */
    public static Bitmap effectBitmap;
    /** The colour splash screen's result. */
    public static Bitmap savedBitmap;
    /** The sticker picked in the library, or the image of a typed text, as a loader URI. */
    public static String selectedStickerPath;
    /** The sticker picked in the library, decoded. */
    public static Bitmap bitmap;
    /** The photo the add-photo tool places over the image. */
    public static Uri selectedPhotoUri;
    /** The colour splash brush width in pixels. */
    public static int brushSize;

    /** Turns the bitmap upright by the EXIF orientation of the picture behind the uri. */
    public static Bitmap fixOrientation(Context context, Bitmap bitmap, Uri uri) {
        // The stream is closed when the block ends, on success or on error.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapUtils.rotate(bitmap, new ExifInterface(in));
        } catch (IOException e) {
            // A failure to open or read the picture returns the bitmap as given.
            return bitmap;
        }
    }

    /** A copy of the bitmap coloured by the given colour, its light and shade kept. */
    public static Bitmap tint(Bitmap bitmap, int color) {
        // Same size as the input, with an alpha channel; the input is left untouched.
        Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // MULTIPLY multiplies each channel of a pixel by the colour's channel, scaled to 255.
        // Example: a grey pixel (200, 200, 200) tinted with pure red becomes (200, 0, 0), so
        // darker areas stay darker. With an opaque colour, the pixel's alpha is kept.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        new Canvas(tinted).drawBitmap(bitmap, 0, 0, paint);
        return tinted;
    }
}
