/*
 * Read-only view of the upstream connection that the log records query for their fields.
 */
package com.talvetra.medialog;

/**
 * What the upstream side reports about the connection: its last error, the server address
 * actually used, the transfer type, and whether it runs on a simulator.
 */
public interface IInfoFromUpStream {

    long getErrorCode();

    String getRealServerAddr();

    int getTransferType();

    long isSimulators();
}
