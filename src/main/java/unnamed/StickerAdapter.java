/*
 * Feeds the sticker list to a grid, one square image view per item, reusing views the grid offers
 * back. Each view's image comes from the image loader by the item's path, so loading and caching
 * are left to the loader.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shows the library's stickers in its grid, each loaded through the image loader.
 */
public class StickerAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<StickerItem> stickers;
    public final ImageLoader imageLoader;

    public StickerAdapter(Context context, ArrayList<StickerItem> stickers, ImageLoader imageLoader) {
        this.context = context;
        this.stickers = stickers;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes the grid only hands back views this adapter made.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // A quarter of the screen width, so four columns fit; for example, 1080 px gives 270
            // px squares.
            int size = context.getResources().getDisplayMetrics().widthPixels / 4;
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Called for new and reused views alike, so a reused view gets the image of its new
        // position.
        imageLoader.displayImage(stickers.get(position).path, imageView);
        return imageView;
    }
}
