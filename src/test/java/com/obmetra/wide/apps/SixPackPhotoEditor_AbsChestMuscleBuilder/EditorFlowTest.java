/*
 * Walks the editing path end to end: pick, crop, edit, save and share. It also offers static
 * helpers that the other test classes reuse. cropScreen registers MediaStoreStandIn for the media
 * authority, reaches the main screen, picks a photo and waits for the crop screen. editorHost
 * presses Done there, and editor takes the host's child activity after its delayed set-up. Results
 * pass between screens through static fields on EditorState and SIX_EditorActivity, so tests read
 * those fields instead of intents. The back test clears savedImagePath first so that a value left
 * by earlier code cannot satisfy its null check.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.edmodo.cropper.cropwindow.edge.Edge;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_CropImageActivity;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_CrownEditor;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_CrownFinalScreen;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_EditorActivity;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_MainActivity;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_ShareImageActivity;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_StickerActivity;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_TextAdd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.EditorState;

/**
 * From the app's start: pick a photo, crop it, edit it, save it and share it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaStoreStandIn.Decoder.class)
public class EditorFlowTest {

    /** The crop screen on a picked photo, reached from the app's start. */
    static SIX_CropImageActivity cropScreen() throws Exception {
        // Registering under MediaStore.AUTHORITY sends the app's media-store queries and inserts
        // to MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        SIX_MainActivity main = AppStartTest.mainScreen();
        Screens.tap(main, R.id.btnGallery);
        Screens.pick(main, Screens.photo(main));
        SIX_CropImageActivity crop = Screens.next(main);
        // Gives the crop screen time to load the picked image before callers use it.
        Screens.idle(1500);
        return crop;
    }

    /** The editor's host after the crop screen's Done; the editor is its child. */
    static SIX_EditorActivity editorHost() throws Exception {
        SIX_CropImageActivity crop = cropScreen();
        Screens.screenshot(crop, "crop-screen");
        Screens.tap(crop, R.id.btnDone);
        return Screens.next(crop);
    }

    /**
     * The host starts the editor as a child activity. The 700 ms idle lets the editor's delayed
     * set-up finish before it is returned.
     */
    static SIX_CrownEditor editor(SIX_EditorActivity host) throws Exception {
        SIX_CrownEditor editor = Screens.child(host);
        Screens.idle(700);
        return editor;
    }

    /**
     * Assumes the view holds a BitmapDrawable, so any other drawable makes the cast throw.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Clicks one button of the most recent AlertDialog, such as DialogInterface.BUTTON_POSITIVE,
     * then idles so the click's work runs.
     */
    static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        Screens.idle(0);
    }

    @Test
    public void cropKeepsTheDraggedRectangle() throws Exception {
        SIX_CropImageActivity crop = cropScreen();
        float left = Edge.LEFT.getCoordinate(), top = Edge.TOP.getCoordinate();
        // The drag starts two pixels inside the crop window's top-left corner and pulls that
        // corner in by 58 and 38 pixels, which shrinks the window.
        Screens.drag(crop.cropImageView, left + 2, top + 2, left + 60, top + 40);
        Screens.tap(crop, R.id.btnDone);
        Bitmap cropped = EditorState.croppedBitmap;
        assertTrue(cropped.getWidth() < 400 && cropped.getHeight() < 300);
        assertEquals(SIX_EditorActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    /** A media store with no room: every insert fails. */
    public static class FullMediaStore extends MediaStoreStandIn {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returning null makes every insert look failed to the app.
            return null;
        }
    }

    @Test
    public void doneOpensTheEditorWhenTheMediaStoreRefusesTheCrop() throws Exception {
        SIX_CropImageActivity crop = cropScreen();
        // The failing provider is swapped in after the crop screen is up, so only the save on Done
        // meets it.
        Robolectric.setupContentProvider(FullMediaStore.class, MediaStore.AUTHORITY);
        Screens.tap(crop, R.id.btnDone);
        assertEquals(SIX_EditorActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnreadablePictureGoesBackToTheMainScreen() throws Exception {
        SIX_MainActivity main = AppStartTest.mainScreen();
        Screens.tap(main, R.id.btnGallery);
        // A file URI in the cache directory that was never written, so the crop screen cannot read
        // it.
        Screens.pick(main, Uri.fromFile(new File(main.getCacheDir(), "gone.jpg")));
        SIX_CropImageActivity crop = Screens.next(main);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(crop.isFinishing());
        assertEquals(SIX_MainActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textIsPlacedSavedAndShared() throws Exception {
        SIX_EditorActivity host = editorHost();
        SIX_CrownEditor editor = editor(host);
        Screens.tap(editor, R.id.mytext);
        SIX_TextAdd text = Screens.child(editor);
        // Done with an empty field only shows a toast and keeps the text screen open.
        Screens.tap(text, R.id.btnDone);
        assertEquals("an empty text makes no sticker", "Please enter a text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        ((EditText) text.findViewById(R.id.et_text)).setText("HELLO");
        Screens.screenshot(text, "text-screen");
        Screens.tap(text, R.id.btnDone);
        Screens.returnTo(editor, text);
        // Once the text screen has returned to the editor, the editor's next child is the sticker
        // placement screen for that text.
        SIX_StickerActivity placing = Screens.child(editor);
        Screens.idle(500);
        // The sticker's drawable arrives later, so the test waits for it before taking the
        // screenshot.
        Screens.await(() -> placing.stickers.get(0).getDrawable() != null);
        Screens.idle(200);
        Screens.screenshot(placing, "sticker-screen");
        Screens.tap(placing, R.id.btnNext);
        Screens.returnTo(editor, placing);
        // Compared by identity: the editor must show the exact bitmap stored in
        // EditorState.editedBitmap.
        assertSame(EditorState.editedBitmap, shown(editor.editImageView));
        Screens.screenshot(editor, "editor-screen");

        Screens.tap(editor, R.id.btnNext);
        Screens.returnTo(host, editor);
        File saved = new File(SIX_EditorActivity.savedImagePath);
        File album = new File(Environment.getExternalStorageDirectory(), "Pictures/" + host.getString(R.string.app_name));
        // The saved file must sit directly in the album folder on external storage.
        assertEquals(album, saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // hasWhite looks for any pixel above 230 in all three channels.
        assertTrue("the text shows", hasWhite(jpeg));

        SIX_ShareImageActivity share = Screens.next(host);
        Screens.idle(1000);
        assertNotNull(share.photoView.getDrawable());
        Screens.screenshot(share, "share-screen");
        Screens.tap(share, R.id.btn_Final_Share);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream must match the saved file, as checked by readsBack.
        assertTrue(Screens.readsBack(share, send.getParcelableExtra(Intent.EXTRA_STREAM), saved.getPath()));
        Screens.tap(share, R.id.iv_view);
        SIX_CrownFinalScreen preview = Screens.next(share);
        assertNotNull(preview.finishedImageView.getDrawable());
        // Delete is tapped on the share screen, not on the preview. Confirming it removes the
        // saved file and closes the share screen.
        Screens.tap(share, R.id.btn_Final_Delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(saved.exists());
        assertTrue(share.isFinishing());
    }

    @Test
    public void leavingTheEditorWithBackClosesItsHost() throws Exception {
        SIX_EditorActivity.savedImagePath = null;
        SIX_EditorActivity host = editorHost();
        SIX_CrownEditor editor = editor(host);
        // Back from the editor must finish its host and leave savedImagePath null, so nothing is
        // written.
        editor.onBackPressed();
        Screens.returnTo(host, editor);
        assertTrue(host.isFinishing());
        assertEquals("nothing saved", null, SIX_EditorActivity.savedImagePath);
    }

    /**
     * Scans column by column and returns at the first near-white pixel. An image with none costs a
     * full pass over width × height.
     */
    static boolean hasWhite(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                if (Color.red(c) > 230 && Color.green(c) > 230 && Color.blue(c) > 230) {
                    return true;
                }
            }
        }
        return false;
    }
}
