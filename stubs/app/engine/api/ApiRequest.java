// Stands in for the engine's request to its own server (also named app.engine.network.ApiRequest
// and engine.app.network.EngineRequestTask). No server is called: every request answers as offline
// through the listener's onFailure, posted on the main looper, so the caller's own fallback runs.
package app.engine.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class ApiRequest {
    public final ResponseListener responseCallback;
    public final int requestType;
    // The engine's endpoints; the stand-in calls none of them.
    public String versionApi, referralApi, topicApi, requestUrl;
    public final Client apiClient = new Client();
    public final Client requester = apiClient;
    public final Client params = apiClient;

    public ApiRequest(Context context, ResponseListener listener, int type) {
        this.responseCallback = listener;
        this.requestType = type;
    }

    public boolean canSendRequest() {
        return true;
    }

    public boolean canRequest() {
        return canSendRequest();
    }

    public void sendMasterRequest(Object body) {
        apiClient.request(requestUrl, body, requestType);
    }

    public void execute(Object body) {
        apiClient.request(requestUrl, body, requestType);
    }

    public class Client {
        public ArrayList<String> topics;
        public String gcmId, notificationId;

        public void sendRequest(String api, Object body, final ResponseListener listener, String a, String b) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure("offline", requestType));
        }

        public void request(String url, Object body, int type) {
            sendRequest(url, body, responseCallback, "NA", "NA");
        }
    }
}
