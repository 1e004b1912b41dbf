/*
 * A checked exception that only wraps another Throwable as its cause.
 */
package app.bridge;

public final class StoreException extends Exception {
    public StoreException(final Throwable t) {
        super(t);
    }
}
