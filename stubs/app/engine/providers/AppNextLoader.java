// Stand-in for the maker's Appnext loader: nothing to set up.
package app.engine.providers;

import android.content.Context;

public class AppNextLoader {
    private static final AppNextLoader INSTANCE = new AppNextLoader();

    public static AppNextLoader getInstance(Context context) { return INSTANCE; }
}
