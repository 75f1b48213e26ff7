/*
 * Registration reply listener used by MyFirebaseMessagingService. A success passes the raw text,
 * with the service's application context, to the service's ConfigManager.handleGcmResponse. A
 * failure marks GCM as not registered in the service's PrefsStore.
 */
package app.engine;

import engine.app.MyFirebaseMessagingService;

import app.engine.api.ResponseListener;

public class GcmCallback implements ResponseListener {
    public final MyFirebaseMessagingService service;

    public GcmCallback(MyFirebaseMessagingService service2) {
        this.service = service2;
    }

    @Override
    public void onSuccess(Object message, int noti_type, boolean b) {
        MyFirebaseMessagingService myFirebaseMessagingService = this.service;
        myFirebaseMessagingService.configManager.handleGcmResponse(myFirebaseMessagingService.getApplicationContext(), message.toString());
    }

    @Override
    public void onFailure(String error, int noti_type) {
        System.out.println("response GCM Failed receiver " + error);
        this.service.prefsStore.setGcmRegistered(Boolean.valueOf(false));
    }
}
