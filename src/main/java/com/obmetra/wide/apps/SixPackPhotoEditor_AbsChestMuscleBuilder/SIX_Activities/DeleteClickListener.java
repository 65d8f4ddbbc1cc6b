/*
 * Listener for a row's delete button. It keeps the adapter, the row's image Uri and its position
 * from bind time. On a click it shows a confirmation dialog whose two buttons both go to one
 * ConfirmDeleteListener, which reads those fields.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import unnamed.MessageDialog;

public class DeleteClickListener implements android.view.View.OnClickListener {
    public final SIX_CreationActivity.AlbumAdapter adapter;
    public final android.net.Uri imageUri;
    public final int position;

    public DeleteClickListener(SIX_CreationActivity.AlbumAdapter albumAdapter, android.net.Uri uri, int i) {
        this.adapter = albumAdapter;
        this.imageUri = uri;
        this.position = i;
    }

    public void onClick(android.view.View v) {
        ConfirmDeleteListener confirmDeleteListener = new ConfirmDeleteListener(DeleteClickListener.this);
        new MessageDialog.MessageDialogBuilder(DeleteClickListener.this.adapter.activity).setMessage("Are you sure to delete?").setPositiveButton("Yes", confirmDeleteListener).setNegativeButton("No", confirmDeleteListener).show();
    }
}
