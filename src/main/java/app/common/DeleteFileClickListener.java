/*
 * Confirms a file deletion from a dialog button. It first removes the file's media entry through a
 * helper. Only if that reports success does it delete the file on disk, show a short toast,
 * dismiss the dialog and notify the delete callback, in that order.
 */
package app.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import app.delete.DeleteCallback;

import com.ralrovo.bluelightfilter.R;

import java.io.File;

public final class DeleteFileClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final DeleteCallback deleteCallback;
    public final String filePath;

    public DeleteFileClickListener(String str, Context context2, DeleteCallback callback) {
        this.filePath = str;
        this.context = context2;
        this.deleteCallback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.context;
        File file = new File(this.filePath);
        ContentResolver contentResolver = context.getContentResolver();
        // The file itself is removed only once its media entry is gone
        if (FilterUtils.deleteMediaFile(contentResolver, new File(this.filePath))) {
            // If the helper returns false the whole block is skipped: the file stays, no toast
            // appears, the dialog stays open and onDeleted is not called. The boolean from
            // File.delete is not checked, so success rests on the media removal alone.
            file.delete();
            Toast.makeText(context, context.getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
            dialogInterface.dismiss();
            this.deleteCallback.onDeleted();
        }
    }
}
