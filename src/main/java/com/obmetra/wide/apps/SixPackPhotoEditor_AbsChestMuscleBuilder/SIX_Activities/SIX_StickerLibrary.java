/*
 * Shows a grid of stickers for one category, built from bundled assets under "sticker/<category>"
 * followed by files in the app's private "sticker/<category>" folder, and hands the tapped one
 * back to the calling screen. onCreate binds the views, sets up the shared image loader and only
 * then loads the fixed "SIX_Love" category, so loadStickers runs once gridView and imageLoader
 * both exist. A tap decodes the sticker, puts its bitmap and path in EditorState, sets RESULT_OK
 * and closes. onDestroy clears and destroys the loader.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.BitmapSizeLimiter;
import unnamed.EditorState;
import unnamed.StickerAdapter;
import unnamed.StickerItem;

public class SIX_StickerLibrary extends Activity implements AdapterView.OnItemClickListener{
	public StickerAdapter adapter;
	public ArrayList<StickerItem> stickers = new ArrayList<StickerItem>();
	public GridView gridView;
	/**
	 * Static, so the last decoded sticker outlives this activity until it is replaced.
	 */
	public static Bitmap stickerBitmap;
	public String category;
	public String[] assetNames;
	public String[] assetPaths;
	public ImageLoader imageLoader;
	public ImageView backButton;
	public int selectedPosition;

	public void loadStickers(String categoryName) {
		category = categoryName;
		try {
			assetNames = getAssets().list("sticker");
		} catch (IOException e) {
		}
			stickers.clear();
			// Asset entries are added first, so stickers positions 0 to assetPaths.length - 1 line
			// up with assetPaths indexes, which onItemClick relies on.
			assetPaths = listAssetPaths("sticker/"+category);
			for(String assetpath: assetPaths){
				stickers.add(new StickerItem("assets://"+assetpath,true));
			}
			
			
			File folder = new File(getFilesDir()+"/sticker/"+category);
			// Creating the folder first means listFiles sees an existing, possibly empty,
			// directory when nothing has been saved there yet.
			if(!folder.exists()){
				folder.mkdirs();
			}
			
			File [] files = folder.listFiles();
			for(File file : files){
				stickers.add(new StickerItem("file://"+file.getAbsolutePath(),true));
			}
			adapter = new StickerAdapter(this, stickers,imageLoader);
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			gridView.setOnItemClickListener(this);
	}

	public void findViews(){
		backButton = findViewById(R.id.sticker_back);
		gridView = findViewById(R.id.sticker_grid);
	}

	/**
	 * Prefixes each entry with its folder, so path "sticker/SIX_Love" and entry "a.png" give
	 * "sticker/SIX_Love/a.png", ready for getAssets().open.
	 */
	public final String[] listAssetPaths(String path) {
		String[] list = null;

		try {
			list = getAssets().list(path);
			 
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("#strrr", String.valueOf(list.length));

		for (int i = 0; i < list.length; ++i) {
			list[i] = path + "/" + list[i];
		}

		return list;
	}
	
	/**
	 * Caches in memory and on disk, decodes as RGB_565 (2 bytes per pixel), names disk files by
	 * hash code and passes 400 to BitmapSizeLimiter, which acts as the display step.
	 */
	public final void initImageLoader() {
		ImageLoaderConfiguration imageloaderConfig = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new BitmapSizeLimiter(
						  400
                        ))
				.build())
			
				.build();
		
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(imageloaderConfig);
		
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK closes this screen too, without setting a result of its
		// own.
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		// Only request 333 passes RESULT_OK on to the screen that opened this one.
		if (requestCode == 333) {
			Intent initialIntent = new Intent();

			setResult(RESULT_OK, initialIntent);
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.six_activity_sticker_library);

		findViews();

		
		initImageLoader();
		
		loadStickers("SIX_Love");
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}
	
	
	

	@Override
	public void onDestroy() {
		   System.gc();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Null only if onCreate stopped before initImageLoader ran.
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
			imageLoader.destroy();
			
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		StickerItem stickerItem = stickers.get(position);
		
		
		selectedPosition = position;
		adapter.notifyDataSetChanged();

		if(stickerItem.enabled){
			try {
				// With 10 assets, position 10 is the first saved file; assetPaths[10] is out of
				// range, the exception is caught and the file path is decoded instead.
				try (java.io.InputStream in = getAssets().open(assetPaths[position])) {
					stickerBitmap = BitmapFactory.decodeStream(in);
				}
			} catch (Exception e) {
				// not a bundled asset: load the sticker from the files folder
				stickerBitmap = BitmapFactory.decodeFile(stickerItem.path.replace("file://", ""));
			}
			Intent intent = new Intent();
			 EditorState.selectedStickerPath = stickerItem.path.replace("file://", "");
			 EditorState.bitmap = stickerBitmap;
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onStop() {
		// Clearing the flag on stop lets the screen turn off while this activity is hidden.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

}
