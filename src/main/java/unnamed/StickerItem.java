/*
 * Both fields are final, so an item is fixed once built.
 */
package unnamed;

/**
 * One sticker of the library grid: its loader URI, and whether it can be picked.
 */
public class StickerItem {
    public final String path;
    public final boolean enabled;

    public StickerItem(String path, boolean enabled) {
        this.path = path;
        this.enabled = enabled;
    }
}
