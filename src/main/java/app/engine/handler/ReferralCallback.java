/*
 * Handles the referral registration reply sent by EngineHandler.requestReferral. A success is
 * parsed as an EncryptedPayload, its data field is decrypted with ConfigManager's decryptor, and
 * the plain text is passed to handleReferralResponse. A transport failure marks the referral as
 * not registered through PrefsStore.
 */
package app.engine.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.engine.api.ResponseListener;

import app.engine.config.ConfigManager;

import app.engine.model.response.EncryptedPayload;

public class ReferralCallback implements ResponseListener {

    public final EngineHandler engineHandler;

    public ReferralCallback(EngineHandler engineHandler) {
        this.engineHandler = engineHandler;
    }

    @Override
    public void onSuccess(Object message, int noti_type, boolean is_launch) {

        System.out.println("response referal success ");

        ConfigManager configManager = engineHandler.configManager;
        Context context = engineHandler.context;
        String response = message.toString();
        if (response != null) {
            // A parse or decrypt error writes _referal_register_3 as false directly to the default
            // shared preferences, not through PrefsStore as onFailure does.
            try {
                EncryptedPayload encryptedData = configManager.gson.fromJson(response, EncryptedPayload.class);
                System.out.println("parsing FCM data encrypt " + encryptedData.data);
                String decrypt = new String(configManager.decryptor.decrypt(encryptedData.data));
                System.out.println("parsing FCM data decrypt value " + decrypt);
                configManager.handleReferralResponse(context, decrypt);
            } catch (Exception e) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putBoolean("_referal_register_3", Boolean.valueOf(false));
                editor.commit();
            }
        }

    }

    @Override
    public void onFailure(String error, int noti_type) {
        System.out.println("response referal Failed app launch 1 " + error);

        // Only the registered flag changes; the stored referrer id is kept.
        engineHandler.prefsStore.setReferralRegistered(Boolean.valueOf(false));
    }
}
