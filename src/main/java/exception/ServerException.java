/*
 * Unchecked exception keeping the server's envelope code in a public final field.
 */
package exception;

/**
 * A response whose envelope code is not a success code; ec is that code.
 */
public class ServerException extends RuntimeException {
    public final int ec;

    public ServerException(int ec, String message, Throwable cause) {
        super(message, cause);
        this.ec = ec;
    }
}
