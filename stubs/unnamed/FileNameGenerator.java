// Stand-in for the image loader's disk cache naming, written for this project: names each cached
// file by the hash of its URI.
package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class FileNameGenerator extends HashCodeFileNameGenerator {
}
