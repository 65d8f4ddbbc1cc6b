/*
 * Handles the Yes and No buttons of the single-image delete dialog that DeleteClickListener
 * builds. Yes deletes the file named by the stored Uri's string form, which is the path it was
 * parsed from, and drops its row through the adapter. No only closes the dialog, and any other
 * button is ignored.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

public class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {
    public final DeleteClickListener deleteClickListener;

    public ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void onClick(android.content.DialogInterface dialog, int which) {
        if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
            deleteClickListener.adapter.deleteImage(String.valueOf(deleteClickListener.imageUri), deleteClickListener.position);
            dialog.dismiss();
        } else if (which == android.content.DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
        }
    }
}
