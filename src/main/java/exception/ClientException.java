/*
 * Unchecked exception carrying an app-defined int code in a public final field beside the message
 * and cause.
 */
package exception;

/**
 * A request that failed on this side (network, parsing, certificate, timeout), with the app's own
 * code for it.
 */
public class ClientException extends RuntimeException {
    public final int code;

    public ClientException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
