// Stands in for the engine's answer listener of a request to its server (also named
// app.engine.network.ResponseListener and sdk.app.network.ResponseListener).
package app.engine.api;

public interface ResponseListener {
    void onSuccess(Object response, int type, boolean isLaunch);

    void onFailure(String error, int type);
}
