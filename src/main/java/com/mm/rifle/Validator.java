/*
 * Checks values against simple rules and, depending on failFast, either throws the resulting
 * exception or logs it through CrashLog and carries on. isNull reports whether the object was
 * null, and limitStringLength returns the value cut to at most maxStringLength characters.
 */
package com.mm.rifle;

public class Validator {

    private final int maxStringLength;
    private boolean failFast = false;

    public Validator(int maxStringLength, boolean failFast) {
        this.maxStringLength = maxStringLength;
        this.failFast = failFast;
    }

    private void logOrThrowException(RuntimeException exception) {
        if(this.failFast) {
            throw exception;
        } else {
            CrashLog.printErrStackTrace(exception);
        }
    }

    /**
     * Returns true on null even in log mode, so callers can skip the value; with failFast the
     * throw happens before the return.
     */
    public boolean isNull(Object object, String name) {
        if(object == null) {
            NullPointerException nullPointerException = new NullPointerException(name + " must not be null");
            this.logOrThrowException(nullPointerException);
            return true;
        } else {
            return false;
        }
    }

    public String limitStringLength(String value) {
        if(value.length() > maxStringLength) {
            String message = String.format("String is too long, truncating to %d characters", new Object[]{Integer.valueOf(this.maxStringLength)});
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(message);
            this.logOrThrowException(illegalArgumentException);
            // Truncation is reached only when failFast is false, because otherwise the throw above
            // leaves first; with a limit of 5, "abcdefgh" becomes "abcde".
            value = value.substring(0, this.maxStringLength);
        }
        return value;
    }
}
