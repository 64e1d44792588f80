/*
 * Checked exception that IRifleHandler.dumpStack throws; RifleHandler.handle logs it and goes on
 * writing the rest of the report.
 */
package com.mm.rifle;

/**
 * Thrown when the stacks of a crash cannot be written to its dump file.
 */
public class DumpStackException extends Exception {

    public DumpStackException(Throwable cause) {
        super(cause);
    }

    public DumpStackException(String message, Throwable cause) {
        super(message, cause);
    }
}
