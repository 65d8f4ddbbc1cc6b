// Stand-in for the image loader's configuration, written for this project: it builds Universal
// Image Loader's configuration.
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderConfig {
    public final ImageLoaderConfiguration configuration;

    public ImageLoaderConfig(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class ImageLoaderConfigBuilder {
        public final ImageLoaderConfiguration.Builder builder;

        public ImageLoaderConfigBuilder(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public ImageLoaderConfigBuilder diskCacheFileNameGenerator(FileNameGenerator generator) {
            builder.diskCacheFileNameGenerator(generator);
            return this;
        }

        public ImageLoaderConfigBuilder defaultDisplayImageOptions(DisplayOptions options) {
            builder.defaultDisplayImageOptions(options.options);
            return this;
        }

        public ImageLoaderConfigBuilder enableLogging() {
            builder.writeDebugLogs();
            return this;
        }

        /** Priority of the loading threads. */
        public ImageLoaderConfigBuilder B(int threadPriority) {
            builder.threadPriority(threadPriority);
            return this;
        }

        /** Keeps one size of each image in memory. */
        public ImageLoaderConfigBuilder v() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public ImageLoaderConfigBuilder w(BitmapMemoryCache memoryCache) {
            builder.memoryCache(memoryCache);
            return this;
        }

        /** Disk cache size in bytes. */
        public ImageLoaderConfigBuilder x(int diskCacheSize) {
            builder.diskCacheSize(diskCacheSize);
            return this;
        }

        public ImageLoaderConfigBuilder A(QueueOrder order) {
            builder.tasksProcessingOrder(order.type);
            return this;
        }

        public ImageLoaderConfigBuilder C() {
            return enableLogging();
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(builder.build());
        }
    }
}
