/*
 * Shows the images saved in the app's album folder as a two-column grid, where each image can be
 * opened, shared or deleted, with one more button that deletes the whole album. onCreate requests
 * a banner only when a network is connected, adding a fallback banner if that one fails. It then
 * starts LoadImagesTask, which lists the folder on a background thread and, back on the main
 * thread, builds a new AlbumAdapter over imagePaths and switches between the grid and the empty
 * view. Every delete first asks for confirmation. A single delete removes its row in place, while
 * deleting the album clears the list or, on failure, reloads it.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import android.net.NetworkInfo;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.AdEventListener;
import unnamed.AdError;
import unnamed.AdRequest;
import unnamed.BaseActivity;
import unnamed.MessageDialog;

public class SIX_CreationActivity extends BaseActivity {
    public AlbumAdapter adapter;
    public String albumPath;
    public LinearLayout deleteLayout;
    /**
     * Filled by LoadImagesTask and handed to each new AlbumAdapter by reference, so the adapter's
     * removals change this same list.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public LinearLayout noImageLayout;
    /**
     * Carries the banner request under a key, and is passed as network extras for the banner
     * adapter class.
     */
    public android.os.Bundle adExtras;
    public LinearLayout bottomBannerLayout;
    public RelativeLayout dataLayout;
    public com.google.android.gms.ads.AdView adView;
    public RecyclerView recyclerView;
    /**
     * Static, so the last opened image's Uri outlives this activity instance.
     */
    public static android.net.Uri sharedImageUri;
    public String[] projection = {"_id", "bucket_display_name", "_display_name", "_data"};
    public String selectionClause = "bucket_display_name = ?";
    /**
     * Created at most once, on the first banner load failure; null means no fallback banner was
     * added.
     */
    public BannerView unityBannerView;

    /**
     * Deletes a file, or a directory depth first, because File.delete fails on a non-empty
     * directory. It stops at the first entry that cannot be deleted and returns false, leaving the
     * rest in place; a path that does not exist also gives false. For an album holding a.jpg and
     * b.jpg, both files are deleted first and the result is that of deleting the album itself.
     */
    public static boolean deleteRecursive(java.io.File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursive(new java.io.File(fileOrDirectory, children[i]))) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    public void onCreate(android.os.Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.six_activity_creation);
        adExtras = new android.os.Bundle();

        dataLayout = findViewById(R.id.linerdata);
        bottomBannerLayout =  findViewById(R.id.bottomBanner);
        adView = findViewById(R.id.adView);

        // When offline, no banner is requested and the ad area is hidden; the images load in
        // either case.
        if (isNetworkConnected()) {
            dataLayout.setVisibility(android.view.View.VISIBLE);
            com.appnext.banners.BannerAdRequest request = new com.appnext.banners.BannerAdRequest();
            request.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure");
            request.setPostback("Postback string");
            adExtras.putSerializable("AppNextBannerAdRequestKey", request);
            AdRequest adRequest = new AdRequest.AdRequestBuilder()
                    .addNetworkExtrasBundle(com.appnext.sdk.adapters.admob.banners.AppnextAdMobBannerAdapter.class, adExtras).build();
            adView.loadAd(adRequest);

            // Falls back to a Unity banner when the banner ad fails to load
            adView.setAdListener(new AdEventListener() {
                @Override
                public void onAdFailedToLoad(AdError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.e("#faill",adError.getMessage());

                    // The layout is shown before the guard, so a later failure still keeps it
                    // visible without adding a second banner.
                    bottomBannerLayout.setVisibility(android.view.View.VISIBLE);
                    if (unityBannerView != null) {
                        return;
                    }
                    unityBannerView = new BannerView(SIX_CreationActivity.this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
                    bottomBannerLayout.addView(unityBannerView);
                    unityBannerView.load();
                    
                }
            });


        } else {
            dataLayout.setVisibility(android.view.View.GONE);
            adView.setVisibility(android.view.View.GONE);

        }



        this.recyclerView = findViewById(R.id.recyclerView);
        this.noImageLayout = findViewById(R.id.noImage);
        this.deleteLayout = findViewById(R.id.layDelete);
        // Loading is asynchronous: adapter stays null and the grid stays empty until onPostExecute
        // runs.
        new LoadImagesTask().execute(new java.io.File[0]);
        this.deleteLayout.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View view) {
                android.content.DialogInterface.OnClickListener dialogClickListener = new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
                            // Recomputed here from external storage, a Pictures folder and the app
                            // name.
                            SIX_CreationActivity.this.albumPath = android.os.Environment.getExternalStorageDirectory().toString() + java.io.File.separator + "Pictures" + java.io.File.separator + SIX_CreationActivity.this.getResources().getString(R.string.app_name);
                            java.io.File file = new java.io.File(SIX_CreationActivity.this.albumPath);
                            // The list is cleared and the empty view shown only when the album
                            // is gone. A failed deletion says so and lists what is left.
                            boolean deleted = false;
                            try {
                                // Any exception leaves deleted false, so it is handled like a
                                // partial deletion.
                                deleted = SIX_CreationActivity.deleteRecursive(file);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (deleted) {
                                SIX_CreationActivity.this.imagePaths.clear();
                                SIX_CreationActivity.this.adapter.notifyDataSetChanged();
                                SIX_CreationActivity.this.updateEmptyView();
                            } else {
                                android.widget.Toast.makeText(SIX_CreationActivity.this, "Could not delete all images", android.widget.Toast.LENGTH_SHORT).show();
                                // Reloads from disk so the grid shows whatever files are left.
                                new LoadImagesTask().execute(new java.io.File[0]);
                            }
                            dialog.dismiss();
                        } else if (which == android.content.DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss();
                        }
                    }
                };
                // Both buttons share one listener, which tells them apart by the which argument.
                new MessageDialog.MessageDialogBuilder(SIX_CreationActivity.this).setMessage("Are you sure to delete all saved image?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
            }
        });
        findViewById(R.id.layBack).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View view) {
                SIX_CreationActivity.this.onBackPressed();
            }
        });
    }

    /**
     * True only when an active network exists and is connected or connecting. With no active
     * network the call gives null and this returns false.
     */
    public boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = ((android.net.ConnectivityManager) getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * The delete button goes INVISIBLE, so it keeps its space in the layout.
     */
    public void updateEmptyView() {
        // Called after deletions. It mirrors the checks at the end of
        // LoadImagesTask.onPostExecute, so an empty list hides the grid and shows the no-image
        // layout.
        if (this.imagePaths.size() == 0) {
            this.noImageLayout.setVisibility(android.view.View.VISIBLE);
            this.deleteLayout.setVisibility(android.view.View.INVISIBLE);
            this.recyclerView.setVisibility(android.view.View.GONE);
            return;
        }
        this.noImageLayout.setVisibility(android.view.View.GONE);
        this.deleteLayout.setVisibility(android.view.View.VISIBLE);
        this.recyclerView.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * Grid adapter over absolute image paths. paths is the activity's own list, not a copy, and
     * activity is used to open dialogs and start share intents.
     */
    public class AlbumAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<SIX_CreationActivity.AlbumAdapter.AlbumViewHolder> {
        public android.app.Activity activity;
        public java.util.ArrayList<java.lang.String> paths;

        public class AlbumViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
            public android.widget.ImageView imageView;
            public android.widget.LinearLayout deleteButton;
            public android.widget.LinearLayout shareButton;

            public AlbumViewHolder(android.view.View view) {
                super(view);
                this.imageView = view.findViewById(R.id.imageView);
                this.deleteButton = view.findViewById(R.id.imgDelete);
                this.shareButton = view.findViewById(R.id.imgShare);
            }
        }

        public AlbumAdapter(android.app.Activity activity, java.util.ArrayList<java.lang.String> paths) {
            this.activity = activity;
            this.paths = paths;
        }

        @Override
        public AlbumViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
            return new AlbumViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.six_image_album, parent, false));
        }

        @Override
        public void onBindViewHolder(AlbumViewHolder holder, final int position) {
            // Final, so the click listeners below keep this row's Uri; it is parsed from the
            // stored path string.
            final android.net.Uri uri = android.net.Uri.parse(this.paths.get(position).toString());
            holder.imageView.setImageURI(uri);
            holder.imageView.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View v) {
                    openImage(uri);

                }
                private void openImage(android.net.Uri uri) {
                    // The Uri is kept in the static field, and its path string is passed as the
                    // "ImagePath" extra.
                    SIX_CreationActivity.sharedImageUri = uri;
                    android.content.Intent intent = new android.content.Intent(SIX_CreationActivity.this, SIX_CrownFinalScreen.class);
                    intent.putExtra("ImagePath", String.valueOf(SIX_CreationActivity.sharedImageUri));
                    intent.putExtra("just_check", true);
                    SIX_CreationActivity.this.startActivity(intent);
                }
            });
            holder.shareButton.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View view) {
                    // position is the one captured at bind time; the full refresh in deleteImage
                    // rebinds the rows, so the captured position is updated.
                    AlbumAdapter.this.shareImage(AlbumAdapter.this.paths.get(position));
                }
            });
            // A new listener on each bind, holding this row's Uri and position for the
            // confirmation dialog.
            holder.deleteButton.setOnClickListener(new DeleteClickListener(SIX_CreationActivity.AlbumAdapter.this, uri, position));
        }

        @Override
        public int getItemCount() {
            return this.paths.size();
        }

        /**
         * Removes the row only when the file existed and was deleted; otherwise nothing changes
         * and no message is shown. notifyDataSetChanged rebinds every row, which refreshes the
         * positions that the listeners captured. For example, deleting b at position 1 from a, b,
         * c leaves a, c, and c is rebound with position 1. updateEmptyView then switches to the
         * empty view once the last image is gone.
         */
        public void deleteImage(String imagePath, int position) {
            java.io.File file = new java.io.File(imagePath);
            if (file.exists() && file.delete()) {
                this.paths.remove(position);
                notifyDataSetChanged();
                SIX_CreationActivity.this.updateEmptyView();
            }
        }

        /**
         * Shares one image through a FileProvider content Uri, with a text line that names the app
         * and links to its store page. The authority must match the provider that the app
         * declares.
         */
        public final void shareImage(String selectedFilePath) {
            String applicationUrl = "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName();
            android.net.Uri contentUri = androidx.core.content.FileProvider.getUriForFile(this.activity, "com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.provider", new java.io.File(selectedFilePath));
            android.content.Intent intent = new android.content.Intent("android.intent.action.SEND");
            // Any MIME type, so receiving apps are not filtered by image type.
            intent.setType("*/*");
            // The receiving app may read the content Uri.
            intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extra.STREAM", contentUri);
            intent.putExtra("android.intent.extra.TEXT", "Created by :- " + this.activity.getResources().getString(R.string.app_name) + "\n" + applicationUrl);
            this.activity.startActivity(intent);
        }
    }

    /**
     * Reloads imagePaths from disk off the main thread and rebuilds the grid. The File arguments
     * are not read and the result is always null.
     */
    public class LoadImagesTask extends android.os.AsyncTask<java.io.File, java.lang.String, java.io.File> {
        public android.app.ProgressDialog progressDialog;

        public LoadImagesTask() {
        }

        public void onPreExecute() {
            this.progressDialog = new android.app.ProgressDialog(SIX_CreationActivity.this);
            this.progressDialog.setTitle("Please wait...");
            // The progress dialog cannot be cancelled, so it blocks the screen until onPostExecute
            // dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            // getImagePathsFrom appends to this list, so clearing it here keeps a reload from
            // listing each file twice.
            SIX_CreationActivity.this.imagePaths.clear();
        }

        public java.io.File doInBackground(java.io.File... uri) {
            // Runs on a background thread and replaces imagePaths with the list that
            // getImagePathsFrom filled.
            SIX_CreationActivity.this.imagePaths = SIX_CreationActivity.this.getImagePathsFrom();
            return null;
        }

        public void onPostExecute(java.io.File result) {
            this.progressDialog.dismiss();
           // A fresh adapter on each load, sharing imagePaths; the grid has two columns.
           SIX_CreationActivity.this. adapter = SIX_CreationActivity.this.new AlbumAdapter(SIX_CreationActivity.this, SIX_CreationActivity.this.imagePaths);
            SIX_CreationActivity.this.recyclerView.setLayoutManager(new GridLayoutManager(SIX_CreationActivity.this.getApplicationContext(), 2));
            SIX_CreationActivity.this.recyclerView.setAdapter(SIX_CreationActivity.this.adapter);
            // Same visibility rules as updateEmptyView.
            if (SIX_CreationActivity.this.imagePaths.size() == 0) {
                SIX_CreationActivity.this.noImageLayout.setVisibility(android.view.View.VISIBLE);
                SIX_CreationActivity.this.deleteLayout.setVisibility(android.view.View.INVISIBLE);
                SIX_CreationActivity.this.recyclerView.setVisibility(android.view.View.GONE);
                return;
            }
            SIX_CreationActivity.this.noImageLayout.setVisibility(android.view.View.GONE);
            SIX_CreationActivity.this.deleteLayout.setVisibility(android.view.View.VISIBLE);
            SIX_CreationActivity.this.recyclerView.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * Adds the absolute path of every entry in the album folder, files and subfolders alike, to
     * imagePaths and returns that list. listFiles gives null when the folder is missing, is not a
     * directory or cannot be read, and then imagePaths is replaced by a new empty list. For
     * example, an album with three files and a cleared list gives three paths.
     */
    public final java.util.ArrayList<java.lang.String> getImagePathsFrom() {
        java.io.File storageDir = android.os.Environment.getExternalStorageDirectory();
        String separator = File.separator;
        this.albumPath = storageDir + separator + "/Pictures/" + getString(R.string.app_name);
        java.io.File[] listFiles = new java.io.File(this.albumPath).listFiles();
        if (new java.io.File(this.albumPath).listFiles() != null) {
            for (int i = 0; i < listFiles.length; i++) {
                this.imagePaths.add(listFiles[i].getAbsolutePath());
            }
        } else {
            this.imagePaths = new java.util.ArrayList<>();
        }
        return this.imagePaths;
    }

    /**
     * Only the first banner follows the activity's pause and resume. Both banners are destroyed
     * with the activity.
     */
    public void onPause() {

        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }

    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (unityBannerView != null) {
            unityBannerView.destroy();
        }


    }

}
