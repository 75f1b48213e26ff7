/*
 * Starts the Audience Network SDK when the app process is created, then installs one
 * EngineActivityCallback as both an activity lifecycle callback and a process lifecycle observer.
 */
package app.engine;

import com.facebook.ads.AudienceNetworkAds;

import engine.app.EngineActivityCallback;

import androidx.lifecycle.ProcessLifecycleOwner;

public class AdsApplication extends androidx.multidex.MultiDexApplication {
    public EngineActivityCallback activityCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        // The null check stops a second onCreate call from registering a second callback.
        if (this.activityCallback == null) {
            this.activityCallback = new EngineActivityCallback();
            registerActivityLifecycleCallbacks(this.activityCallback);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this.activityCallback);
        }
    }
}
