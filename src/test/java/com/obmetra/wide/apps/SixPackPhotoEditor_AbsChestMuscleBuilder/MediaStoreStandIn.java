/*
 * A content provider standing in for the media store in tests. insert hands out growing row ids,
 * and openFile maps each such Uri to a cache file named from its last path segment, so a caller
 * that inserts and then opens the answer for writing creates the file it later reads back. Decoder
 * is a Robolectric shadow whose getBitmap decodes that same stream through the resolver. The other
 * operations answer fixed values and store no rows.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the device's media store, which Robolectric lacks: an inserted image is kept as a
 * file in the cache folder.
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * Number of inserts so far, which is also the id of the last Uri handed out; it starts at 0,
     * so the first insert answers 1.
     */
    public int rows;

    /** Decodes the picture for real, where Robolectric's own shadow answers a blank bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class Decoder {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Pre-increment gives ids 1, 2, 3 in turn, so two inserts give the collection Uri with /1
        // and then /2 appended, which openFile turns into the cache files media1 and media2.
        return ContentUris.withAppendedId(uri, ++rows);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getCacheDir(), "media" + uri.getLastPathSegment());
        // With a write mode, parseMode adds create and truncate, so the file appears on first
        // open; a read of an id never written throws FileNotFoundException.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
