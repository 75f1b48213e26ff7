/*
 * Shares all selected screenshots at once and then leaves selection mode. Each selected path
 * becomes a FileProvider content uri, and the uris go into one ACTION_SEND_MULTIPLE intent behind
 * a chooser. Afterwards the adapter's selection state is reset and the list is redrawn, whether or
 * not anything was shared.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralrovo.bluelightfilter.activity.ScreenShotActivity;

import app.gallery.ScreenshotAdapter;

import engine.core.state.ShareState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ScreenShotShareListener implements View.OnClickListener {

  public final ScreenShotActivity activity;

  @Override
  public final void onClick(View view) {
    ScreenshotAdapter adapter = activity.adapter;
    if (adapter != null) {
      List<String> selectedPaths = adapter.selectedPaths;
      // An empty selection only shows a short toast; nothing is shared.
      if (selectedPaths.size() < 1) {
        Toast.makeText(adapter.context, "Please select images", Toast.LENGTH_SHORT).show();
      } else {
        Context context = adapter.context;
        // The field is read again and checked for null and empty before the intent is built.
        List<String> selectedPaths2 = adapter.selectedPaths;
        if (selectedPaths2 != null && selectedPaths2.size() != 0) {
          ShareState.showOnResume = false;
          ArrayList<Uri> uris = new ArrayList<>();
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_SEND_MULTIPLE);
          intent.setType("*/*");
          for (String path : selectedPaths2) {
            File file = new File(path);
            // A path outside the provider's configured paths makes getUriForFile throw
            // IllegalArgumentException, which leaves onClick before the selection reset below.
            uris.add(FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider", file));
          }
          intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
          // Lets the receiving app read the shared uris.
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          context.startActivity(Intent.createChooser(intent, "Share"));
        }
      }
      // Runs after both branches, including the empty-selection toast. The flag is cleared
      // directly and through setSelectionMode, the callback is told the selection was reset, and
      // notifyDataSetChanged redraws every row.
      adapter.selectionMode = false;
      adapter.setSelectionMode(false);
      adapter.callback.onSelectionReset();
      adapter.notifyDataSetChanged();
    }
  }

  public ScreenShotShareListener(ScreenShotActivity activity) {
        this.activity = activity;
    }
}
