/*
 * Handles the master config reply requested after the version check. A success passes the raw text
 * to ConfigManager.handleMasterResponse. A failure falls back to stored data, so both outcomes end
 * in a handleMasterResponse call.
 */
package app.engine.handler;

import app.engine.api.ResponseListener;

import app.engine.config.DefaultConfig;

public class MasterCallback implements ResponseListener {

    public final EngineHandler engineHandler;

    public MasterCallback(EngineHandler engineHandler) {
        this.engineHandler = engineHandler;
    }

    @Override
    public void onSuccess(Object message, int noti_type, boolean is_launch) {

        System.out.println("response master OK " + message.toString() + " :" + noti_type);

        engineHandler.configManager.handleMasterResponse(engineHandler.context, message.toString());

    }

    @Override
    public void onFailure(String error, int noti_type) {
        System.out.println("response master Failed " + error + " :type " + noti_type);
        // Saved master data from AppSettings is used first. The bundled default response is used
        // only when that data equals DefaultConfig.DEFAULT_VALUE, compared without regard to case.
        if (!engineHandler.appSettings.getMasterData().equalsIgnoreCase(DefaultConfig.DEFAULT_VALUE)) {
            engineHandler.configManager.handleMasterResponse(engineHandler.context, engineHandler.appSettings.getMasterData());
        } else {
            engineHandler.configManager.handleMasterResponse(engineHandler.context, engineHandler.defaultConfig.getDefaultResponse());
        }
    }
}
