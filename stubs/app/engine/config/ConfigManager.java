// Stands in for the engine's config manager, which applies its server's answers to the engine's
// config. Remote config stays at its defaults: the handlers change nothing.
package app.engine.config;

import android.content.Context;

import com.google.gson.Gson;

import app.engine.crypto.Decryptor;

public class ConfigManager {
    public final Gson gson = new Gson();
    public final Decryptor decryptor = new Decryptor();

    public interface ConfigCallback {
        void onVersionChecked();
    }

    public void handleMasterResponse(Context context, String response) {
    }

    public void handleGcmResponse(Context context, String response) {
    }

    public void handleReferralResponse(Context context, String response) {
    }

    public void checkVersionFlow(Context context, String response, ConfigCallback callback) {
        callback.onVersionChecked();
    }
}
