/*
 * Tests the creations list and its final screen over two small JPEGs that are written into the
 * app's picture album before each test. Setup reaches the main screen through AppStartTest, writes
 * the files, opens creations and waits until its adapter exists. Rows are read by position
 * straight from the RecyclerView, so positions 0 and 1 are the two images in adapter order. Dialog
 * answers go through EditorFlowTest.answer.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder;

import static com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.EditorFlowTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_CreationActivity;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_CrownFinalScreen;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The creations screen, opened from the main screen over two saved images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {
    /**
     * The album directory on external storage, named after the app. The delete-all test expects
     * the whole directory to be removed.
     */
    File album;
    SIX_CreationActivity creations;

    @Before
    public void openCreations() throws Exception {
        SIX_MainActivity main = AppStartTest.mainScreen();
        // The album path is Pictures followed by the app name. It is the same folder the editor
        // saves into in EditorFlowTest.
        album = new File(Environment.getExternalStorageDirectory(), "Pictures/" + main.getString(R.string.app_name));
        album.mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(album, name))) {
                // A blank 60×40 bitmap is compressed to JPEG at quality 90, so each file holds
                // real image data to decode.
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        Screens.tap(main, R.id.btnCreation);
        creations = Screens.next(main);
        // The test waits until the adapter exists, and the short idle after that lets the two rows
        // bind.
        Screens.await(() -> creations.adapter != null);
        Screens.idle(100);
    }

    /**
     * Child views of the RecyclerView. Positions line up with items only while every row is laid
     * out, which the count of 2 in the first test confirms.
     */
    View row(int position) {
        return creations.recyclerView.getChildAt(position);
    }

    @Test
    public void listsTheAlbumAndSharesAnImage() throws Exception {
        assertEquals(2, creations.recyclerView.getChildCount());
        assertNotNull(((android.widget.ImageView) row(0).findViewById(R.id.imageView)).getDrawable());
        Screens.screenshot(creations, "creations-screen");
        row(1).findViewById(R.id.imgShare).performClick();
        Intent send = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // readsBack compares the shared stream with the file at imagePaths index 1, which is the
        // row that was tapped.
        assertTrue(Screens.readsBack(creations, send.getParcelableExtra(Intent.EXTRA_STREAM), creations.imagePaths.get(1)));
    }

    @Test
    public void opensAnImageOnTheFinalScreen() throws Exception {
        String path = creations.imagePaths.get(0);
        row(0).findViewById(R.id.imageView).performClick();
        SIX_CrownFinalScreen last = Screens.next(creations);
        assertNotNull(last.finishedImageView.getDrawable());
        Screens.screenshot(last, "final-screen");
        Screens.tap(last, R.id.btn_Final_Share);
        // The final screen wraps the send intent in a chooser, so the stream is read from the
        // inner EXTRA_INTENT.
        Intent send = shadowOf(last).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(Screens.readsBack(last, send.getParcelableExtra(Intent.EXTRA_STREAM), path));
        Screens.tap(last, R.id.btn_Final_Delete);
        // Confirming the delete removes the file, and the final screen then starts the main
        // screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(path).exists());
        assertEquals(SIX_MainActivity.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finalScreenBackOnlyCloses() throws Exception {
        row(0).findViewById(R.id.imageView).performClick();
        SIX_CrownFinalScreen last = Screens.next(creations);
        Screens.tap(last, R.id.btnBack);
        assertTrue(last.isFinishing());
        // Back only finishes the final screen and starts nothing new.
        assertEquals(null, shadowOf(last).getNextStartedActivity());
    }

    @Test
    public void deletesOneImageAfterYes() throws Exception {
        String path = creations.imagePaths.get(0);
        row(0).findViewById(R.id.imgDelete).performClick();
        // The negative answer must leave the file in place. Only the second, positive answer
        // deletes it, and the adapter count drops from 2 to 1.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(path).exists());
        row(0).findViewById(R.id.imgDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(path).exists());
        assertEquals(1, creations.adapter.getItemCount());
    }

    @Test
    public void deletesAllAndGoesBack() throws Exception {
        Screens.tap(creations, R.id.layDelete);
        // Deleting all removes the album directory itself and shows the empty-state layout.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(album.exists());
        assertEquals(View.VISIBLE, creations.noImageLayout.getVisibility());
        Screens.tap(creations, R.id.layBack);
        assertTrue(creations.isFinishing());
    }
}
