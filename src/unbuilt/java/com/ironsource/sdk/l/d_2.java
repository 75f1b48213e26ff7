/*
 * Manages one shared instance that owns a "temp" folder under a cache directory and starts file
 * downloads into it. The constructor wipes and recreates that folder. Download methods turn config
 * timeouts (seconds, default 5) into milliseconds, wrap a DownloadTask in a DownloadRunnable and
 * run it on a new Thread. One variant starts and tracks the thread, and the other returns it
 * unstarted with a caller's Handler. a() drops the shared instance.
 */
package com.ironsource.sdk.l;

import android.os.Handler;

import app.ads.sdk.download.DownloadRunnable;
import app.ads.sdk.download.DownloadTask;

import com.ironsource.sdk.utils.IronSourceStorageUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class d_2 {

    public static d_2 e;

    public final String b;
    public final JSONObject c;
    public Thread d;
    public c_2 a_4;

    /**
     * Deletes and recreates the temp folder, so files left from an earlier instance are removed
     * each time one is built.
     */
    public d_2(String cacheDirName, JSONObject config) {
        this.b = cacheDirName;
        this.a_4 = new c_2(com.ironsource.environment.thread.a.a());
        this.c = config;

        IronSourceStorageUtils.deleteFolder(c());
        IronSourceStorageUtils.makeDir(c());
    }

    /**
     * Later calls return the first instance, whatever arguments they pass.
     */
    public static synchronized d_2 a(String cacheDirName, com.ironsource.environment.thread.a threadManager, JSONObject config) {
        if (e == null) {
            e = new d_2(cacheDirName, config);
        }
        return e;
    }

    public final void a() {
        // The same lock as the static factory, so creation and reset don't interleave.
        synchronized (d_2.class) {
            // Once e is cleared, the next factory call builds a fresh instance, which empties the
            // temp folder again.
            e = null;
            if (a_4 != null) {
                a_4.a = null;
                a_4 = null;
            }
        }
    }

    public final void a(com.ironsource.sdk.h.c_2 r, String filePath) {
        // Example: no "connectionTimeout" key gives 5 seconds, or 5000 ms.
        int connectTimeout = (int) TimeUnit.SECONDS.toMillis(c.optInt("connectionTimeout", 5));
        int readTimeout = (int) TimeUnit.SECONDS.toMillis(c.optInt("readTimeout", 5));
        DownloadTask dt = new DownloadTask(r, filePath, connectTimeout, readTimeout, c());
        DownloadRunnable dr = new DownloadRunnable(dt, a_4);
        // Only the latest started thread is kept, so b() reports whether that one is still alive.
        d = new Thread(dr);
        d.start();
    }

    public final boolean b(){
        if(d!=null && d.isAlive())
            return true;
        else return false;
    }

    /**
     * Non-positive arguments fall back to config. Example: 0 and 10 give the config connect
     * timeout (5000 ms by default) and 10000 ms read. The thread isn't started or stored in d, so
     * the caller must start it and b() can't see it.
     */
    public Thread a(com.ironsource.sdk.h.c_2 r, String filePath, int newConnectionTimeOutInSeconds, int newReadTimeOutInSeconds, Handler handler){
         if(newConnectionTimeOutInSeconds<=0)
             newConnectionTimeOutInSeconds = c.optInt("connectionTimeout", 5);
         if(newReadTimeOutInSeconds<=0)
             newReadTimeOutInSeconds = c.optInt("readTimeout", 5);
         int newConnectionTimeOutInMilliseconds = (int) TimeUnit.SECONDS.toMillis(newConnectionTimeOutInSeconds);
         int newReadTimeOutInMilliseconds = (int) TimeUnit.SECONDS.toMillis(newReadTimeOutInSeconds);
         DownloadTask dt = new DownloadTask(r, filePath, newConnectionTimeOutInMilliseconds, newReadTimeOutInMilliseconds, c());
         return new Thread(new DownloadRunnable(dt,handler));
     }

    public final String c() {
        return IronSourceStorageUtils.buildAbsolutePathToDirInCache(b, "temp");
    }
}
