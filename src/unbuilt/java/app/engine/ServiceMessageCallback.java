/*
 * Master config reply listener used by MyFirebaseMessagingService, working with the context given
 * at construction. Both success and failure end in the service's
 * ConfigManager.handleMasterResponse. On success it passes the raw reply. On failure it passes the
 * AppSettings master data, or, when that equals DefaultConfig.DEFAULT_VALUE, a newly built bundled
 * default response.
 */
package app.engine;

import android.content.Context;

import app.engine.api.ResponseListener;

import app.engine.config.DefaultConfig;

import engine.app.MyFirebaseMessagingService;

public class ServiceMessageCallback implements ResponseListener {
    public final MyFirebaseMessagingService service;
    public final Context context;

    public ServiceMessageCallback(MyFirebaseMessagingService service2, Context context2) {
        this.service = service2;
        this.context = context2;
    }

    @Override
    public void onSuccess(Object message, int noti_type, boolean b) {
        System.out.println("response master OK from firebase " + message.toString() + " :" + noti_type);
        this.service.configManager.handleMasterResponse(this.context, message.toString());
    }

    @Override
    public void onFailure(String error, int noti_type) {
        System.out.println("response master Failed  from firebase " + error + " :type " + noti_type);
        // The comparison ignores case, so stored data that matches DEFAULT_VALUE in any letter
        // case is treated as absent.
        if (!this.service.appSettings.getMasterData().equalsIgnoreCase(DefaultConfig.DEFAULT_VALUE)) {
            this.service.configManager.handleMasterResponse(this.context, this.service.appSettings.getMasterData());
        } else {
            String data = new DefaultConfig(this.context).getDefaultResponse();
            this.service.configManager.handleMasterResponse(this.context, data);
        }
    }
}
