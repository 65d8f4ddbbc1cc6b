/*
 * A single static field, so its value stays until replaced or the process ends.
 */
package unnamed;

import android.graphics.Bitmap;

/** Holds the last free-hand crop result for the screens that read it after SIX_FreeCrop ends. */
public class CroppedImageHolder {
    public static Bitmap croppedBitmap;
}
