// Stand-in for the image loader facade the app was built against, written for this project: it
// hands every call on to Universal Image Loader.
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    public final com.nostra13.universalimageloader.core.ImageLoader loader =
            com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoaderConfig config) {
        loader.init(config.configuration);
    }

    public void displayImage(String uri, ImageView imageView) {
        loader.displayImage(uri, imageView);
    }

    public void displayImage(String uri, ImageView imageView, DisplayOptions options) {
        loader.displayImage(uri, imageView, options.options);
    }

    public Bitmap loadImageSync(String uri) {
        return loader.loadImageSync(uri);
    }

    public void clearMemoryCache() {
        loader.clearMemoryCache();
    }

    public void destroy() {
        loader.destroy();
    }
}
