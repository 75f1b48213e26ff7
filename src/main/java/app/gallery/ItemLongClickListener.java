package app.gallery;

import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import app.callback.ScreenshotCallback;

/**
 * A long press switches the adapter into selection mode and toggles the pressed item in the same
 * step.
 */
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
        ScreenshotAdapter this$0 = this.adapter;
        File $path = this.file;
        ScreenshotAdapter.ScreenshotViewHolder $viewHolder = this.viewHolder;
        int $position = this.position;
        // Set before the toggle so the rebind below runs in selection mode.
        this$0.selectionMode = true;
        ArrayList<String> paths = this$0.selectedPaths;
        // Selected items are deselected and others are selected, so a long press acts like a
        // toggle.
        if (paths.contains($path.getAbsolutePath())) {
            ArrayList<String> pathsToUpdate = this$0.selectedPaths;
            pathsToUpdate.remove($path.getAbsolutePath());
            ImageView uncheckedIcon = $viewHolder.uncheckedIcon;
            if (uncheckedIcon != null) {
                uncheckedIcon.setVisibility(View.VISIBLE);
            }
            ImageView checkedIcon = $viewHolder.checkedIcon;
            if (checkedIcon != null) {
                checkedIcon.setVisibility(View.GONE);
            }
            boolean[] selected = this$0.selected;
            if (selected != null) {
                selected[$position] = false;
            }
        } else {
            ImageView checkedIcon = $viewHolder.checkedIcon;
            if (checkedIcon != null) {
                checkedIcon.setVisibility(View.VISIBLE);
            }
            ImageView uncheckedIcon = $viewHolder.uncheckedIcon;
            if (uncheckedIcon != null) {
                uncheckedIcon.setVisibility(View.GONE);
            }
            boolean[] selected = this$0.selected;
            if (selected != null) {
                selected[$position] = true;
            }
            ArrayList<String> pathsToUpdate = this$0.selectedPaths;
            // No contains check is needed here because this branch runs only when the path is
            // absent.
            pathsToUpdate.add($path.getAbsolutePath());
        }

        ScreenshotCallback screenshotCallback = this$0.callback;
        ArrayList<String> currentPaths = this$0.selectedPaths;
        screenshotCallback.onSelectionCountChanged(currentPaths.size());

        // Rebinds every row, not just this one, because the mode change can affect them all.
        this$0.notifyDataSetChanged();
        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }
}
