/*
 * Receives the map from source URL to decoded bitmap once loading ends.
 */
package app.image.loader;

import android.graphics.Bitmap;

import java.util.Map;

public interface ImageLoadListener {

    public void onImagesLoaded(Map<String, Bitmap> bitmaps);
}
