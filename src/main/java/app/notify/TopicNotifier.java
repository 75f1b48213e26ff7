/*
 * Handles a server response that carries topic notification data. onSuccess parses the response
 * text with Gson into an EncryptedPayload and decrypts its data field. It then hands the decrypted
 * string, with the stored receiver and context, to TopicAlarmReceiver.dispatchTopicData.
 * Exceptions from any step are caught and printed, and nothing is dispatched. onFailure only logs
 * the error text.
 */
package app.notify;

import android.content.Context;

import com.google.gson.Gson;

import engine.app.receiver.TopicAlarmReceiver;

import app.engine.crypto.Decryptor;
import app.engine.api.ResponseListener;
import app.engine.model.response.EncryptedPayload;

public class TopicNotifier implements ResponseListener {

    /**
     * Receiver and context are set once and passed unchanged to the dispatch call.
     */
    public final TopicAlarmReceiver receiver;
    public final Context context;

    public TopicNotifier(TopicAlarmReceiver receiver, Context context) {
        this.receiver = receiver;

        this.context = context;
    }

    @Override
    public void onSuccess(Object data, int code, boolean restore) {
        Gson gson = new Gson();
        Decryptor decryptor = new Decryptor();
        String encryptedJson = data.toString();
        if (encryptedJson != null) {
            try {
                EncryptedPayload encryptedPayload = gson.fromJson(encryptedJson, EncryptedPayload.class);
                // A missing data key leaves this null, and it still goes to decrypt.
                String encryptedData = encryptedPayload.data;
                System.out.println("parsing Notification data encrypt " + encryptedData);
                byte[] decryptedBytes = decryptor.decrypt(encryptedData);
                // The decrypted bytes become text through the platform default charset.
                String decrypted = new String(decryptedBytes);
                System.out.println("parsing Notification data decrypt value " + decrypted);
                // Runs only after both parsing and decryption succeed.
                TopicAlarmReceiver.dispatchTopicData(receiver, context, decrypted);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String error, int code) {
        System.out.println("response on notification ERROR " + error);
    }
}
