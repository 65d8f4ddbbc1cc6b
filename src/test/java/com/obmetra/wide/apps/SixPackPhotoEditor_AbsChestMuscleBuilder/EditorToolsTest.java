/*
 * Opens each editing tool from a fresh editor. After the tool returns, it checks that the editor
 * shows the exact bitmap the tool left in EditorState. Every test starts from EditorFlowTest's
 * path, so each one crops and returns through real screens. tool taps an editor button and takes
 * the started child after a 700 ms idle. backToEditor taps the tool's exit button, hands the tool
 * back to the editor and reads the editor's displayed bitmap. Grey is checked as red and blue
 * within a small tolerance at fixed coordinates.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder;

import static com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.EditorFlowTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_CrownEditor;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_EffectsActivity;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_FreeCrop;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_OrientationActivity;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_PhotoActivity;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_SplashActivity;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_StickerActivity;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_StickerLibrary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.EditorState;

/**
 * Each editor tool, from the app's start with a picked photo: the image the editor then shows is
 * the one the tool made.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaStoreStandIn.Decoder.class)
public class EditorToolsTest {
    /**
     * The editor under test, opened anew by openEditor before each test.
     */
    SIX_CrownEditor editor;

    @Before
    public void openEditor() throws Exception {
        editor = EditorFlowTest.editor(EditorFlowTest.editorHost());
    }

    /** Opens the tool behind the editor's button and lets its delayed set-up run. */
    <T extends android.app.Activity> T tool(int button) throws Exception {
        Screens.tap(editor, button);
        T tool = Screens.child(editor);
        Screens.idle(700);
        return tool;
    }

    /** Leaves the tool with the button and gives what the editor then shows. */
    Bitmap backToEditor(android.app.Activity tool, int button) {
        Screens.tap(tool, button);
        Screens.returnTo(editor, tool);
        return shown(editor.editImageView);
    }

    @Test
    public void stickerFromTheLibraryIsPlacedAndMoved() throws Exception {
        SIX_StickerLibrary library = tool(R.id.sticker);
        // Grid thumbnails load later, so the first cell's drawable is awaited before the cell is
        // clicked.
        Screens.await(() -> ((ImageView) library.gridView.getChildAt(0)).getDrawable() != null);
        Screens.screenshot(library, "sticker-library");
        library.gridView.performItemClick(library.gridView.getChildAt(0), 0, 0);
        // The first sticker in the grid comes from the SIX_Love folder in assets.
        assertTrue(EditorState.selectedStickerPath.startsWith("assets://sticker/SIX_Love/"));
        Screens.returnTo(editor, library);
        SIX_StickerActivity placing = Screens.child(editor);
        Screens.idle(700);
        Screens.await(() -> placing.stickers.get(0).getDrawable() != null);
        float x = placing.stickers.get(0).getX();
        // Drags through three points from (150,150) to (190,170), a net move of 40 pixels along x.
        Screens.drag(placing.stickers.get(0), 150, 150, 170, 160, 190, 170);
        // The sticker's x must shift by the drag's 40 pixels, give or take one.
        assertEquals(x + 40, placing.stickers.get(0).getX(), 1);
        assertSame("the editor shows the tool\'s image", backToEditor(placing, R.id.btnNext), EditorState.editedBitmap);
    }

    @Test
    public void effectsLayPaperAndDesignOverTheImage() throws Exception {
        SIX_EffectsActivity effects = tool(R.id.my_filters);
        // Runs the same steps for the paper strip and then the design strip. Each strip's first
        // child is a LinearLayout that wraps the thumbnail ImageView.
        for (int button : new int[]{R.id.paper, R.id.design}) {
            Screens.tap(effects, button);
            LinearLayout strip = button == R.id.paper ? effects.paperLayout : effects.designLayout;
            ImageView thumbnail = (ImageView) ((LinearLayout) strip.getChildAt(0)).getChildAt(0);
            Screens.await(() -> thumbnail.getDrawable() != null);
            thumbnail.performClick();
            assertNotNull(effects.effectImage.getDrawable());
        }
        Screens.screenshot(effects, "effects-screen");
        // Captured before leaving the tool so its centre pixel can be compared with the effect
        // result.
        Bitmap before = shown(effects.editImage);
        assertSame("the editor shows the tool\'s image", backToEditor(effects, R.id.btnNext), EditorState.effectBitmap);
        int x = before.getWidth() / 2, y = before.getHeight() / 2;
        // The centre pixel, at width/2 and height/2, must differ once the overlay is applied.
        assertNotEquals("the overlay tints the image", before.getPixel(x, y), EditorState.effectBitmap.getPixel(x, y));
    }

    @Test
    public void rotateAndFlip() throws Exception {
        SIX_OrientationActivity orientation = tool(R.id.edit);
        Screens.tap(orientation, R.id.flip_horizontal);
        Screens.idle(100);
        Screens.screenshot(orientation, "orientation-screen");
        Bitmap flipped = backToEditor(orientation, R.id.btnNext);
        assertSame(EditorState.resultBitmap, flipped);
        int left = flipped.getPixel(5, flipped.getHeight() / 2);
        // After the flip, the pixel five columns in at mid-height must be strongly blue and hardly
        // red.
        assertTrue("blue now on the left", Color.blue(left) > 200 && Color.red(left) < 50);

        // The tool is reopened from the editor, which now shows the flipped image.
        orientation = tool(R.id.edit);
        Screens.tap(orientation, R.id.image_rotate_right);
        // Rotating right sets the view's rotation to 90 degrees. Afterwards the result is compared
        // only by identity.
        assertEquals(90, orientation.editImage.getRotation(), 0);
        assertSame("the editor shows the tool\'s image", backToEditor(orientation, R.id.btnNext), EditorState.resultBitmap);
    }

    /** The colour splash screen once its grey layer is made. */
    SIX_SplashActivity splashTool() throws Exception {
        SIX_SplashActivity splash = tool(R.id.splash);
        // The paint view is ready once it is attached and has a drawable, which is when the grey
        // layer exists.
        Screens.await(() -> splash.paintView.getParent() != null && splash.paintView.getDrawable() != null);
        return splash;
    }

    @Test
    public void colourSplashShowsColourWhereItIsPainted() throws Exception {
        // A part of the photo, smaller than the frame that the splash screen fits it to.
        editor.currentBitmap = Bitmap.createBitmap(editor.currentBitmap, 0, 0, 200, 200);
        SIX_SplashActivity splash = splashTool();
        Screens.tap(splash, R.id.colorEffect);
        // Colour thumbnails are added over time, so the test waits until there is one for each
        // colorArray entry.
        Screens.await(() -> splash.imagesLayout.getChildCount() == splash.colorArray.length());
        ((LinearLayout) splash.imagesLayout.getChildAt(1)).getChildAt(0).performClick();
        Screens.tap(splash, R.id.don);
        Screens.tap(splash, R.id.size);
        splash.sizeSeekBar.setProgress(30);
        // Setting progress 30 must give a brush size of 40 in EditorState.
        assertEquals(40, EditorState.brushSize);
        Screens.tap(splash, R.id.size);
        assertEquals("reopening keeps the size", 40, EditorState.brushSize);
        Screens.tap(splash, R.id.original);
        // Paints a stroke along y = 20 from x = 20 to x = 60 in original-colour mode. Undo
        // followed by redo must leave the stroke in place.
        Screens.drag(splash.paintView, 20, 20, 60, 20);
        Screens.tap(splash, R.id.undo);
        Screens.tap(splash, R.id.redo);
        Screens.tap(splash, R.id.zoom);
        assertTrue(splash.zoomLayout.zoomEnabled);
        Screens.tap(splash, R.id.zoom);
        Screens.screenshot(splash, "splash-screen");
        Bitmap result = backToEditor(splash, R.id.okbtn);
        assertSame(EditorState.savedBitmap, result);
        // (40,20) lies on the stroke and must be dominated by red. (40,120) lies off the stroke
        // and must stay grey, with red and blue within 8.
        int painted = result.getPixel(40, 20), untouched = result.getPixel(40, 120);
        assertTrue("colour where painted", Color.red(painted) > Color.green(painted) + 100);
        assertEquals("grey elsewhere", Color.red(untouched), Color.blue(untouched), 8);
        // The bottom row of the fitted result must be grey as well.
        int bottom = result.getPixel(40, result.getHeight() - 1);
        assertEquals("grey in the bottom row", Color.red(bottom), Color.blue(bottom), 8);
    }

    @Test
    public void splashResetAndGreyBringBackTheGreyLayer() throws Exception {
        SIX_SplashActivity splash = splashTool();
        Screens.drag(splash.paintView, 20, 20, 60, 20);
        // Reset after the stroke, then grey, must bring (40,20) back to grey.
        Screens.tap(splash, R.id.reset_button);
        Screens.tap(splash, R.id.gray);
        Screens.tap(splash, R.id.okbtn);
        int c = EditorState.savedBitmap.getPixel(40, 20);
        assertEquals("grey again", Color.red(c), Color.blue(c), 8);
    }

    @Test
    public void addedPhotoIsPlacedOverTheImage() throws Exception {
        Screens.tap(editor, R.id.add_photo);
        Uri photo = Screens.photo(editor);
        Screens.pick(editor, photo);
        // Picking from the editor stores the URI in EditorState before the photo placement screen
        // is taken as the child.
        assertEquals(photo, EditorState.selectedPhotoUri);
        SIX_PhotoActivity photos = Screens.child(editor);
        Screens.idle(700);
        Screens.await(() -> photos.stickers.get(0).getDrawable() != null);
        Screens.screenshot(photos, "photo-screen");
        assertSame("the editor shows the tool\'s image", backToEditor(photos, R.id.btnNext), EditorState.resultBitmap);
    }

    /**
     * Only full alpha counts, so partly transparent pixels return false.
     */
    static boolean isOpaque(int color) {
        return Color.alpha(color) == 255;
    }

    @Test
    public void freeCropKeepsTheOutlinedPart() throws Exception {
        Screens.tap(editor, R.id.free_crop);
        SIX_FreeCrop crop = Screens.child(editor);
        // Erase and Next are tapped before the idle that creates the crop view, and they must not
        // finish the screen.
        Screens.tap(crop, R.id.btn_erase);
        Screens.tap(crop, R.id.btnNext);
        assertFalse("taps before the crop view exists do nothing", crop.isFinishing());
        Screens.idle(700);
        // Outlines a triangle with corners (10,10), (110,10) and (10,90), which is 100 wide and 80
        // tall.
        Screens.drag(crop.cropView, 10, 10, 110, 10, 10, 90);
        // Closing the outline shows the button container, and button1 hides it again.
        assertEquals(View.VISIBLE, crop.buttonContainer.getVisibility());
        Screens.screenshot(crop, "free-crop-screen");
        Screens.tap(crop, R.id.button1);
        assertEquals(View.GONE, crop.buttonContainer.getVisibility());
        Bitmap shown = backToEditor(crop, R.id.btnNext);
        Bitmap cropped = EditorState.croppedBitmap;
        // The crop is the triangle's bounding box, 100×80 within 2. (95,75) lies beyond the
        // hypotenuse (0.95 + 0.94 > 1), so it must be transparent. (5,5) lies near the right-angle
        // corner, so it must stay opaque.
        assertEquals(100, cropped.getWidth(), 2);
        assertEquals(80, cropped.getHeight(), 2);
        assertEquals(Color.TRANSPARENT, cropped.getPixel(95, 75));
        assertTrue(isOpaque(cropped.getPixel(5, 5)));
        // The ratio 100/80 = 1.25 must survive fitting within 0.05, and the shown width must equal
        // the editor's main layout width.
        assertEquals(100 / 80f, shown.getWidth() * 1f / shown.getHeight(), 0.05);
        assertEquals("fitted to the editor's room, not to the last image", editor.mainLayout.getWidth(), shown.getWidth());
    }

    @Test
    public void filterHandlerAppliesTheTaggedFilter() throws Exception {
        View filter = new View(editor);
        // The tag string selects the filter. With tag "1" the shown image must turn grey at (5,5),
        // with red and blue within 2.
        filter.setTag("1");
        editor.filterClickListener.onClick(filter);
        int c = shown(editor.editImageView).getPixel(5, 5);
        assertEquals("grey", Color.red(c), Color.blue(c), 2);
    }
}
