/*
 * Loads photos from files at reduced size and turns them upright. decodeScaledFile reads only the
 * header first, picks a power-of-two sample size from it, then decodes the pixels.
 * applyExifRotation reads the file's orientation tag and passes it to rotate.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/**
 * Decoding helpers for pictures read from files.
 */
public class BitmapUtils {

    /**
     * Decodes the file at the largest power-of-two reduction that still covers the given size,
     * so a large photo does not take its full size in memory.
     */
    public static Bitmap decodeScaledFile(File file, int reqHeight, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are read; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // Doubles while one more halving still meets both requested sizes. Example: a 4000 by 3000
        // photo with reqHeight 800 and reqWidth 600 stops at 2, since 3000 / 4 = 750 is below 800,
        // and decodes at 2000 by 1500. Height comes first in the arguments.
        while (options.outHeight / (sampleSize * 2) >= reqHeight && options.outWidth / (sampleSize * 2) >= reqWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** Turns the bitmap upright by the EXIF orientation stored in the file. */
    public static Bitmap applyExifRotation(File file, Bitmap bitmap) {
        try {
            return rotate(bitmap, new ExifInterface(file.getAbsolutePath()));
        } catch (IOException e) {
            // An unreadable EXIF block leaves the bitmap as decoded.
            return bitmap;
        }
    }

    public static Bitmap rotate(Bitmap bitmap, ExifInterface exif) {
        int degrees;
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            // Normal, undefined and mirrored orientations all return the same bitmap unchanged.
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap, with width and height swapped for 90 and 270. The input bitmap is
        // not recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
