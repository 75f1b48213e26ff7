/*
 * Mutable int holder that callers read and change directly.
 */
package app.ads;

public class RetryCounter {
    /**
     * Starts at zero by Java default.
     */
    public int value;
}
