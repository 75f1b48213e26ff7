/*
 * Coordinates the startup requests for remote config, install referral and push topics. With a
 * network, startEngine sends the version request, and VersionCallback later drives the master
 * config request. It also opens an install referrer connection when none is stored;
 * InstallReferrerListener then saves the referrer and calls requestReferral. Without a network,
 * startEngine feeds the cached or bundled ad config straight to ConfigManager. subscribeTopics
 * posts the topic list, decrypts the reply and may schedule a one-shot alarm through setFcmAlarm.
 * The callbacks reach back into the public fields here, so context, prefsStore, configManager,
 * appSettings and defaultConfig are state shared with them.
 */
package app.engine.handler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import com.android.installreferrer.api.InstallReferrerClient;

import engine.app.receiver.TopicAlarmReceiver;

import app.engine.api.ApiRequest;

import app.engine.api.ResponseListener;

import app.engine.config.AppSettings;

import app.engine.config.ConfigManager;

import app.engine.config.DefaultConfig;

import app.engine.crypto.Decryptor;

import app.request.RequestBody;

import app.engine.model.response.EncryptedPayload;

import app.engine.storage.PrefsStore;

import app.push.TopicResponse;

import app.engine.providers.AppUtils;

import java.util.ArrayList;

public class EngineHandler {

    public Context context ;

    /**
     * One referrer client per handler; InstallReferrerListener reads the details from it and ends
     * its connection.
     */
    public InstallReferrerClient installReferrerClient ;

    public AppSettings appSettings ;
    public ConfigManager configManager ;
    public DefaultConfig defaultConfig ;
    public PrefsStore prefsStore ;



    public String appVersion ;
    public ArrayList<String> fcmTopics;
    public ArrayList<String> subscribedTopics ;


