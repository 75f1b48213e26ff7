/*
 * Loads a Drawable from an https address or a local file path. It returns the Drawable on success
 * and a failure object from createFailure otherwise, so errors are usually returned rather than
 * thrown. Remote images are read through the stream opener fixed by the constructor, and the
 * stream is closed on both success and failure.
 */
package com.ironsource.sdk.utils.a;

import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;

import app.net.stream.UrlStreamOpener;
import app.ui.shape.AdsHelpersKt;

import java.io.File;
import java.io.InputStream;

public final class c_2 implements d_2 {
	public final a a_4;

	public c_2(a connectionFactory, int ignored) {
		// The default connection factory is always used.
		a_4 = UrlStreamOpener.INSTANCE;
	}

	@Override
	public final Object a(String str) {
		InputStream stream;
		Drawable createFromPath;
		try {
            // Only https counts as remote; any other string, including an http address, is treated
            // as a file path.
            if (URLUtil.isHttpsUrl(str)) {
                stream = a_4.a(str);
                try {
                    // The source name is the last path segment; for example, ".../img/icon.png"
                    // gives "icon.png".
                    createFromPath = Drawable.createFromStream(stream, new File(str).getName());
                } catch (Throwable cause) {
                    try {
                        AdsHelpersKt.closeFinally(stream, cause);
                    } catch (Exception exception) {
                        return AdsHelpersKt.createFailure(exception);
                    }
                    // The stream is closed with the cause attached, then Errors are rethrown and
                    // other throwables are returned as failures.
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    return AdsHelpersKt.createFailure((Exception) cause);
                }
            } else {
                File file = new File(str);
                if (file.exists()) {
                    Drawable drawable = Drawable.createFromPath(file.getPath());
                    if (drawable == null) {
                        return AdsHelpersKt.createFailure(new Exception("failed to create a drawable"));
                    }
                    return drawable;
                } else {
                    return AdsHelpersKt.createFailure(new Exception("file does not exists"));
                }
            }
            AdsHelpersKt.closeFinally(stream, null);
            // createFromStream can return null for undecodable data, which becomes a failure here.
            if (createFromPath != null) {
                return createFromPath;
            }
            return AdsHelpersKt.createFailure(new Exception("failed to create a drawable"));
        } catch (Exception exception) {
            return AdsHelpersKt.createFailure(exception);
        }
    }

    public c_2() {
		this(null, 1);
	}
}
