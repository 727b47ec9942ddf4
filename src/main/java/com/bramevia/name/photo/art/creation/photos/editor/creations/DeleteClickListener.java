/*
 * Handles the delete button of the confirm dialog built by ImageViewer. It dismisses the dialog
 * first. For images opened from the gallery it deletes the file through ImageViewer.deleteFile,
 * but only if the file still exists. For any other source it removes the media store row for the
 * viewer's path and closes the viewer with no transition animation.
 */
package com.bramevia.name.photo.art.creation.photos.editor.creations;

import android.app.Dialog;
import android.view.View;

import java.io.File;

class DeleteClickListener implements View.OnClickListener {
    final Dialog dialog;
    final ImageViewer imageViewer;

    DeleteClickListener(ImageViewer imageVwr, Dialog dlg) {
        imageViewer = imageVwr;
        dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (imageViewer.source.equals("gallery")) {
            File file = new File(imageViewer.filePath);
            if (file.exists()) {
                imageViewer.deleteFile();
            }
        } else {
            ImageViewer.deleteMediaEntry(imageViewer.getContentResolver(),
                    new File(imageViewer.filePath));
            imageViewer.overridePendingTransition(0, 0);
            imageViewer.finish();
        }
    }
}