    /**
     * Builds the config, storage and referrer helpers once; callbacks created later reuse them
     * through this instance.
     */
    public EngineHandler(Context context2 ) {

        appSettings = new AppSettings(context2) ;
        configManager = new ConfigManager() ;
        defaultConfig = new DefaultConfig(context2) ;
        prefsStore =  new PrefsStore(context2) ;
        this.context = context2 ;

        if (context2 == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.installReferrerClient = InstallReferrerClient.newBuilder(context2).build();
    }

    public void startEngine(boolean network) {

        if (network) {

            RequestBody request_data = new RequestBody();

            // Request type 4 is the version call; VersionCallback decrypts the reply and can chain
            // the master request through checkVersionFlow.
            ApiRequest versionRequest = new ApiRequest(this.context, new VersionCallback(this), 4);

            // The version request is sent only when canSendRequest allows it.
            if(versionRequest.canSendRequest() ){
                versionRequest.apiClient.sendRequest(versionRequest.versionApi, request_data, versionRequest.responseCallback, "NA", "NA");
            }


            System.out.println("EngineHandler New InstallReferrer "+prefsStore.isReferralRegistered()+"  "+prefsStore.getReferrerId());

            // The referrer lookup starts only in the first-run state: referral not registered and
            // the stored id still NA, compared without regard to case. Once a referrer URL is
            // saved, InstallReferrerListener calls requestReferral directly.
            if (!prefsStore.isReferralRegistered() &&  prefsStore.getReferrerId().equalsIgnoreCase("NA") ) {

                installReferrerClient.startConnection(new InstallReferrerListener(this));
            }

        }
        else {
            // Offline path: the last saved ad response under _ads_response_3, or the bundled
            // default when none is saved, is handed to handleMasterResponse.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            preferences.edit();
            new DefaultConfig(this.context);
            String version_response = preferences.getString("_ads_response_3", new DefaultConfig(this.context).getDefaultResponse());
            System.out.println("get pref data " + version_response);
            ConfigManager manager = new ConfigManager();
            SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(this.context);
            preferences1.edit();
            new DefaultConfig(this.context);
            manager.handleMasterResponse(this.context, preferences1.getString("_ads_response_3", new DefaultConfig(this.context).getDefaultResponse()));

        }

    }



    /**
     * Called by InstallReferrerListener after it saves the referrer. It sends request type 5 only
     * when referral is not yet registered and the stored id is something other than NA;
     * ReferralCallback handles the reply.
     */
    public static void requestReferral(EngineHandler engineHandler) {

        if (!engineHandler.prefsStore.isReferralRegistered() && !engineHandler.prefsStore.getReferrerId().equalsIgnoreCase("NA")) {

            RequestBody request_data = new RequestBody();
            ApiRequest referralRequest = new ApiRequest(engineHandler.context, new ReferralCallback(engineHandler), 5);

            if (referralRequest.canSendRequest()) {

                referralRequest.apiClient.sendRequest(referralRequest.referralApi, request_data, referralRequest.responseCallback, "NA", "NA");

            }
        }
    }

    /**
     * Posts fcmTopics as request type 7. The local TopicCallback decrypts the reply, records
     * success in _register_all_topics and key_topic_app_ver, and may arm the onboarding alarm.
     */
    public final void subscribeTopics(ArrayList<String> fcmTopics) {

        class TopicCallback implements ResponseListener {
            TopicCallback() {
            }

            @Override
            public void onSuccess(Object message, int noti_type, boolean is_launch) {
                System.out.println("response FCM topic " + message);
                Gson gson = new Gson();
                Decryptor decryptor = new Decryptor();
                String response = message.toString();

                class TopicParser {
                    void parseTopics(String topicDecrypted) {
                        String reqValue;
                        if (topicDecrypted != null) {
                            TopicResponse topicResponse = new Gson().fromJson(topicDecrypted, TopicResponse.class);
                            // Status 0 marks all topics as registered and stores appVersion; any
                            // other status writes nothing here.
                            if (topicResponse.status.equalsIgnoreCase("0")) {
                                prefsStore.editor.putBoolean("_register_all_topics", true);
                                prefsStore.editor.commit();
                                prefsStore.editor.putString("key_topic_app_ver", appVersion);
                                prefsStore.editor.commit();

                                if (topicResponse.pushData != null) {
                                    try {
                                        String notificationId;
                                        String enabled =null ;
                                        String delay = null ;

                                        // expected format: id#yes#delay
                                        if (topicResponse.pushData.reqValue != null && topicResponse.pushData.reqValue.contains("#")){
                                            reqValue = topicResponse.pushData.reqValue;
                                            // For 12#yes#30 the split gives notification id 12,
                                            // flag yes and delay 30, so the id is saved and
                                            // setFcmAlarm is called with 30. A value with fewer
                                            // than three parts throws
                                            // ArrayIndexOutOfBoundsException, and a non-numeric
                                            // delay throws NumberFormatException; both are caught
                                            // and printed, and no alarm is set.
                                            notificationId = reqValue.split("#")[0];
                                            enabled = reqValue.split("#")[1];
                                            delay = reqValue.split("#")[2];

                                            // Any flag other than yes (case ignored) skips both
                                            // the saved id and the alarm.
                                            if(enabled != null && enabled.equalsIgnoreCase("yes")){
                                                prefsStore.editor.putString("key_onboard_noti_id", notificationId);
                                                prefsStore.editor.commit();
                                                setFcmAlarm(context , Integer.parseInt(delay));
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                            }
                        }
                    }
                }

                TopicParser topicParser = new TopicParser();

                if (response != null) {
                    EncryptedPayload encryptedData = gson.fromJson(response, EncryptedPayload.class);
                    System.out.println("parsing FCMTopicData data encrypt " + encryptedData.data);
                    try {
                        // Decryption errors, and JSON errors thrown inside parseTopics, are caught
                        // here and only logged; _register_all_topics keeps its previous value.
                        String decrypted  = new String(decryptor.decrypt(encryptedData.data)) ;
                        System.out.println("parsing FCMTopicData data decrypt value " + decrypted);
                        topicParser.parseTopics(decrypted);

                    } catch (Exception e) {
                        System.out.println("parsing FCMTopicData Exception  " + e.getMessage());

                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int noti_type) {
                System.out.println("response FCM topic Failed receiver " + errorMessage);
                // A transport failure sets the flag to false, so the stored state shows the topics
                // as not registered.
                prefsStore.editor.putBoolean("_register_all_topics", false);
                prefsStore.editor.commit();
            }
        }


        RequestBody request_data = new RequestBody();

        ApiRequest topicRequest = new ApiRequest(this.context, new TopicCallback(), 7);

        // The client field now holds the caller's list itself, not a copy.
        topicRequest.apiClient.topics = fcmTopics;

        if(topicRequest.canSendRequest()){

            topicRequest.apiClient.sendRequest(topicRequest.topicApi, request_data, topicRequest.responseCallback, "NA", "NA");

        }


    }

    public final void setFcmAlarm(Context context, int delay) {

        // The value from getFCMRandomDiff is saved under key_fcm_random_onboard and added to the
        // current wall-clock time in milliseconds to get the trigger time.
        int millDelay = AppUtils.getFCMRandomDiff(delay) ;
        prefsStore.editor.putInt("key_fcm_random_onboard", millDelay);
        prefsStore.editor.commit();

        System.out.println("response FCM topic setFCMAlarm "+millDelay);

        Intent intent = new Intent(context, TopicAlarmReceiver.class);
        // The same request code 1 and the same receiver intent give the same PendingIntent on each
        // call, so a new alarm replaces a pending one rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);



        if (alarmManager != null) {

            // RTC, unlike RTC_WAKEUP, does not wake a sleeping device. API 23 and later use
            // setExactAndAllowWhileIdle so the alarm may fire during Doze, API 19 to 22 use
            // setExact, and older versions use set, which was exact there.
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, System.currentTimeMillis() + millDelay, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.RTC, System.currentTimeMillis() + millDelay, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + millDelay, pendingIntent);
            }
        }
    }


}
