package app.engine.handler;

import f.a.b.a.a;

import app.engine.storage.PrefsStore;

/**
 * Receives the install referrer result, stores the referrer, sends the referral request and closes
 * the connection.
 */
public class InstallReferrerListener implements d.b.a.a.c {

    public final EngineHandler engineHandler;


    @Override
    public void onInstallReferrerServiceDisconnected() {
        System.out.println("EngineHandler.onInstallReferrerServiceDisconnected ");
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {

        // Codes are the install referrer response codes named in the log messages; only 0 (OK)
        // reads data.
        switch (responseCode) {
            case -1:
                System.out.println("EngineHandler New InstallReferrer Response.SERVICE_DISCONNECTED");
                break;
            case 0:

                try {
                    d.b.a.a.d_2 deets = this.engineHandler.installReferrerClient.a();
                    String referrerUrl = deets .a.getString("install_referrer");
                    final long validClickTimestamp = deets.a.getLong("referrer_click_timestamp_seconds");
                    long installTimestamp =deets.a.getLong("install_begin_timestamp_seconds");
                    boolean instantapp =  deets.a.getBoolean("google_play_instant");

                    System.out.println("EngineHandler New InstallReferrer response ok.. "+referrerUrl+"  "+validClickTimestamp+"  " +installTimestamp+"  "+instantapp+"  "+this.engineHandler.prefsStore.isReferralRegistered()+"  "+this.engineHandler.prefsStore.getReferrerId());


                    PrefsStore prefsStore = this.engineHandler.prefsStore;
                    // Storing the id before requestReferral is required, since it skips when the
                    // id is still "NA".
                    prefsStore.editor.putString("key_referrerId_3", referrerUrl);
                    prefsStore.editor.commit();

                    EngineHandler.requestReferral(this.engineHandler);

                    // close the connection to the install referrer service
                    d.b.a.a.b referrerClient = (d.b.a.a.b) this.engineHandler.installReferrerClient;
                    // Marks the client closed and unbinds so the service connection is not leaked;
                    // the client cannot be reused after this.
                    referrerClient.a_5 = 3;
                    if (referrerClient.d_5 != null) {
                        a.b("InstallReferrerClient", "Unbinding from service.");
                        referrerClient.b.unbindService(referrerClient.d_5);
                        referrerClient.d_5 = null;
                    }
                    referrerClient.c = null;


                }
                catch (Exception e) {

                    PrefsStore prefsStore = this.engineHandler.prefsStore;
                    // Resetting to "NA" and not registered lets startEngine query the referrer
                    // again on a later run.
                    prefsStore.editor.putString("key_referrerId_3", "NA");
                    prefsStore.editor.commit();
                    this.engineHandler.prefsStore.setReferralRegistered(Boolean.valueOf(false));
                }
                break;
            case 1:
                System.out.println("EngineHandler New InstallReferrer Response.SERVICE_UNAVAILABLE");
                break;
            case 2:
                System.out.println("EngineHandler New InstallReferrer Response.FEATURE_NOT_SUPPORTED");
                break;
            case 3:
                System.out.println("EngineHandler New InstallReferrer Response.DEVELOPER_ERROR");
                break;
        }
    }

    public InstallReferrerListener(EngineHandler engineHandler) {
        this.engineHandler = engineHandler;
    }
}
