/*
 * Listener for the GCM registration request. A success passes the raw reply text to
 * ConfigManager.handleGcmResponse. A failure records the device as not GCM-registered in
 * PrefsStore.
 */
package app.engine.handler;

import app.engine.api.ResponseListener;

public class GcmFallbackCallback implements ResponseListener {

    public final EngineHandler engineHandler;

    public GcmFallbackCallback(EngineHandler engineHandler) {
        this.engineHandler = engineHandler;
    }

    @Override
    public void onSuccess(Object message, int noti_type, boolean is_launch) {
        this.engineHandler.configManager.handleGcmResponse(this.engineHandler.context, message.toString());

    }

    @Override
    public void onFailure(String error, int noti_type) {
        System.out.println("response GCM Failed receiver " + error);
        engineHandler.prefsStore.setGcmRegistered(Boolean.valueOf(false));

    }
}
