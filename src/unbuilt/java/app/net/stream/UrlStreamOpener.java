/*
 * Opens an input stream for a url string. One shared instance is created when the class loads.
 */
package app.net.stream;

import com.ironsource.sdk.utils.drawable.a;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class UrlStreamOpener implements a {

    @Override
    public final InputStream a(String str) throws IOException {
        // A malformed string throws MalformedURLException, which is an IOException. The caller
        // receives the open stream and must close it.
        InputStream openStream = new URL(str).openStream();
        return openStream;
    }

    public static final app.net.stream.UrlStreamOpener instance;

    public UrlStreamOpener() {}

    static {
        instance = new app.net.stream.UrlStreamOpener();
    }
}
