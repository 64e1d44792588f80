/*
 * Checked exception for encoding failures, built with no detail, a message, or a wrapped cause.
 */
package barcode;

/**
 * 写入异常
 */
public final class WriterException extends Exception {

    public WriterException() {
    }

    public WriterException(String message) {
        super(message);
    }

    public WriterException(Throwable cause) {
        super(cause);
    }
}
