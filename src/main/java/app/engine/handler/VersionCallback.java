/*
 * Handles the version check reply requested by EngineHandler.startEngine. A successful reply is
 * read as an EncryptedPayload, decrypted, and handed to ConfigManager.checkVersionFlow together
 * with a callback. When that callback's onVersionChecked runs, it sends the master request of type
 * 1, whose reply goes to MasterCallback. Errors skip the master request and apply a stored config
 * instead. After a parse error this is the cached _ads_response_3 or the bundled default; after a
 * transport failure it is the AppSettings master data or the bundled default.
 */
package app.engine.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.engine.api.ApiRequest;

import app.engine.api.ResponseListener;

import app.engine.config.ConfigManager;

import app.engine.config.DefaultConfig;

import app.request.RequestBody;

import app.engine.model.response.EncryptedPayload;

public class VersionCallback implements ResponseListener {

    public final EngineHandler engineHandler;

    public VersionCallback(EngineHandler engineHandler) {
        this.engineHandler = engineHandler;
    }

    @Override
    public void onSuccess(Object message, int noti_type, boolean is_launch) {

        System.out.println("response version OK " + message);

        ConfigManager configManager = engineHandler.configManager;
        Context context = engineHandler.context;
        String response = message.toString();
        // Built before parsing so it can be passed to checkVersionFlow; the master request follows
        // only if checkVersionFlow calls onVersionChecked.
        ConfigManager.ConfigCallback callback = new ConfigManager.ConfigCallback() {
            @Override
            public void onVersionChecked() {

                System.out.println("checking version flow domasterRequest");

                RequestBody request_data = new RequestBody();
                new ApiRequest(engineHandler.context, new MasterCallback(engineHandler), 1).sendMasterRequest(request_data);
            }
        };

        if (response != null) {
            try {
                EncryptedPayload encryptedData = configManager.gson.fromJson(response, EncryptedPayload.class);
                System.out.println("parsing Version data encrypt " + encryptedData.data);
                String decrypt = new String(configManager.decryptor.decrypt(encryptedData.data));
                System.out.println("parsing Version data decrypt value " + decrypt);

                // checking version flow
                configManager.checkVersionFlow(context, decrypt, callback);
            } catch (Exception e) {
                // Any exception from JSON parsing, decryption or checkVersionFlow ends up here.
                // The last saved ad response is applied, or the bundled default when none is
                // saved.
                System.out.println("exception version response " + e);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                preferences.edit();
                new DefaultConfig(context);
                configManager.handleMasterResponse(context, preferences.getString("_ads_response_3", new DefaultConfig(context).getDefaultResponse()));
            }
        } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            preferences.edit();
            new DefaultConfig(context);
            configManager.handleMasterResponse(context, preferences.getString("_ads_response_3", new DefaultConfig(context).getDefaultResponse()));
        }
    }

    @Override
    public void onFailure(String errorMessage, int noti_type) {
        System.out.println("response version ERROR " + errorMessage);
        // Same fallback as MasterCallback.onFailure: the saved master data unless it equals
        // DEFAULT_VALUE, otherwise the bundled default.
        if (!engineHandler.appSettings.getMasterData().equalsIgnoreCase(DefaultConfig.DEFAULT_VALUE)) {
            engineHandler.configManager.handleMasterResponse(engineHandler.context, engineHandler.appSettings.getMasterData());
        } else {
            engineHandler.configManager.handleMasterResponse(engineHandler.context, engineHandler.defaultConfig.getDefaultResponse());
        }
    }
}
