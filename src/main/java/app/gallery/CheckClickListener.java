/*
 * Marks one screenshot tile as selected when it is tapped. It sets the tile's flag in the
 * adapter's selected array, adds the tile's absolute path to selectedPaths once, swaps the
 * unchecked icon for the checked one, and reports the new count through the adapter's callback.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

public final class CheckClickListener implements View.OnClickListener {
    public final ScreenshotAdapter adapter;
    public final File file;
    public final int position;
    public final ScreenshotAdapter.ScreenshotViewHolder viewHolder;

    public CheckClickListener(ScreenshotAdapter adapter, int position, File file, ScreenshotAdapter.ScreenshotViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.file = file;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        boolean[] selected = adapter.selected;
        if (selected != null) {
            // position indexes the adapter's selected array, so it must be below that array's
            // length.
            selected[position] = true;
        }
        ArrayList<String> selectedPaths = adapter.selectedPaths;
        Boolean isSelected = selectedPaths == null ? null : Boolean.valueOf(selectedPaths.contains(file.getAbsolutePath()));

        // The contains check keeps each path in the list at most once, so tapping a tile that is
        // already checked leaves a count of 3 at 3.
        if (!isSelected.booleanValue() && selectedPaths != null) {
            selectedPaths.add(file.getAbsolutePath());
        }
        viewHolder.uncheckedIcon.setVisibility(View.GONE);
        ImageView checkedIcon = viewHolder.checkedIcon;
        if (checkedIcon != null) {
            checkedIcon.setVisibility(View.VISIBLE);
        }

        adapter.callback.onSelectionCountChanged(selectedPaths.size());
    }
}
