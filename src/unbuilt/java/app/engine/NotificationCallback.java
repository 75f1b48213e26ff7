/*
 * Serves as a response listener for notification requests, bridging the network reply to the
 * messaging service. onSuccess unwraps the reply's JSON, decrypts its data field and forwards the
 * resulting text along with the service captured at construction. onFailure only prints the error.
 */
package app.engine;

import com.google.gson.Gson;

import app.engine.api.ResponseListener;

import app.engine.crypto.Decryptor;

import app.engine.model.response.EncryptedPayload;

import engine.app.MyFirebaseMessagingService;

/**
 * Decrypts a notification payload and passes the plain text to the service; failures are only
 * logged.
 */
public class NotificationCallback implements ResponseListener {
    /**
     * Fixed at construction and passed along with each decrypted payload to the static handler.
     */
    public final MyFirebaseMessagingService service;

    public NotificationCallback(MyFirebaseMessagingService service2) {
        this.service = service2;
    }

    @Override
    public void onSuccess(Object message, int noti_type, boolean b) {
        String decrypt;
        Gson gson = new Gson();
        Decryptor decryptor = new Decryptor();
        String response = message.toString();
        if (response != null) {
            try {
                // The reply is a JSON wrapper whose data field holds the encrypted text.
                EncryptedPayload encryptedData = gson.fromJson(response, EncryptedPayload.class);
                System.out.println("parsing Notification data encrypt " + encryptedData.data);
                // The decrypted bytes become text through the platform default charset.
                decrypt = new String(decryptor.decrypt(encryptedData.data));
                StringBuilder sb = new StringBuilder();
                sb.append("parsing Notification data decrypt value ");
                sb.append(decrypt);
                System.out.println(sb.toString());
                MyFirebaseMessagingService.handleNotificationData(this.service, decrypt);
            } catch (Exception e) {
                // Any parse, decrypt or handler exception ends here, so the handler is never
                // called for a reply that fails to parse or decrypt.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String error, int noti_type) {
        System.out.println("response on notification ERROR " + error);
    }
}
