/*
 * Renders the user's text into a tightly sized transparent PNG in app-private storage and returns
 * it as a sticker. The Done button is the only trigger. addText checks the input and measures the
 * text with the same paint it draws with. It then draws the text with a margin and writes the
 * file, and only then sets the shared path and RESULT_OK. On empty input or a failed write the
 * screen stays open with a toast, and the previous sticker path is left as it was.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.EditorState;

/**
 * Text entry screen. Done draws the typed text into a PNG and hands its file URI to the sticker
 * screen through EditorState.selectedStickerPath, which places it like any other sticker.
 */
public class SIX_TextAdd extends Activity {
    public EditText textInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.six_activity_text_add);
        textInput = findViewById(R.id.et_text);
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addText();
            }
        });
    }

    public void addText() {
        // Trimmed, so input made only of spaces counts as empty.
        String text = textInput.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "Please enter a text", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The font asset is read again on every Done press.
        paint.setTypeface(Typeface.createFromAsset(getAssets(), "SIX_fonts/pop_reg.TTF"));
        paint.setTextSize(96);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        Rect bounds = new Rect();
        // Bounds are measured from the drawing origin on the baseline, so top is negative for
        // glyphs that rise above it.
        paint.getTextBounds(text, 0, text.length(), bounds);
        // A 10 px margin on each side leaves room for the shadow. Example: bounds with left 2, top
        // -70, right 300 and bottom 20 give a 318 by 110 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + 20, bounds.height() + 20, Bitmap.Config.ARGB_8888);
        // Subtracting the bounds' corner from the margin puts the glyphs' top-left at (10, 10).
        // With the example bounds, the baseline is drawn at x 8, y 80.
        new Canvas(bitmap).drawText(text, 10 - bounds.left, 10 - bounds.top, paint);
        // A new name each time: the image loader caches by URI.
        File file = new File(getFilesDir(), "text_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the transparent background around the letters.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the text", Toast.LENGTH_SHORT).show();
            return;
        }
        // A file URI, the form the sticker screen hands to the image loader.
        EditorState.selectedStickerPath = Uri.fromFile(file).toString();
        setResult(RESULT_OK);
        finish();
    }
}
