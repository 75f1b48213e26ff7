/*
 * A long press on a screenshot tile switches the adapter into selection mode and toggles that
 * tile. Whether the tile's absolute path is in selectedPaths decides the direction. A listed path
 * is removed and the tile shown unchecked; an unlisted one is added and shown checked, and the
 * selected array is updated to match. The callback then gets the new count and every row is
 * rebound.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import app.callback.ScreenshotCallback;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final ScreenshotAdapter adapter;
    public final File file;
    public final int position;
    public final ScreenshotAdapter.ScreenshotViewHolder viewHolder;

    public ItemLongClickListener(ScreenshotAdapter adapter, File file, ScreenshotAdapter.ScreenshotViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.file = file;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Selection mode is switched on before the toggle and is not switched off here, so later
        // plain taps toggle tiles instead of opening files.
        adapter.selectionMode = true;
        if (adapter.selectedPaths.contains(file.getAbsolutePath())) {
            adapter.selectedPaths.remove(file.getAbsolutePath());
            ImageView uncheckedIcon = viewHolder.uncheckedIcon;
            if (uncheckedIcon != null) {
                uncheckedIcon.setVisibility(View.VISIBLE);
            }
            ImageView checkedIcon = viewHolder.checkedIcon;
            if (checkedIcon != null) {
                checkedIcon.setVisibility(View.GONE);
            }
            boolean[] selected = adapter.selected;
            if (selected != null) {
                selected[position] = false;
            }
        } else {
            ImageView checkedIcon = viewHolder.checkedIcon;
            if (checkedIcon != null) {
                checkedIcon.setVisibility(View.VISIBLE);
            }
            ImageView uncheckedIcon = viewHolder.uncheckedIcon;
            if (uncheckedIcon != null) {
                uncheckedIcon.setVisibility(View.GONE);
            }
            boolean[] selected = adapter.selected;
            if (selected != null) {
                selected[position] = true;
            }
            adapter.selectedPaths.add(file.getAbsolutePath());
        }

        ScreenshotCallback screenshotCallback = adapter.callback;
        ArrayList<String> currentPaths = adapter.selectedPaths;
        screenshotCallback.onSelectionCountChanged(currentPaths.size());

        // Every row is rebound, not just this one, because the selection mode flag affects all
        // rows. Returning true consumes the long press, so no ordinary click follows it.
        adapter.notifyDataSetChanged();
        return true;
    }
}
