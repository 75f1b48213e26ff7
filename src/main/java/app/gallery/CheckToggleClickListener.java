/*
 * Handles a tap on a screenshot tile in one of two modes, chosen by the adapter's selectionMode
 * flag. In selection mode the tap flips the tile between checked and unchecked and keeps the
 * selected array and selectedPaths in step with the icons. Otherwise it opens the file through the
 * callback, but only for paths ending in ".jpeg". Either way the callback then receives the
 * current size of selectedPaths.
 */
package app.gallery;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import kotlin.text.StringsKt;
import app.callback.ScreenshotCallback;

public final class CheckToggleClickListener implements View.OnClickListener {
    public final ScreenshotAdapter adapter;
    public final ImageView checkedIcon;
    public final File file;
    public final int position;
    public final ImageView uncheckedIcon;

    public CheckToggleClickListener(ScreenshotAdapter adapter, ImageView checkedIcon, ImageView uncheckedIcon, int position, File file) {
        this.adapter = adapter;
        this.checkedIcon = checkedIcon;
        this.uncheckedIcon = uncheckedIcon;
        this.position = position;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        ScreenshotAdapter this$0 = this.adapter;
        ImageView checked = this.checkedIcon;
        ImageView unchecked = this.uncheckedIcon;
        int position = this.position;
        File source = this.file;

        // Icon visibility, not the selected array, decides which way the toggle goes, so the two
        // icons must stay opposite; if both are hidden, neither branch runs.
        if (this$0.selectionMode) {
            if (checked.getVisibility() == View.VISIBLE) {
                unchecked.setVisibility(View.VISIBLE);
                checked.setVisibility(View.GONE);
                boolean[] selected = this$0.selected;
                if (selected != null) {
                    selected[position] = false;
                }
                ArrayList<String> paths = this$0.selectedPaths;
                // Each update is guarded by contains, so a path appears at most once; e.g. paths
                // [a, b] with b toggled off become [a] and report a count of 1.
                if (paths.contains(source.getAbsolutePath())) {
                    ArrayList<String> pathsToUpdate = this$0.selectedPaths;
                    pathsToUpdate.remove(source.getAbsolutePath());
                }
            } else if (unchecked.getVisibility() == View.VISIBLE) {
                checked.setVisibility(View.VISIBLE);
                unchecked.setVisibility(View.GONE);
                boolean[] selected = this$0.selected;
                if (selected != null) {
                    selected[position] = true;
                }
                ArrayList<String> paths = this$0.selectedPaths;
                if (!paths.contains(source.getAbsolutePath())) {
                    ArrayList<String> pathsToUpdate = this$0.selectedPaths;
                    pathsToUpdate.add(source.getAbsolutePath());
                }
            }
        } else {
            String absolutePath = source.getAbsolutePath();
            // Passing false makes the suffix match case-sensitive, so a name ending in ".JPEG" or
            // ".jpg" is not opened.
            if (StringsKt.endsWith(absolutePath, ".jpeg", false)) {
                this$0.callback.onImageClicked(source, position);
            }
        }
        // This runs in both modes, so the count is reported even after a plain open tap that
        // changed nothing.
        ScreenshotCallback screenshotCallback = this$0.callback;
        ArrayList<String> currentPaths = this$0.selectedPaths;
        screenshotCallback.onSelectionCountChanged(currentPaths.size());

        Log.i("filepathsize..11", String.valueOf(this$0.selectedPaths));

        ArrayList<String> loggedPaths = this$0.selectedPaths;
        Log.i("filepathsize..22", String.valueOf(loggedPaths.size()));
    }
}
