/*
 * Runs when the media scanner finishes with a saved screenshot. It logs the scanned path and posts
 * a message with no payload and what 0 to the saver's handler, so that handler's thread carries
 * out the follow-up.
 */
package app.floating;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Message;

import app.common.Logger;

public final class ScreenshotScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ScreenshotSaver saver;

    public ScreenshotScanListener(ScreenshotSaver saver) {
        this.saver = saver;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        Logger.e(ScreenshotSaver.Companion.getLogger(), "FloatingControl SCAN COMPLETED: " + str);
        Message message = saver.getHandler().obtainMessage();
        message.sendToTarget();
    }
}
