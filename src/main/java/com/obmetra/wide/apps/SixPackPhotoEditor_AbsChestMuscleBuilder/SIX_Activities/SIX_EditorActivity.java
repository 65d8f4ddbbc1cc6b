/*
 * Runs one pass of the editor on the current crop. On first creation it puts the crop where the
 * editor reads its input and starts the editor, then waits for that single result. A successful
 * edit is written from EditorState.resultBitmap to a new JPEG. Its path is left in savedImagePath
 * for the share screen, which starts next. Whatever the outcome, this screen finishes once the
 * result arrives.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.EditorState;

/**
 * Joins the crop screen to the editor and the share screen. It hands the crop to SIX_CrownEditor
 * and, when the editor returns RESULT_OK, saves the edited image as a JPEG in the album that
 * SIX_CreationActivity lists, then opens SIX_ShareImageActivity on it. Left with back, it closes.
 */
public class SIX_EditorActivity extends Activity {
    /**
     * Request code checked in onActivityResult; only this request leads to a save.
     */
    public static final int REQUEST_EDIT = 1;
    /** The last saved image, which the share screen shows. */
    public static String savedImagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start. After a recreation the editor is already running and its result
        // still arrives through onActivityResult, so starting it again would open a second editor.
        if (savedInstanceState == null) {
            EditorState.sourceBitmap = EditorState.croppedBitmap;
            startActivityForResult(new Intent(this, SIX_CrownEditor.class), REQUEST_EDIT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            File album = new File(Environment.getExternalStorageDirectory() + File.separator
                    + Environment.DIRECTORY_PICTURES, getString(R.string.app_name));
            // The return value is ignored. If the folder can't be made, opening the stream below
            // throws a FileNotFoundException, which is an IOException and ends in the toast.
            album.mkdirs();
            // The millisecond timestamp gives each save its own name, so saves made at different
            // milliseconds never overwrite each other.
            File file = new File(album, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                EditorState.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // Set only after compress returns without an exception, and before the share
                // screen starts, since that screen reads this static field.
                savedImagePath = file.getAbsolutePath();
                startActivity(new Intent(this, SIX_ShareImageActivity.class));
            } catch (IOException e) {
                Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
            }
        }
        // Reached on success, on a failed save, and on a cancelled or unknown result, so this
        // screen never stays on the back stack.
        finish();
    }
}
