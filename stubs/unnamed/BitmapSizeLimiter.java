// Stand-in for the image loader's displayer, written for this project: shows the loaded bitmap
// scaled down so that its longer side is at most the given size.
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class BitmapSizeLimiter implements BitmapDisplayer {
    public final int maxSize;

    public BitmapSizeLimiter(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxSize) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * maxSize / longer),
                    Math.max(1, bitmap.getHeight() * maxSize / longer), true);
        }
        imageAware.setImageBitmap(bitmap);
    }
}
