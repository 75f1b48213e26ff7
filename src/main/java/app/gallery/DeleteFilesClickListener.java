/*
 * Carries out the confirmed deletion of the selected screenshots. For each path in selectedPaths
 * it removes the media entry through FilterUtils and drops the file from the adapter's list, and
 * it deletes the file from disk only when that removal succeeded. It then shows a toast, leaves
 * selection mode, tells the callback and refreshes the list. With nothing selected it only
 * dismisses the dialog.
 */
package app.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.ralrovo.bluelightfilter.R;

import app.common.FilterUtils;

import java.io.File;
import java.util.ArrayList;

public final class DeleteFilesClickListener implements DialogInterface.OnClickListener {
    public final ScreenshotAdapter adapter;

    public DeleteFilesClickListener(ScreenshotAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScreenshotAdapter this$0 = this.adapter;

        ArrayList<String> selectedPaths = this$0.selectedPaths;

        Integer count = selectedPaths == null ? null : Integer.valueOf(selectedPaths.size());

        if (count.intValue() > 0) {
            for (String path : selectedPaths) {
                File file = new File(path);
                boolean delete;
                ContentResolver contentResolver = this$0.context.getContentResolver();

                delete = FilterUtils.deleteMediaFile(contentResolver, new File(path));
                // The file leaves the adapter list whatever deleteMediaFile returned, so an entry
                // whose deletion failed still disappears from the list.
                this$0.files.remove(file);
                // Message is built but never used
                String logMessage = "screenshot adapter11>>" + delete;
                if (delete) {
                    file.delete();
                }

            }
            Context context = this$0.context;
            Toast.makeText(context, context.getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
            this$0.selectionMode = false;
            this$0.setSelectionMode(false);
            this$0.callback.onFilesDeleted();
            // The redraw comes after the files list has shrunk, so the rows are rebound without
            // the removed entries.
            this$0.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
