/*
 * Unchecked because it extends IllegalStateException, so callers that catch that type also catch
 * this one.
 */
package q3;

/**
 * Thrown when an object is used before the state it needs is set up.
 */
public class NotInitializedException extends IllegalStateException {
    public NotInitializedException(String message) {
        super(message);
    }
}
