/*
 * Unselects one screenshot tile when it is tapped. It clears the tile's flag in the selected
 * array, removes its absolute path from selectedPaths if present, shows the unchecked icon in
 * place of the checked one, and reports the new count through the adapter's callback.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import app.callback.ScreenshotCallback;

public final class UncheckClickListener implements View.OnClickListener {
    public final ScreenshotAdapter adapter;
    public final File file;
    public final int position;
    public final ScreenshotAdapter.ScreenshotViewHolder viewHolder;

    public UncheckClickListener(ScreenshotAdapter adapter, int position, File file, ScreenshotAdapter.ScreenshotViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.file = file;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        boolean[] selected = adapter.selected;
        if (selected != null) {
            selected[position] = false;
        }
        ArrayList<String> selectedPaths = adapter.selectedPaths;
        Boolean isSelected = selectedPaths == null ? null : Boolean.valueOf(selectedPaths.contains(file.getAbsolutePath()));

        // The path is removed only when it is listed, so tapping a tile that is already unchecked
        // leaves a count of two at two.
        if (isSelected.booleanValue()) {
            adapter.selectedPaths.remove(file.getAbsolutePath());
        }
        ImageView uncheckedIcon = viewHolder.uncheckedIcon;
        if (uncheckedIcon != null) {
            uncheckedIcon.setVisibility(View.VISIBLE);
        }
        viewHolder.checkedIcon.setVisibility(View.GONE);
        // The count is read after the removal, so a list of 3 that held this path reports 2.
        ScreenshotCallback screenshotCallback = adapter.callback;
        ArrayList<String> currentPaths = adapter.selectedPaths;
        screenshotCallback.onSelectionCountChanged(currentPaths.size());
    }
}
