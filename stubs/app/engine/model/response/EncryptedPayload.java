// Stands in for the engine's wrapper of an encoded server answer (also
// sdk.app.api.payload.EncryptedPayload).
package app.engine.model.response;

public class EncryptedPayload {
    public String data;
}
