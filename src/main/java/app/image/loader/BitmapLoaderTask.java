/*
 * Downloads and decodes images from URL strings on a background thread, then hands a URL-to-bitmap
 * map to an ImageLoadListener on the main thread. Either constructor fills urls and an empty map,
 * load() starts the task, doInBackground fills the map and onPostExecute delivers it.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BitmapLoaderTask extends AsyncTask<Void, Void, Void> {
    public ArrayList<String> urls;
    public ImageLoadListener listener;
    public Map<String, Bitmap> bitmaps;

    public BitmapLoaderTask(Context context, String url, ImageLoadListener listener) {
        this.listener = listener;
        bitmaps = new HashMap<>();
        urls = new ArrayList<>();
        urls.add(url);
    }

    public BitmapLoaderTask(Context context, ArrayList<String> urls, ImageLoadListener listener) {
        this.listener = listener;
        bitmaps = new HashMap<>();
        // The caller's list is kept by reference, not copied, so later changes to it are seen by
        // the loop.
        this.urls = urls;
    }

    public void load() {
        // An AsyncTask instance can be executed only once, so each loader can be loaded a single
        // time.
        this.execute();
    }

    @Override
    public Void doInBackground(Void... params) {

        for (int i = 0; i < urls.size(); i++) {
            try {
                // A URL already in the map is skipped, so a duplicate entry is fetched once.
                if (!bitmaps.containsKey(urls.get(i))) {
                    URL url = new URL(urls.get(i));
                    try (InputStream in = (InputStream) url.getContent()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        bitmaps.put(urls.get(i), bitmap);
                    }
                }
            } catch (Exception e) {
                // A failure for one URL is printed and the loop goes on, leaving that URL out of
                // the map.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        listener.onImagesLoaded(bitmaps);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
