/*
 * Shared do-nothing scan callback for media scanner requests that need a listener but no
 * follow-up; it keeps no state, so the single INSTANCE can be shared.
 */
package app.common;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class EmptyScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final EmptyScanCompletedListener INSTANCE = new EmptyScanCompletedListener();

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        // Nothing to do once the scan completes
    }
}
