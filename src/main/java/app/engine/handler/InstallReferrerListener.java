/*
 * Receives the result of the install referrer connection opened by EngineHandler.startEngine. On
 * an OK result it saves the referrer URL under key_referrerId_3, calls
 * EngineHandler.requestReferral to register it with the server, and ends the connection. If
 * reading or saving the details throws, it stores NA and a false registered flag instead. The
 * other response codes and a later disconnect are only logged.
 */
package app.engine.handler;

import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.engine.storage.PrefsStore;

public class InstallReferrerListener implements InstallReferrerStateListener {

    public final EngineHandler engineHandler;


    @Override
    public void onInstallReferrerServiceDisconnected() {
        System.out.println("EngineHandler.onInstallReferrerServiceDisconnected ");
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {

        // The four non-OK codes only print and write nothing. The preferences that startEngine
        // checked before opening this connection are unchanged, so the check passes again on its
        // next networked call.
        switch (responseCode) {
            case InstallReferrerResponse.SERVICE_DISCONNECTED:
                System.out.println("EngineHandler New InstallReferrer Response.SERVICE_DISCONNECTED");
                break;
            case InstallReferrerResponse.OK:

                try {
                    ReferrerDetails referrerDetails = this.engineHandler.installReferrerClient.getInstallReferrer();
                    String referrerUrl = referrerDetails.getInstallReferrer();
                    // The timestamps and the instant-app flag are only logged; the referrer URL is
                    // the one value kept.
                    final long validClickTimestamp = referrerDetails.getReferrerClickTimestampSeconds();
                    long installTimestamp =referrerDetails.getInstallBeginTimestampSeconds();
                    boolean instantapp =  referrerDetails.getGooglePlayInstantParam();

                    System.out.println("EngineHandler New InstallReferrer response ok.. "+referrerUrl+"  "+validClickTimestamp+"  " +installTimestamp+"  "+instantapp+"  "+this.engineHandler.prefsStore.isReferralRegistered()+"  "+this.engineHandler.prefsStore.getReferrerId());


                    PrefsStore prefsStore = this.engineHandler.prefsStore;
                    prefsStore.editor.putString("key_referrerId_3", referrerUrl);
                    prefsStore.editor.commit();

                    // Runs after the commit above, so any preference read inside requestReferral
                    // sees the new value. requestReferral sends only when referral is unregistered
                    // and the stored id is not NA.
                    EngineHandler.requestReferral(this.engineHandler);

                    // close the connection to the install referrer service
                    // Unbinds so the service connection is not leaked; the client cannot be reused
                    // after this.
                    this.engineHandler.installReferrerClient.endConnection();


                }
                catch (Exception e) {

                    // Any exception while reading or saving the details resets the id to NA and
                    // the registered flag to false, and still ends the connection.
                    PrefsStore prefsStore = this.engineHandler.prefsStore;
                    prefsStore.editor.putString("key_referrerId_3", "NA");
                    prefsStore.editor.commit();
                    this.engineHandler.prefsStore.setReferralRegistered(Boolean.valueOf(false));
                    this.engineHandler.installReferrerClient.endConnection();
                }
                break;
            case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                System.out.println("EngineHandler New InstallReferrer Response.SERVICE_UNAVAILABLE");
                break;
            case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                System.out.println("EngineHandler New InstallReferrer Response.FEATURE_NOT_SUPPORTED");
                break;
            case InstallReferrerResponse.DEVELOPER_ERROR:
                System.out.println("EngineHandler New InstallReferrer Response.DEVELOPER_ERROR");
                break;
        }
    }

    public InstallReferrerListener(EngineHandler engineHandler) {
        this.engineHandler = engineHandler;
    }
}
