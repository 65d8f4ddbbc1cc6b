// Stand-in for the image loader's display options, written for this project: it builds Universal
// Image Loader's options.
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayOptions {
    public final DisplayImageOptions options;

    public DisplayOptions(DisplayImageOptions options) {
        this.options = options;
    }

    public static class DisplayOptionsBuilder {
        public final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public DisplayOptionsBuilder cacheInMemory() {
            return cacheInMemory(true);
        }

        public DisplayOptionsBuilder cacheInMemory(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        public DisplayOptionsBuilder cacheOnDisk() {
            return cacheOnDisk(true);
        }

        public DisplayOptionsBuilder cacheOnDisk(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        public DisplayOptionsBuilder bitmapConfig(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public DisplayOptionsBuilder displayer(BitmapSizeLimiter displayer) {
            builder.displayer(displayer);
            return this;
        }

        /** Clears the view before its image loads. */
        public DisplayOptionsBuilder w(boolean reset) {
            builder.resetViewBeforeLoading(reset);
            return this;
        }

        /** The drawable shown when the image can't be loaded. */
        public DisplayOptionsBuilder D(int drawableId) {
            builder.showImageOnFail(drawableId);
            return this;
        }

        /** Turns the image by its EXIF orientation. */
        public DisplayOptionsBuilder y(boolean considerExif) {
            builder.considerExifParams(considerExif);
            return this;
        }

        /** Keeps the loaded image in the memory cache. */
        public DisplayOptionsBuilder A(boolean cache) {
            return cacheInMemory(cache);
        }

        public DisplayOptions build() {
            return new DisplayOptions(builder.build());
        }
    }
}
