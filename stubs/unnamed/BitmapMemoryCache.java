// Stand-in for the image loader's memory cache, written for this project: a least-recently-used
// cache of 2 MB.
package unnamed;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class BitmapMemoryCache extends LruMemoryCache {
    public BitmapMemoryCache() {
        super(2 * 1024 * 1024);
    }
}
