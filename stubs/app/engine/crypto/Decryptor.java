// Stands in for the engine's decoder of its server's answers (also sdk.app.crypto.Decryptor). The
// stand-in server never answers, and no decoder is written: decrypt always fails.
package app.engine.crypto;

public class Decryptor {
    public byte[] decrypt(String data) throws Exception {
        throw new Exception("no decoder in the stand-in");
    }
}
